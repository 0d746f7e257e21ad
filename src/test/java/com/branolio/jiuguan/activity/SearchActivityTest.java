/*
 * Tests the search screen as the user drives it. The action button's label follows the field's
 * contents. A typed search opens the web page activity with the encoded query, stores the text in
 * the search history and finishes the screen. The history grid shows at most ten entries, newest
 * first. The scan button asks QRActivity for a result and opens whatever it returns, while a
 * cancelled scan just finishes the screen.
 */
package com.branolio.jiuguan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.branolio.jiuguan.AppDriver;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.utils.DBFlowUtils;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Each call builds a new, resumed activity, so the history grid is read from the database
     * again.
     */
    private static SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
    }

    /**
     * The URL travels in the extra named SEARCG_URL_KEY, spelled as the screen reads it.
     */
    private static void assertOpensPage(Activity from, String url) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebviewShowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("SEARCG_URL_KEY"));
    }

    @Test
    public void typeSearchHistoryAndScan() {
        SearchActivity search = open();
        EditText field = search.findViewById(R.id.et_search);
        TextView button = search.findViewById(R.id.tv_cancle);
        // The button reads as a search action while the field has text, and as cancel once it is
        // empty.
        field.setText("猫");
        assertEquals("搜索", button.getText().toString());
        field.setText("");
        assertEquals("取消", button.getText().toString());
        // The spaces are trimmed and the text is percent-encoded, so & becomes %26 in the expected
        // query.
        field.setText(" 猫&狗 ");
        AppDriver.tap(button);
        assertOpensPage(search, "https://www.baidu.com/s?wd=%E7%8C%AB%26%E7%8B%97");
        assertTrue(search.isFinishing());
        // The history keeps the trimmed text, and the newest entry is at index 0.
        assertEquals("猫&狗", DBFlowUtils.getAllShouSuoFromDBF().get(0).getShouSuoHistoryTitle());

        // Eleven more entries make twelve, but the grid holds ten. Newest first, position 0 is
        // 词#10, 1 is 词#9 and 2 is 词#8.
        for (int i = 0; i < 11; i++) {
            DBFlowUtils.insertShouSuo("词#" + i);
        }
        search = open();
        RecyclerView grid = search.findViewById(R.id.recycler_view);
        assertEquals(3, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(10, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder third = grid.findViewHolderForAdapterPosition(2);
        assertEquals("词#8", ((TextView) third.itemView.findViewById(R.id.tv_title)).getText().toString());
        AppDriver.tap(third.itemView);
        // The # in the entry is encoded as %23.
        assertOpensPage(search, "https://www.baidu.com/s?wd=%E8%AF%8D%238");
        // Opening a history entry leaves the search screen running, unlike a typed search.
        assertFalse(search.isFinishing());

        AppDriver.tap(search.findViewById(R.id.iv_scan_code));
        ShadowActivity.IntentForResult scan = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(QRActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanned text comes back under Intents.Scan.RESULT and is opened unchanged, after
        // which the screen finishes.
        shadowOf(search).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "https://scan.example/page"));
        assertOpensPage(search, "https://scan.example/page");
        assertTrue(search.isFinishing());

        search = open();
        AppDriver.tap(search.findViewById(R.id.iv_scan_code));
        scan = shadowOf(search).getNextStartedActivityForResult();
        // A cancelled scan with no data still finishes the screen and opens nothing.
        shadowOf(search).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertTrue(search.isFinishing());
    }
}

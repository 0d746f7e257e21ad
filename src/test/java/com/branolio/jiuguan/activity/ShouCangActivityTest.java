/*
 * Tests the favourites list. Two entries are inserted, and a preference in the "data" file, keyed
 * by A's URL, is set to true. The list shows the newest entry first. Deleting a row removes it
 * from the adapter and the database and sets that URL's flag to false. Opening a row finishes the
 * list and loads the page in the common web view activity with its favourite button hidden.
 */
package com.branolio.jiuguan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branolio.jiuguan.AppDriver;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.utils.DBFlowUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShouCangActivityTest {

    @Test
    public void listsDeletesAndOpensFavourites() {
        Context app = RuntimeEnvironment.getApplication();
        DBFlowUtils.insertShouCang("https://a.example/", "A");
        DBFlowUtils.insertShouCang("https://b.example/", "B");
        SharedPreferences data = app.getSharedPreferences("data", Context.MODE_PRIVATE);
        // commit writes the flag synchronously, so it is stored before the activity reads it.
        data.edit().putBoolean("https://a.example/", true).commit();
        ShouCangActivity screen = Robolectric.buildActivity(ShouCangActivity.class,
                new Intent(app, ShouCangActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_shoucang_recyclerview);
        // B, inserted last, comes first. Each row gives its title, its URL and the delete label.
        assertEquals("B\nhttps://b.example/\n删除\nA\nhttps://a.example/\n删除\n", AppDriver.text(list));

        // Position 1 is A, given the newest-first order.
        AppDriver.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_delete));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, DBFlowUtils.getAllShouCangFromDBF().size());
        assertEquals("B", DBFlowUtils.getAllShouCangFromDBF().get(0).getShoucangTitle());
        // The default true would be returned if the key had been removed, so false proves it was
        // written as false.
        assertFalse(data.getBoolean("https://a.example/", true));

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("B", ((TextView) row.findViewById(R.id.tv_item_name)).getText().toString());
        AppDriver.tap(row.findViewById(R.id.rl_show));
        assertTrue(screen.isFinishing());
        CommonWebViewActivity page = AppDriver.next();
        assertEquals("https://b.example/", shadowOf((WebView) page.findViewById(R.id.wb_view)).getLastLoadedUrl());
        // A page opened from favourites hides the favourite button.
        assertEquals(View.GONE, page.findViewById(R.id.tv_common_shoucang).getVisibility());
    }
}

package com.branolio.jiuguan.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branolio.jiuguan.R;
import com.branolio.jiuguan.dbflow.ShouSuoHistoryModle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShousuoHistoryAdapterTest {

    @Test
    public void bindsTitlesAndReportsItemAndChildClicks() {
        List<ShouSuoHistoryModle> list = new ArrayList<>();
        for (String title : new String[]{"first", "second"}) {
            ShouSuoHistoryModle modle = new ShouSuoHistoryModle();
            modle.setShouSuoHistoryTitle(title);
            list.add(modle);
        }
        ShousuoHistoryAdapter adapter = new ShousuoHistoryAdapter(list);
        List<String> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((a, view, position) -> clicks.add("item " + position));
        adapter.setOnItemChildClickListener((a, view, position) -> clicks.add("child " + position));

        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        recyclerView.setAdapter(adapter);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);

        RecyclerView.ViewHolder second = recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals("second", ((TextView) second.itemView.findViewById(R.id.tv_title)).getText().toString());
        second.itemView.performClick();
        ((ShousuoHistoryAdapter.ProductViewHolder) second).addOnClickListener(R.id.tv_title);
        second.itemView.findViewById(R.id.tv_title).performClick();
        assertEquals(List.of("item 1", "child 1"), clicks);
    }
}

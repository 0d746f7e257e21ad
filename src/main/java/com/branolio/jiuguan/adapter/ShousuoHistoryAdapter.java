/*
 * Renders search-history entries as single-text rows of list_item_soushuo_history. The holder
 * finds tv_title once, and convert writes the entry's title into it. No click handling is set
 * here, so item clicks rely on listeners attached to the base adapter.
 */
package com.branolio.jiuguan.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.dbflow.ShouSuoHistoryModle;

import java.util.List;

public class ShousuoHistoryAdapter extends BaseQuickAdapter<ShouSuoHistoryModle, ShousuoHistoryAdapter.ShousuoHistoryViewHolder> {

    public ShousuoHistoryAdapter(List<ShouSuoHistoryModle> data) {
        super(R.layout.list_item_soushuo_history, data);
    }


    @Override
    protected void convert(ShousuoHistoryAdapter.ShousuoHistoryViewHolder holder, ShouSuoHistoryModle shouSuoHistoryModle) {
        holder.tvItemName.setText(shouSuoHistoryModle.getShouSuoHistoryTitle());
    }

    public class ShousuoHistoryViewHolder extends BaseViewHolder {
        private final TextView tvItemName;

        public ShousuoHistoryViewHolder(View view) {
            super(view);
            // The field is named tvItemName, but it holds the layout's tv_title view.
            tvItemName = view.findViewById(R.id.tv_title);

        }
    }


}

package com.branolio.jiuguan.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.dbflow.ShouSuoHistoryModle;

import java.util.List;

/**
 * Search history rows that show only the title; taps are handled through the base adapter.
 */
public class ShousuoHistoryAdapter extends BaseQuickAdapter<ShouSuoHistoryModle, ShousuoHistoryAdapter.ProductViewHolder> {

    public ShousuoHistoryAdapter(List<ShouSuoHistoryModle> data) {
        super(R.layout.list_item_soushuo_history, data);
    }


    @Override
    protected void convert(ShousuoHistoryAdapter.ProductViewHolder holder, ShouSuoHistoryModle shouSuoHistoryModle) {
        holder.tvItemName.setText(shouSuoHistoryModle.getShouSuoHistoryTitle());
    }

    public class ProductViewHolder extends BaseViewHolder {
        private final TextView tvItemName;

        public ProductViewHolder(View view) {
            super(view);
            tvItemName = ((TextView) view.findViewById(R.id.tv_title));

        }
    }


}

/*
 * Shows UrlBean links as rows that pair a text label with an image loaded by Glide from the bean's
 * image url. The holder caches both views, and convert sets the text, then starts an asynchronous
 * image load into the cached view.
 */
package com.branolio.jiuguan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolio.jiuguan.MyApplication;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.bean.UrlBean;

import java.util.List;

public class ShowCommonUrlAdapter extends BaseQuickAdapter<UrlBean,ShowCommonUrlAdapter.CommonUrlViewHolder> {

    private List<UrlBean> data;

    public ShowCommonUrlAdapter(List<UrlBean> data) {
        super(R.layout.list_item_common_url,data);
    }

    @Override
    protected void convert(CommonUrlViewHolder holder, UrlBean urlBean) {

        holder.tvItemName.setText(urlBean.getText());
        // Glide is given the application context, so the load is not tied to an activity's
        // lifecycle. Loading into the view lets Glide replace an earlier request on a recycled
        // row.
        Glide.with(MyApplication.getContext()).load(urlBean.getImageUrl()).into(holder.ivPicture);
    }


    public  class CommonUrlViewHolder extends BaseViewHolder {
        private final ImageView ivPicture;
        private final TextView tvItemName;

        public CommonUrlViewHolder(View view) {
            super(view);
            ivPicture = view.findViewById(R.id.iv_item_picture);
            tvItemName = view.findViewById(R.id.tv_item_name);
        }
    }
}

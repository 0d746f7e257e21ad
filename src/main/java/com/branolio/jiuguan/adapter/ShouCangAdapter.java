/*
 * Lists saved ShouCangModle entries in the same swipeable list_item_history_url rows as read
 * history, showing both title and url. convert registers the adapter on the row's LeftSlideView,
 * widens the content to the screen, fills the texts, routes tv_delete to the base adapter's
 * child-click handling and forwards taps to ShouCangOnClickLisener. No long-press handler is set
 * here.
 */
package com.branolio.jiuguan.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.dbflow.ShouCangModle;
import com.branolio.jiuguan.utils.DensityUtils;
import com.branolio.jiuguan.widget.LeftSlideView;

import java.util.List;

public class ShouCangAdapter extends BaseQuickAdapter<ShouCangModle, ShouCangAdapter.ShouCangViewHolder> implements LeftSlideView.IonSlidingButtonListener {

    /**
     * While this is null, tapping a row does nothing.
     */
    private ShouCangAdapter.ShouCangOnClickLisener shouCangOnClickLisener;



    public void setShouCangOnClickLisener(ShouCangAdapter.ShouCangOnClickLisener shouCangOnClickLisener) {
        this.shouCangOnClickLisener = shouCangOnClickLisener;
    }

    public ShouCangAdapter(List<ShouCangModle> data) {
        super(R.layout.list_item_history_url, data);
    }


    @Override
    protected void convert(ShouCangAdapter.ShouCangViewHolder holder, ShouCangModle shouCangModle) {
        holder.leftSlideView.setSlidingButtonListener(this);
        // Sets the content area to the full screen width on every bind, as in the read-history
        // rows.
        holder.rlLayoutContent.getLayoutParams().width = DensityUtils.getScreenWidth();
        holder.tvItemName.setText(shouCangModle.getShoucangTitle());
        holder.tvItemUrl.setText(shouCangModle.getShoucangUrl());
        // Delete clicks go to the base adapter's child-click listener, not to
        // ShouCangOnClickLisener.
        holder.addOnClickListener(R.id.tv_delete);
        // A new listener is made on each bind and captures this bind's item, so recycled rows
        // report the right entry.
        holder.rlLayoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouCangOnClickLisener != null) {
                    shouCangOnClickLisener.onShoucangOnclik(shouCangModle);
                }
            }
        });

    }


    /**
     * Both swipe callbacks are empty, so swipe state is not coordinated across rows.
     */
    @Override
    public void onDownOrMove(LeftSlideView leftSlideView) {

    }

    @Override
    public void onMenuIsOpen(View view) {

    }


    public class ShouCangViewHolder extends BaseViewHolder {
        private final TextView tvItemName;
        private final TextView tvItemUrl;
        private final LeftSlideView leftSlideView;
        private final RelativeLayout rlLayoutContent;

        public ShouCangViewHolder(View view) {
            super(view);
            tvItemName = view.findViewById(R.id.tv_item_name);
            tvItemUrl = view.findViewById(R.id.tv_item_url);
            leftSlideView = view.findViewById(R.id.leftslide);
            rlLayoutContent = view.findViewById(R.id.rl_show);
        }
    }

    /**
     * Receives the tapped item.
     */
    public interface ShouCangOnClickLisener {
        void onShoucangOnclik(ShouCangModle shouCangModle);

    }
}

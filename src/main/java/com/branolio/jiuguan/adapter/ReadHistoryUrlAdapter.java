/*
 * Shows read-history entries as swipeable rows of list_item_history_url and forwards taps and long
 * presses to one ReadHistoryOnClickLisener. convert wires each row: it registers the adapter on
 * the row's LeftSlideView, stretches the content area to the screen width, sets the title, and
 * routes tv_delete clicks to the base adapter's child-click handling. Both setters write the same
 * field, so whichever is called last handles both tap and long press.
 */
package com.branolio.jiuguan.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.dbflow.ReadHistoryModle;
import com.branolio.jiuguan.utils.DensityUtils;
import com.branolio.jiuguan.widget.LeftSlideView;

import java.util.List;

public class ReadHistoryUrlAdapter extends BaseQuickAdapter<ReadHistoryModle, ReadHistoryUrlAdapter.ReadHistoryViewHolder> implements LeftSlideView.IonSlidingButtonListener {

    /**
     * Serves tap and long press alike; while it is null, both gestures on a row do nothing.
     */
    private ReadHistoryOnClickLisener readHistoryOnClickLisener;

    public ReadHistoryUrlAdapter(List<ReadHistoryModle> data) {
        super(R.layout.list_item_history_url, data);
    }

    public void setReadHistoryOnClickLisener(ReadHistoryOnClickLisener readHistoryOnClickLisener) {
        this.readHistoryOnClickLisener = readHistoryOnClickLisener;
    }

    @Override
    protected void convert(ReadHistoryUrlAdapter.ReadHistoryViewHolder holder, ReadHistoryModle readHistoryModle) {
        holder.leftSlideView.setSlidingButtonListener(this);
        // The content area is forced to the full screen width on every bind, whatever width the
        // layout declared.
        holder.rlLayoutContent.getLayoutParams().width= DensityUtils.getScreenWidth();
        holder.tvItemName.setText(readHistoryModle.getHistoryTitle());
        // Delete clicks are reported through the base adapter's child-click listener, not through
        // ReadHistoryOnClickLisener.
        holder.addOnClickListener(R.id.tv_delete);
        // The listeners are created again on each bind and capture the item bound at that moment,
        // so a recycled row reports its current item.
        holder.rlLayoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readHistoryOnClickLisener!=null){
                    readHistoryOnClickLisener.onReadHistoryOnclik(readHistoryModle);
                }
            }
        });
        holder.rlLayoutContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (readHistoryOnClickLisener!=null){
                    readHistoryOnClickLisener.onReadHistoryOnLongclik(readHistoryModle,v);
                }
                // Returning true consumes the long press, so the tap listener does not also fire
                // when the finger lifts.
                return true;
            }
        });
    }

    /**
     * Writes the same field as setReadHistoryOnClickLisener, so it also replaces the tap listener.
     */
    public void setReadHistoryOnLongClickLisener(ReadHistoryOnClickLisener
                                                    readHistoryOnLongClickLisener) {
        this.readHistoryOnClickLisener = readHistoryOnLongClickLisener;
    }

    /**
     * The swipe callbacks are left empty, so starting or opening a swipe on one row has no effect
     * on other rows.
     */
    @Override
    public void onDownOrMove(LeftSlideView leftSlideView) {

    }

    @Override
    public void onMenuIsOpen(View view) {

    }


    public  class ReadHistoryViewHolder extends BaseViewHolder {
        private final TextView tvItemName;
        private final TextView tvItemUrl;
        private final LeftSlideView leftSlideView;
        private final RelativeLayout rlLayoutContent;

        public ReadHistoryViewHolder(View view) {
            super(view);
            tvItemName = view.findViewById(R.id.tv_item_name);
            tvItemUrl = view.findViewById(R.id.tv_item_url);
            leftSlideView = view.findViewById(R.id.leftslide);
            rlLayoutContent = view.findViewById(R.id.rl_show);
        }
    }

    /**
     * Both callbacks receive the bound item; the long-press callback also gets the pressed view.
     */
    public interface ReadHistoryOnClickLisener{
        void onReadHistoryOnclik(ReadHistoryModle readHistoryModle);
        void onReadHistoryOnLongclik(ReadHistoryModle readHistoryModle, View view);

    }
}

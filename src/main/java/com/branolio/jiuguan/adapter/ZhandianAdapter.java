/*
 * Shows site entries from the app's common config as tiles with an icon, a name and an optional
 * count badge, and passes tile taps to a CommonCallBack. Counts come from badgeMap, which is keyed
 * by site alias. convert takes the first non-empty of url, yewu_url and shouye_url, turns it into
 * an alias with ZhandianBadgeManager, and shows the badge only for a positive count. setBadgeMap
 * swaps in the map and redraws every row.
 */
package com.branolio.jiuguan.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.bean.AppCommonConfigBean;
import com.branolio.jiuguan.utils.GlideUtils;
import com.branolio.jiuguan.utils.ZhandianBadgeManager;

import java.util.List;
import java.util.Map;

public class ZhandianAdapter extends BaseQuickAdapter<AppCommonConfigBean.DuozhandianItemBeanData, ZhandianAdapter.ZhandianViewHolder> {

    /**
     * While this is null, tapping a tile does nothing.
     */
    private CommonCallBack callBack;

    /** 站点角标数据：key = 站点别名, value = 角标数字 */
    private Map<String, Integer> badgeMap = null;

    public ZhandianAdapter(List<AppCommonConfigBean.DuozhandianItemBeanData> data) {
        super(R.layout.list_item_zhandian, data);
    }


    @Override
    protected void convert(ZhandianViewHolder holder, AppCommonConfigBean.DuozhandianItemBeanData duozhandianItemBeanData) {
        GlideUtils.loadRoudeImage(mContext, duozhandianItemBeanData.getImg(), holder.iv_icon, 5);
        holder.tvItemName.setText(duozhandianItemBeanData.getName());

        // 显示通知角标：从 badgeMap 查找该站点别名
        Integer count = null;
        // A null or empty map skips the alias lookup, so every badge is hidden.
        if (badgeMap != null && !badgeMap.isEmpty()) {
            // 从站点的 url/yewu_url/shouye_url 中提取别名
            String url = !TextUtils.isEmpty(duozhandianItemBeanData.getUrl())
                    ? duozhandianItemBeanData.getUrl()
                    : !TextUtils.isEmpty(duozhandianItemBeanData.getYewu_url())
                    ? duozhandianItemBeanData.getYewu_url()
                    : duozhandianItemBeanData.getShouye_url();
            // If url and yewu_url are both empty, shouye_url is used even when it is empty too. A
            // null alias leaves count null, which hides the badge.
            String alias = ZhandianBadgeManager.aliasFromUrl(url);
            if (alias != null) {
                count = badgeMap.get(alias);
            }
        }
        // A missing, zero or negative count hides the badge. Both branches set visibility, so a
        // recycled holder never keeps a badge from its previous item.
        if (count != null && count > 0) {
            holder.tvBadge.setText(formatCount(count));
            holder.tvBadge.setVisibility(View.VISIBLE);
        } else {
            holder.tvBadge.setVisibility(View.GONE);
        }

        holder.rl_root.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.callBack(duozhandianItemBeanData);
            }
        });
    }

    /**
     * 更新角标数据
     *
     * @param map key = 站点别名, value = 角标数字
     */
    public void setBadgeMap(Map<String, Integer> map) {
        // The map is kept by reference, so later edits to the caller's map show up at the next
        // bind.
        this.badgeMap = map;
        // Refreshes every row, since any site's badge may have changed.
        notifyDataSetChanged();
    }

    /**
     * 格式化角标数字：≥1000 显示为 "1.2k"
     */
    private static String formatCount(int count) {
        // Counts below 1000 are shown as they are, for example 999 shows as "999".
        if (count < 1000) {
            return String.valueOf(count);
        }
        // Rounds to tenths of a thousand: 1234 gives round(12.34) = 12, then 1.2; 1950 gives
        // round(19.5) = 20, then 2.0.
        double kValue = Math.round(count / 100.0) / 10.0;
        // Whole values are cast to long to drop the ".0", so 2.0 shows as "2k" while 1.2 shows as
        // "1.2k".
        return (kValue == Math.floor(kValue)
                ? String.valueOf((long) kValue)
                : String.valueOf(kValue)) + "k";
    }

    public  class ZhandianViewHolder extends BaseViewHolder {
        private final ImageView iv_icon;
        private final TextView tvItemName;
        private final TextView tvBadge;
        private final RelativeLayout rl_root;

        public ZhandianViewHolder(View view) {
            super(view);
            rl_root = view.findViewById(R.id.rl_root);
            tvItemName = view.findViewById(R.id.tv_title);
            iv_icon = view.findViewById(R.id.iv_icon);
            tvBadge = view.findViewById(R.id.tv_badge);
        }
    }

    /**
     * Receives the tapped site's config entry.
     */
    public interface CommonCallBack {
        void callBack(AppCommonConfigBean.DuozhandianItemBeanData duozhandianItemBeanData);

    }

    public CommonCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CommonCallBack callBack) {
        this.callBack = callBack;
    }
}

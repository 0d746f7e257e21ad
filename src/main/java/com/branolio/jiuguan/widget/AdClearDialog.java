package com.branolio.jiuguan.widget;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.branolio.jiuguan.R;
import com.branolio.jiuguan.activity.main.MainActivity;
import com.branolio.jiuguan.utils.AdClearManager;
import com.branolio.jiuguan.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告净化弹窗: shows AdClearManager's state and offers its ways to clear ads. Watching a rewarded
 * video clears today's interstitials through MainActivity; spending heat points (ACTION_BUY) or
 * the one free claim once the level reaches level_min (ACTION_CLAIM) go to the server through
 * postAction. The answer's data updates the state, and the ads it reports cleared are removed.
 */
public class AdClearDialog extends Dialog {

    /** Spends cost_hot of the balance on the clear item item_id. */
    public static final String ACTION_BUY = "ad_clear_buy";
    /** The free clear granted once per user when level >= level_min. */
    public static final String ACTION_CLAIM = "ad_clear_claim";

    private final MainActivity activity;
    private final TextView tvState;
    private final TextView btnBuy;
    private final TextView btnClaim;

    public AdClearDialog(MainActivity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ad_clear);
        tvState = findViewById(R.id.tv_ad_clear_state);
        btnBuy = findViewById(R.id.btn_ad_clear_buy);
        btnClaim = findViewById(R.id.btn_ad_clear_claim);
        btnBuy.setOnClickListener(v -> send(ACTION_BUY));
        btnClaim.setOnClickListener(v -> send(ACTION_CLAIM));
        findViewById(R.id.btn_ad_clear_video).setOnClickListener(v -> {
            dismiss();
            activity.showAdvertiseFromClear();
        });
        findViewById(R.id.btn_ad_clear_close).setOnClickListener(v -> dismiss());
        // Shows the cached state immediately, then again when the fetch answers.
        refresh();
        AdClearManager.get().fetch(activity, false, this::refresh);
    }

    private void refresh() {
        AdClearManager m = AdClearManager.get();
        if (TextUtils.isEmpty(m.getUid())) {
            tvState.setText("未获取到用户信息，请登录后再试");
        } else {
            tvState.setText("用户ID：" + m.getUid()
                    + "\n可用热度：" + m.getBalance() + "（累计 " + m.getHotAll() + "，清除需 " + m.getCostHot() + "）"
                    + "\n等级：Lv" + m.getLevel() + "（Lv" + m.getLevelMin() + " 可免费领取一次，"
                    + (m.isLevelClaimed() ? "已领取" : "未领取") + "）"
                    + "\n横幅广告：" + state(m.isCleared(AdClearManager.TYPE_BANNER))
                    + "\n信息流广告：" + state(m.isCleared(AdClearManager.TYPE_FEED))
                    + "\n插屏广告：" + state(m.isCleared(AdClearManager.TYPE_CHAPING)));
        }
        // Both buttons are only enabled when the request could succeed. The server's answer still
        // decides the result.
        btnBuy.setEnabled(m.getBalance() >= m.getCostHot());
        btnClaim.setEnabled(m.getLevel() >= m.getLevelMin() && !m.isLevelClaimed());
    }

    private static String state(boolean cleared) {
        return cleared ? "已清除" : "未清除";
    }

    private void send(String action) {
        JSONObject params = new JSONObject();
        try {
            // If item_id cannot be put, the request is sent with empty params.
            params.put("item_id", AdClearManager.get().getItemId());
        } catch (JSONException ignored) {
        }
        AdClearManager.get().postAction(action, params, (ok, data, msg) -> {
            if (!ok) {
                ToastUtil.show(msg);
                return;
            }
            AdClearManager m = AdClearManager.get();
            // Synced first, so the isCleared checks and the refresh reflect the server's answer.
            m.syncFromResponse(data);
            // Interstitials are acted on here only together with banners. A feed clear, or an
            // interstitial clear on its own, changes nothing on screen.
            if (m.isCleared(AdClearManager.TYPE_BANNER) && m.isCleared(AdClearManager.TYPE_CHAPING)) {
                activity.clearAllBannerAdvertise();
            } else if (m.isCleared(AdClearManager.TYPE_BANNER)) {
                activity.clearBannerAdvertiseOnly();
            }
            refresh();
            ToastUtil.show("操作成功");
        });
    }
}

/*
 * Finds the MainActivity bottom-bar views under the given root and assigns them to its fields.
 * Only the reward article button is also hooked to myClick. unbind clears every field, detaches
 * that one listener and refuses to run twice.
 */
package com.branolio.jiuguan.activity.main;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branolio.jiuguan.R;
import com.branolio.jiuguan.widget.CenterImageRadioButton;
import com.branolio.jiuguan.widget.TipRadioButton;

/**
 * ButterKnife binding for MainActivity: the bottom bars and their tab buttons, and the reward
 * article button, which also routes to myClick. unbind clears all of them.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses it to detect a repeated call.
   */
  private MainActivity target;

  /**
   * The only click view, kept so that unbind can remove its listener.
   */
  private View view7f0900b4;

  /**
   * Resolves everything from the decor view, so it must run after setContentView.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required, so a layout missing any of these ids makes the constructor
    // throw.
    target.cv_bottom = Utils.findRequiredViewAsType(source, R.id.cv_bottom, "field 'cv_bottom'", CardView.class);
    target.rg_main_bottom_two = Utils.findRequiredViewAsType(source, R.id.rg_main_bottom_two, "field 'rg_main_bottom_two'", RadioGroup.class);
    target.rg_main_bottom_one = Utils.findRequiredViewAsType(source, R.id.rg_main_bottom_one, "field 'rg_main_bottom_one'", RadioGroup.class);
    target.rb_faxian_two = Utils.findRequiredViewAsType(source, R.id.rb_faxian_two, "field 'rb_faxian_two'", TipRadioButton.class);
    target.rb_xiaoxi_two = Utils.findRequiredViewAsType(source, R.id.rb_xiaoxi_two, "field 'rb_xiaoxi_two'", TipRadioButton.class);
    target.rb_fabiao_two = Utils.findRequiredViewAsType(source, R.id.rb_fabiao_two, "field 'rb_fabiao_two'", CenterImageRadioButton.class);
    target.rb_mine_two = Utils.findRequiredViewAsType(source, R.id.rb_mine_two, "field 'rb_mine_two'", TipRadioButton.class);
    target.rB_shipin = Utils.findRequiredViewAsType(source, R.id.rb_shipin, "field 'rB_shipin'", TipRadioButton.class);
    target.rB_shequ = Utils.findRequiredViewAsType(source, R.id.rb_shequ, "field 'rB_shequ'", TipRadioButton.class);
    target.rb_fuli = Utils.findRequiredViewAsType(source, R.id.rb_fuli, "field 'rb_fuli'", TipRadioButton.class);
    // Field names do not always follow the ids: rb_shouye fills mRbShouye and rb_mine fills
    // mRbAddShouCang.
    target.mRbShouye = Utils.findRequiredViewAsType(source, R.id.rb_shouye, "field 'mRbShouye'", TipRadioButton.class);
    target.mRbAddShouCang = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'mRbAddShouCang'", TipRadioButton.class);
    // Bound both as a field and as a myClick source; castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_reward_article_advertise, "field 'tvRewardArticleAd' and method 'myClick'");
    target.tvRewardArticleAd = Utils.castView(view, R.id.btn_reward_article_advertise, "field 'tvRewardArticleAd'", TextView.class);
    view7f0900b4 = view;
    // Debounced, so quick repeated taps on the reward button give a single myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Bound after the click hookup, yet it is still required; a missing id throws here.
    target.rb_zhuzhan_two = Utils.findRequiredViewAsType(source, R.id.rb_zhuzhan_two, "field 'rb_zhuzhan_two'", TipRadioButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity's view fields are null, so code that runs later must not touch
    // them.
    target.cv_bottom = null;
    target.rg_main_bottom_two = null;
    target.rg_main_bottom_one = null;
    target.rb_faxian_two = null;
    target.rb_xiaoxi_two = null;
    target.rb_fabiao_two = null;
    target.rb_mine_two = null;
    target.rB_shipin = null;
    target.rB_shequ = null;
    target.rb_fuli = null;
    target.mRbShouye = null;
    target.mRbAddShouCang = null;
    target.tvRewardArticleAd = null;
    target.rb_zhuzhan_two = null;

    // Removes the only listener this binding installed.
    view7f0900b4.setOnClickListener(null);
    view7f0900b4 = null;
  }
}

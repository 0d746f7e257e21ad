/*
 * Attaches SettingActivity's tvTitle and four clickable views from a root view, sending each click
 * through a DebouncingOnClickListener to target.myClick; unbind() undoes all of it. The
 * one-argument constructor uses the window's decor view as the root. Each findRequired call throws
 * if its id is missing, and the error names the field or method that needed it.
 */
package com.branolio.jiuguan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branolio.jiuguan.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each view is kept so unbind() can detach its listener.
   */
  private View view7f090218;

  private View view7f090832;

  private View view7f090817;

  private View view7f09082a;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_content_tv, "field 'tvTitle'", TextView.class);
    // All four views route to the single myClick, which tells them apart with getId().
    view = Utils.findRequiredView(source, R.id.common_back_iv, "method 'myClick'");
    view7f090218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_problem_feedback, "method 'myClick'");
    view7f090832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_cache, "method 'myClick'");
    view7f090817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "method 'myClick'");
    view7f09082a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind() throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Removing the listeners and nulling the fields drops every reference back to the activity.
    view7f090218.setOnClickListener(null);
    view7f090218 = null;
    view7f090832.setOnClickListener(null);
    view7f090832 = null;
    view7f090817.setOnClickListener(null);
    view7f090817 = null;
    view7f09082a.setOnClickListener(null);
    view7f09082a = null;
  }
}

/*
 * Finds the WebviewShowActivity web view and title under the given root, and hooks five more views
 * to myClick without giving them fields. unbind clears the fields, detaches every listener and can
 * run once only.
 */
package com.branolio.jiuguan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branolio.jiuguan.R;
import com.branolio.jiuguan.widget.MyWebView;

/**
 * ButterKnife binding for WebviewShowActivity: the web view and title fields, and five views
 * routed to myClick. unbind clears all of them.
 */
public class WebviewShowActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there to reject a second call.
   */
  private WebviewShowActivity target;

  private View view7f090218;

  private View view7f0905f4;

  private View view7f0905ee;

  private View view7f0905f2;

  private View view7f0900c6;

  /**
   * Takes the window decor view as the root, so the layout must already be set.
   */
  public WebviewShowActivity_ViewBinding(WebviewShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebviewShowActivity_ViewBinding(final WebviewShowActivity target, View source) {
    this.target = target;

    View view;
    // Throws if wb_view is missing or is not a MyWebView.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.wb_view, "field 'mWebview'", MyWebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_content_tv, "field 'tvTitle'", TextView.class);
    // This view and the four below are bound only for clicks; the activity gets no field for them,
    // so myClick has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.common_back_iv, "method 'myClick'");
    view7f090218 = view;
    // Debounced, so a rapid second tap on any of these views reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Each of the five click views has its own reference field, so unbind can detach exactly the
    // listener it set.
    view = Utils.findRequiredView(source, R.id.rb_shouye, "method 'myClick'");
    view7f0905f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_mine, "method 'myClick'");
    view7f0905ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_shuaxin, "method 'myClick'");
    view7f0905f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_web_haoyou, "method 'myClick'");
    view7f0900c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebviewShowActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.tvTitle = null;

    // Detaching each listener releases the anonymous class holding target.
    view7f090218.setOnClickListener(null);
    view7f090218 = null;
    view7f0905f4.setOnClickListener(null);
    view7f0905f4 = null;
    view7f0905ee.setOnClickListener(null);
    view7f0905ee = null;
    view7f0905f2.setOnClickListener(null);
    view7f0905f2 = null;
    view7f0900c6.setOnClickListener(null);
    view7f0900c6 = null;
  }
}

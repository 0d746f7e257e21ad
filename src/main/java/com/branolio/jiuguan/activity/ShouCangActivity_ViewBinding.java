/*
 * Attaches ShouCangActivity's tvTitle and recyclerView from a root view and sends debounced
 * back-button clicks to myClick. unbind() clears those fields and the listener, and throws
 * IllegalStateException if it is called twice.
 */
package com.branolio.jiuguan.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branolio.jiuguan.R;

public class ShouCangActivity_ViewBinding implements Unbinder {
  private ShouCangActivity target;

  private View view7f090218;

  public ShouCangActivity_ViewBinding(ShouCangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is absent or has the wrong view type, so the activity's
   * layout must contain both views.
   */
  public ShouCangActivity_ViewBinding(final ShouCangActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_content_tv, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shoucang_recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.common_back_iv, "method 'myClick'");
    view7f090218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShouCangActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;

    // Detaching the listener and nulling the field releases the last reference to the activity.
    view7f090218.setOnClickListener(null);
    view7f090218 = null;
  }
}

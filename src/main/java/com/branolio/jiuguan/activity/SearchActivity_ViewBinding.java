/*
 * Finds the SearchActivity views by id under the given root, assigns them to the activity's
 * fields, and hooks two of them to myClick; unbind undoes this exactly once.
 */
package com.branolio.jiuguan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branolio.jiuguan.R;

/**
 * ButterKnife binding for SearchActivity: the search field, scan button, history list and
 * cancel/search button; the scan and cancel/search buttons also route to myClick.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and serves as the already-cleared marker.
   */
  private SearchActivity target;

  /**
   * Held only so that unbind can detach this view's click listener.
   */
  private View view7f0902a3;

  private View view7f090819;

  /**
   * Uses the window decor view as the root, so it needs the content view to be set already.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup throws IllegalStateException, quoting the given description,
    // when the id is absent or the view has another type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scan_code, "field 'ivScanCode' and method 'myClick'");
    target.ivScanCode = Utils.castView(view, R.id.iv_scan_code, "field 'ivScanCode'", ImageView.class);
    view7f0902a3 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been released, so a quick double tap calls myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'myClick'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    view7f090819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivScanCode = null;
    target.recyclerView = null;
    target.tvCancle = null;

    // Removing the listeners stops these views from keeping the activity reachable.
    view7f0902a3.setOnClickListener(null);
    view7f0902a3 = null;
    view7f090819.setOnClickListener(null);
    view7f090819 = null;
  }
}

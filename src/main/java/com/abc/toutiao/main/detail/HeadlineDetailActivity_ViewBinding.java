/*
 * Extends the base binding with the share icon field and four click handlers: toolbar share, back,
 * menu and bottom share, each through a debouncing listener. The base constructor runs first, so
 * the like, collection and reading views are bound before these. unbind copies target before
 * calling the base unbind, because the base clears this.target. A second unbind throws from the
 * base before any field here is touched.
 */
package com.abc.toutiao.main.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abc.toutiao.R;

public class HeadlineDetailActivity_ViewBinding<T extends HeadlineDetailActivity> extends BaseHeadlineDetailActivity_ViewBinding<T> {
  private View toolbarShareView;

  private View backView;

  private View menuView;

  private View shareView;

  public HeadlineDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Only the toolbar share view is also injected into a field, because HeadlineDetailActivity
    // hides it when there is no article id.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_share, "field 'mIvShare' and method 'onCLickToolbarShare'");
    target.mIvShare = Utils.castView(view, R.id.iv_toolbar_share, "field 'mIvShare'", ImageView.class);
    toolbarShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCLickToolbarShare();
      }
    });
    // Back, menu and bottom share are wired to methods only; their views are kept just so unbind
    // can remove the listeners.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_headline_detail_menu, "method 'onClickMenu'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_headline_detail_share, "method 'onClickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickShare();
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind, which nulls the shared target field.
    T target = this.target;
    super.unbind();

    target.mIvShare = null;

    toolbarShareView.setOnClickListener(null);
    toolbarShareView = null;
    backView.setOnClickListener(null);
    backView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}

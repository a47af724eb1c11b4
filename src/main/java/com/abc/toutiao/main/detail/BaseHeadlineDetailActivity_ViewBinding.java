/*
 * Connects a BaseHeadlineDetailActivity to its layout. The constructor finds each annotated view
 * in the source tree, assigns it to the activity's field, and wires the like and collection icons
 * to onClickLike and onClickCollection through debouncing listeners. The two clickable views are
 * kept so unbind can detach their listeners, after which all fields and the target are nulled.
 * Construction must come before any use of the injected fields, and unbind may run only once.
 */
package com.abc.toutiao.main.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abc.toutiao.R;
import com.example.feng.ui.weight.RoundProgressBarWidthNumber;

/**
 * T lets subclass bindings extend this class while keeping their narrower target type.
 */
public class BaseHeadlineDetailActivity_ViewBinding<T extends BaseHeadlineDetailActivity> implements Unbinder {
  protected T target;

  private View likeView;

  private View collectionView;

  public BaseHeadlineDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time when the layout lacks the id, using the description
    // string to name the field or method.
    view = Utils.findRequiredView(source, R.id.iv_headline_detail_like, "field 'mIvLike' and method 'onClickLike'");
    target.mIvLike = Utils.castView(view, R.id.iv_headline_detail_like, "field 'mIvLike'", ImageView.class);
    likeView = view;
    // The debouncing listener drops clicks that follow in quick succession, so a double tap does
    // not fire two like requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_headline_detail_collection, "field 'mIvCollection' and method 'onClickCollection'");
    target.mIvCollection = Utils.castView(view, R.id.iv_headline_detail_collection, "field 'mIvCollection'", ImageView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCollection();
      }
    });
    // The remaining four views are injected only, with no listeners.
    target.mRoundProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar_headline_detail, "field 'mRoundProgressbar'", RoundProgressBarWidthNumber.class);
    target.mIvReadGif = Utils.findRequiredViewAsType(source, R.id.iv_headline_detail_read_gif, "field 'mIvReadGif'", ImageView.class);
    target.mTvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_headline_read_count, "field 'mTvReadCount'", TextView.class);
    target.mRlRead = Utils.findRequiredViewAsType(source, R.id.rl_headline_read, "field 'mRlRead'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here, before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvLike = null;
    target.mIvCollection = null;
    target.mRoundProgressbar = null;
    target.mIvReadGif = null;
    target.mTvReadCount = null;
    target.mRlRead = null;

    // Clearing the listeners drops the views' references to the activity through the click
    // handlers.
    likeView.setOnClickListener(null);
    likeView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;

    this.target = null;
  }
}

/*
 * Connects a BalanceActivity to its layout's views. Every lookup in the constructor is required,
 * so the constructor must run once the layout is in place. unbind undoes each step and may be
 * called only once.
 */
package com.abc.toutiao.main.mine.wallet.balance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abc.toutiao.R;

/**
 * Fills the four view fields of target from source and routes clicks on the sure button to
 * onClickWithdraw.
 */
public class BalanceActivity_ViewBinding<T extends BalanceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the sure button.
   */
  private View viewSure;

  public BalanceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvGold = Utils.findRequiredViewAsType(source, R.id.tv_exchange_gold, "field 'mTvGold'", TextView.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_exchange_describe, "field 'mTvDescribe'", TextView.class);
    // One lookup serves both the field and the click method. The description string names both,
    // for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_exchange_sure, "field 'mTvSure' and method 'onClickWithdraw'");
    target.mTvSure = Utils.castView(view, R.id.tv_exchange_sure, "field 'mTvSure'", TextView.class);
    viewSure = view;
    // The debouncing listener filters out rapid repeat clicks, so a double tap does not send two
    // withdrawal requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWithdraw();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_exchange, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvGold = null;
    target.mTvDescribe = null;
    target.mTvSure = null;
    target.mRecyclerView = null;

    viewSure.setOnClickListener(null);
    viewSure = null;

    this.target = null;
  }
}

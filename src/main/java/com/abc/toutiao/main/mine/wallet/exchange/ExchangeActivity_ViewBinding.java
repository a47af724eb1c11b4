/*
 * Connects an ExchangeActivity to its layout's views. The constructor fills the four view fields
 * by id and sends sure-button clicks to onClickExchange, and unbind clears them all. Every lookup
 * is required, so a missing id fails at construction.
 */
package com.abc.toutiao.main.mine.wallet.exchange;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abc.toutiao.R;

public class ExchangeActivity_ViewBinding<T extends ExchangeActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View viewSure;

  public ExchangeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvGold = Utils.findRequiredViewAsType(source, R.id.tv_exchange_gold, "field 'mTvGold'", TextView.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_exchange_describe, "field 'mTvDescribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange_sure, "field 'mTvSure' and method 'onClickExchange'");
    target.mTvSure = Utils.castView(view, R.id.tv_exchange_sure, "field 'mTvSure'", TextView.class);
    viewSure = view;
    // The debouncing listener filters out rapid repeat clicks, so one double tap submits one
    // exchange.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExchange();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_exchange, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. target is null afterwards, so a second call throws.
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

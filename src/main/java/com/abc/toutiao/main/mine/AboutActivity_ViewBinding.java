/*
 * Connects an AboutActivity to its layout: the constructor finds four TextViews under source by id
 * and stores them in the activity's fields, and unbind nulls them again. The quoted field names
 * label the error findRequiredViewAsType raises for a missing or mistyped view.
 */
package com.abc.toutiao.main.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.abc.toutiao.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  public AboutActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvInfoFirst = Utils.findRequiredViewAsType(source, R.id.tv_about_info_first, "field 'mTvInfoFirst'", TextView.class);
    target.mTvInfoSecond = Utils.findRequiredViewAsType(source, R.id.tv_about_info_second, "field 'mTvInfoSecond'", TextView.class);
    target.mTvGroupFirst = Utils.findRequiredViewAsType(source, R.id.tv_about_group_first, "field 'mTvGroupFirst'", TextView.class);
    target.mTvGroupSecond = Utils.findRequiredViewAsType(source, R.id.tv_about_group_second, "field 'mTvGroupSecond'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because unbind ends by nulling target, a second call lands here and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvInfoFirst = null;
    target.mTvInfoSecond = null;
    target.mTvGroupFirst = null;
    target.mTvGroupSecond = null;

    this.target = null;
  }
}

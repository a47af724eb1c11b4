/*
 * Assigns AgreementActivity.mTvInfo from the view with id tv_agreement_info under the given root,
 * and releases it again in unbind.
 */
package com.abc.toutiao.main.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.abc.toutiao.R;

public class AgreementActivity_ViewBinding<T extends AgreementActivity> implements Unbinder {
  protected T target;

  public AgreementActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is absent or the view is not a
    // TextView.
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_agreement_info, "field 'mTvInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvInfo = null;

    this.target = null;
  }
}

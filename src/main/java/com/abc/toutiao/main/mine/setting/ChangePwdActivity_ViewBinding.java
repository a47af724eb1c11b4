/*
 * Wires ChangePwdActivity to its layout. The three EditText fields are looked up by id and
 * assigned, and the confirm view's clicks are routed to onClickChangePwd. unbind reverses both,
 * nulling the fields and removing the click listener.
 */
package com.abc.toutiao.main.mine.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abc.toutiao.R;

public class ChangePwdActivity_ViewBinding<T extends ChangePwdActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener that refers to the activity.
   */
  private View viewChangePwdSure;

  public ChangePwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtPwdOld = Utils.findRequiredViewAsType(source, R.id.et_change_pwd_old, "field 'mEtPwdOld'", EditText.class);
    target.mEtPwdNew = Utils.findRequiredViewAsType(source, R.id.et_change_pwd_new, "field 'mEtPwdNew'", EditText.class);
    target.mEtPwdNewSecond = Utils.findRequiredViewAsType(source, R.id.et_change_pwd_new_second, "field 'mEtPwdNewSecond'", EditText.class);
    viewChangePwdSure = Utils.findRequiredView(source, R.id.tv_change_pwd_sure, "method 'onClickChangePwd'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap normally sends one request.
    viewChangePwdSure.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangePwd();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPwdOld = null;
    target.mEtPwdNew = null;
    target.mEtPwdNewSecond = null;

    // Removing the listener stops a late click from calling into an activity whose fields are
    // already null.
    viewChangePwdSure.setOnClickListener(null);
    viewChangePwdSure = null;

    this.target = null;
  }
}

/*
 * Connects ForgetPwdActivity to its inflated layout. The constructor looks up the four inputs and
 * the confirm button by id, assigns them to the activity's fields, and attaches click listeners
 * that call onClickForget and onClickImageCode. unbind reverses this by nulling the fields and
 * removing both listeners, and it may run only once.
 */
package com.abc.toutiao.main.sign;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abc.toutiao.R;

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the confirm button's listener.
   */
  private View forgetView;

  private View signCodeView;

  public ForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_forget_mobile, "field 'mEtMobile'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_forget_code, "field 'mEtCode'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtPwdSure = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_sure, "field 'mEtPwdSure'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_sure, "field 'mTvSure' and method 'onClickForget'");
    target.mTvSure = Utils.castView(view, R.id.tv_forget_sure, "field 'mTvSure'", TextView.class);
    forgetView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so one tap submits the form once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForget();
      }
    });
    // The captcha trigger has no field of its own, so only its listener is wired.
    view = Utils.findRequiredView(source, R.id.tv_forget_sign_code, "method 'onClickImageCode'");
    signCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageCode();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtMobile = null;
    target.mEtCode = null;
    target.mEtPwd = null;
    target.mEtPwdSure = null;
    target.mTvSure = null;

    forgetView.setOnClickListener(null);
    forgetView = null;
    signCodeView.setOnClickListener(null);
    signCodeView = null;

    this.target = null;
  }
}

/*
 * Connects LoginActivity to its inflated layout. The constructor finds each view by id, fills the
 * four view fields, and attaches five debounced click listeners and one checked-change listener
 * that forward to the activity's handlers. Each wired view is also kept in a field so that unbind
 * can remove its listener. unbind nulls the activity's fields, detaches every listener and clears
 * target, so a second call throws.
 */
package com.abc.toutiao.main.sign;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abc.toutiao.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * The activity whose fields and handlers are bound; null after unbind.
   */
  protected T target;

  private View visibilityToggleView;

  private View agreementCheckBoxView;

  private View loginView;

  private View forgetPwdView;

  private View registerView;

  private View agreementLinkView;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'mEtMobile'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'mEtPwd'", EditText.class);
    // The eye icon is both a field and a click target, so one lookup serves both, and castView
    // checks that the found view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_login_pwd_change, "field 'mIvVisible' and method 'onClickChangeVisible'");
    target.mIvVisible = Utils.castView(view, R.id.iv_login_pwd_change, "field 'mIvVisible'", ImageView.class);
    visibilityToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeVisible();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_login_agreement, "field 'mCbAgreement' and method 'onCheckedAgreement'");
    target.mCbAgreement = Utils.castView(view, R.id.cb_login_agreement, "field 'mCbAgreement'", CheckBox.class);
    // The checkbox listener is not debounced: every change of the checked state, including one
    // made from code, reaches onCheckedAgreement with the new value.
    agreementCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedAgreement(p1);
        }
      });
    // From here on the views are click targets only, so none of them is assigned to an activity
    // field.
    view = Utils.findRequiredView(source, R.id.tv_login_sure, "method 'onClickLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget, "method 'onClickForget'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForget();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_register, "method 'onClickRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_agreement, "method 'onClickAgreement'");
    agreementLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgreement();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtMobile = null;
    target.mEtPwd = null;
    target.mIvVisible = null;
    target.mCbAgreement = null;

    visibilityToggleView.setOnClickListener(null);
    visibilityToggleView = null;
    ((CompoundButton) agreementCheckBoxView).setOnCheckedChangeListener(null);
    agreementCheckBoxView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    agreementLinkView.setOnClickListener(null);
    agreementLinkView = null;

    // Clearing target last makes any later unbind fail at the null check; the checkbox's listener
    // was removed above through a CompoundButton cast because it is a checked-change listener, not
    // a click listener.
    this.target = null;
  }
}

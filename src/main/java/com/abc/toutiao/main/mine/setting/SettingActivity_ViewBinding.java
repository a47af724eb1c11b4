/*
 * Connects SettingActivity's layout to the activity. The constructor finds the three labels and
 * the eight clickable views in the given root view, then attaches listeners that call the matching
 * click methods on the target. Each clickable view is kept in a field so unbind() can detach its
 * listener later. unbind() reverses all of this by clearing the activity's label fields, the
 * listeners and its own target reference, and it may run only once.
 */
package com.abc.toutiao.main.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abc.toutiao.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * The activity that receives the views and clicks; null once unbind has run, which is how a
   * second unbind is detected.
   */
  protected T target;

  private View viewToolbarBack;

  private View viewChangePwd;

  private View viewFontSize;

  private View viewNight;

  private View viewCache;

  private View viewVersion;

  private View viewAgreement;

  private View viewExitLogin;

  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view and copied into that view's own field
    // before its listener is set.
    View view;
    // Required lookups throw if the id is missing or the view is not a TextView, naming the field
    // in the message, so a layout mismatch fails at bind time rather than on first use.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvTitle'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'mTvVersion'", TextView.class);
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_setting_cache, "field 'mTvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onClickBack'");
    viewToolbarBack = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_change_pwd, "method 'onClickChangePwd'");
    viewChangePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangePwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_font_size, "method 'onClickFontSize'");
    viewFontSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFontSize();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_night, "method 'onClickNight'");
    viewNight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNight();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_cache, "method 'onClickClearCache'");
    viewCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_version, "method 'onClickVersion'");
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_agreement, "method 'onClickAgreement'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_exit_login, "method 'onClickExitLogin'");
    viewExitLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExitLogin();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvVersion = null;
    target.mTvCache = null;

    // Removing the listeners drops the anonymous classes that hold target, so these views no
    // longer keep the activity reachable.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewChangePwd.setOnClickListener(null);
    viewChangePwd = null;
    viewFontSize.setOnClickListener(null);
    viewFontSize = null;
    viewNight.setOnClickListener(null);
    viewNight = null;
    viewCache.setOnClickListener(null);
    viewCache = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewExitLogin.setOnClickListener(null);
    viewExitLogin = null;

    // Cleared last, marking the bindings as released.
    this.target = null;
  }
}

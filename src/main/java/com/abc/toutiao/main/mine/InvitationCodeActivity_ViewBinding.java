/*
 * Wires an InvitationCodeActivity: fills mEtCode and mRlRed from source, and sends clicks on the
 * submit view to onClickSubmit through a DebouncingOnClickListener, which drops rapid repeat
 * clicks. unbind undoes all three links and may run only once.
 */
package com.abc.toutiao.main.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abc.toutiao.R;

public class InvitationCodeActivity_ViewBinding<T extends InvitationCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener, which otherwise holds a reference to target.
   */
  private View viewInvitationCode;

  public InvitationCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'mEtCode'", EditText.class);
    target.mRlRed = Utils.findRequiredViewAsType(source, R.id.rl_invitation_red, "field 'mRlRed'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_invitation_code, "method 'onClickSubmit'");
    viewInvitationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtCode = null;
    target.mRlRed = null;

    viewInvitationCode.setOnClickListener(null);
    viewInvitationCode = null;

    this.target = null;
  }
}

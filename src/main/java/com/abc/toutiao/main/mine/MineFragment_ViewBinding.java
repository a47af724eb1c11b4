/*
 * Wires the mine screen's layout into a MineFragment. The constructor finds each view by id,
 * stores nine of them in the fragment's fields, and gives eighteen a click listener that calls the
 * matching fragment method. unbind later reverses all of that. This object keeps the clickable
 * views in its own fields because unbind needs them to detach listeners, including on views the
 * fragment never stores. The constructor must run once with the inflated root before any click can
 * reach the fragment, and unbind may run only once, since a second call throws.
 */
package com.abc.toutiao.main.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abc.toutiao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, and unbind uses its
   * null state to detect a repeated call.
   */
  protected T target;

  /**
   * Each View field below holds a clickable view only so that unbind can remove its listener. The
   * first five also back a fragment field; the rest exist only for their click method.
   */
  private View headView;

  private View weChatView;

  private View invitationCodeView;

  private View problemView;

  private View infoCodeView;

  private View settingView;

  private View goldView;

  private View balanceView;

  private View withdrawView;

  private View invitationView;

  private View walletView;

  private View messageView;

  private View servicePublicView;

  private View incomeView;

  private View friendView;

  private View collectionView;

  private View historyView;

  private View aboutView;

  /**
   * target is final because each anonymous listener captures it and calls back into it. source is
   * the root under which every id below is searched.
   */
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source does not contain the id, and the description string names
    // the field and method in that error. A layout change that drops a view therefore fails here
    // at bind time rather than later as a null.
    view = Utils.findRequiredView(source, R.id.iv_mine_head, "field 'mIvHead' and method 'onClickHead'");
    // castView checks that the view really is a CircleImageView before storing it, and throws with
    // the description if the layout uses a different type.
    target.mIvHead = Utils.castView(view, R.id.iv_mine_head, "field 'mIvHead'", CircleImageView.class);
    headView = view;
    // DebouncingOnClickListener suppresses further clicks until the current one has been handled,
    // so a fast double tap invokes the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHead();
      }
    });
    // These four text views are only displayed, not clicked, so they get no listener and no entry
    // among this object's View fields.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'mTvName'", TextView.class);
    target.mTvGold = Utils.findRequiredViewAsType(source, R.id.tv_mine_gold, "field 'mTvGold'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_mine_balance, "field 'mTvBalance'", TextView.class);
    target.mTvRead = Utils.findRequiredViewAsType(source, R.id.tv_mine_read, "field 'mTvRead'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_we_chat, "field 'mTvWeChat' and method 'onClickWeChat'");
    target.mTvWeChat = Utils.castView(view, R.id.tv_mine_we_chat, "field 'mTvWeChat'", TextView.class);
    weChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_code, "field 'mTvEditICode' and method 'onClickInvitationCode'");
    target.mTvEditICode = Utils.castView(view, R.id.tv_mine_code, "field 'mTvEditICode'", TextView.class);
    invitationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInvitationCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_problem, "field 'mTvReadGuide' and method 'onClickProblem'");
    target.mTvReadGuide = Utils.castView(view, R.id.tv_mine_problem, "field 'mTvReadGuide'", TextView.class);
    problemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProblem();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_i_code, "field 'mTvICode' and method 'onClickInfo'");
    target.mTvICode = Utils.castView(view, R.id.tv_mine_i_code, "field 'mTvICode'", TextView.class);
    infoCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfo();
      }
    });
    // From here on the views are bound for clicks only. findRequiredView still enforces that each
    // is present, but nothing is cast or written into the fragment.
    view = Utils.findRequiredView(source, R.id.iv_mine_setting, "method 'onClickSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_mine_gold, "method 'onClickGold'");
    goldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGold();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_mine_balance, "method 'onClickBalance'");
    balanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBalance();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_withdraw, "method 'onClickWithdraw'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWithdraw();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_invitation, "method 'onClickInvitation'");
    invitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInvitation();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_wallet, "method 'onClickWallet'");
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_message, "method 'onClickMessage'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_service_public, "method 'onClickServicePublic'");
    servicePublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickServicePublic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_income, "method 'onClickIncome'");
    incomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIncome();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_friend, "method 'onClickFriend'");
    friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_collection, "method 'onClickCollection'");
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCollection();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_history, "method 'onClickHistory'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_about, "method 'onClickAbout'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAbout();
      }
    });
  }

  /**
   * Reverses the constructor: clears the nine fragment fields, then removes each listener and
   * drops each view. Afterwards neither this object nor the views keep the fragment reachable
   * through the captured target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here, rather than dereferencing the
    // view fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvGold = null;
    target.mTvBalance = null;
    target.mTvRead = null;
    target.mTvWeChat = null;
    target.mTvEditICode = null;
    target.mTvReadGuide = null;
    target.mTvICode = null;

    // Each listener is removed before its reference is dropped, because afterwards the view would
    // no longer be reachable. Skipping this would leave every view holding a listener that still
    // calls into the fragment.
    headView.setOnClickListener(null);
    headView = null;
    weChatView.setOnClickListener(null);
    weChatView = null;
    invitationCodeView.setOnClickListener(null);
    invitationCodeView = null;
    problemView.setOnClickListener(null);
    problemView = null;
    infoCodeView.setOnClickListener(null);
    infoCodeView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    goldView.setOnClickListener(null);
    goldView = null;
    balanceView.setOnClickListener(null);
    balanceView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    invitationView.setOnClickListener(null);
    invitationView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    servicePublicView.setOnClickListener(null);
    servicePublicView = null;
    incomeView.setOnClickListener(null);
    incomeView = null;
    friendView.setOnClickListener(null);
    friendView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;

    // Nulled last, so the guard above trips only once every field has been cleared.
    this.target = null;
  }
}

package com.example.feng.core.base.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

public abstract class OverlayFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restore the hidden state after the fragment was recreated
        if (savedInstanceState != null) {
            // The key is written by onSaveInstanceState() with the state the fragment had then.
            boolean isSupportHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                fragmentTransaction.hide(this);
            } else {
                // The show and hide are committed together in a single transaction.
                fragmentTransaction.show(this);
            }
            fragmentTransaction.commit();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }
}

package com.example.feng.core.base.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

public abstract class OverlayFragment extends BaseFragment {

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // restore the hidden state after the fragment was recreated
        if (savedInstanceState != null) {
            // The key is written by e(). e() always stores true, so a recreated fragment always
            // takes the hide branch.
            boolean isSupportHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentTransaction fragmentTransaction = n().a();
            if (isSupportHidden) {
                fragmentTransaction.b(this);
            } else {
                // The show and hide are committed together in a single transaction.
                fragmentTransaction.c(this);
            }
            fragmentTransaction.c();
        }
    }


    @Override
    public void e(Bundle outState) {
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", true);
    }
}

/*
 * Base for fragments. onCreateView() builds the root from getLayout(), binds ButterKnife to it and
 * hands it to initView(), and onDestroyView() releases those bindings. loadImage() gives
 * subclasses one ImageLoader setup with full disk caching, a placeholder and centre cropping.
 */
package com.example.feng.core.base.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.feng.core.utils.image.ImageLoader;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        // An Integer is inflated with attachToRoot false, because the fragment manager attaches
        // the returned view to the container itself. A View is used as it is, and anything else,
        // null included, throws.
        if (getLayout() instanceof Integer) {
            rootView = inflater.inflate((int) getLayout(), container, false);
        } else if (getLayout() instanceof View) {
            rootView = (View) getLayout();
        } else
            throw new ClassCastException("setLayout() must be int or emptyView");
        if (rootView != null) {
            // The Unbinder is kept so onDestroyView() can release the bindings.
            unbinder = ButterKnife.bind(this, rootView);
            // initView() runs after binding, so bound fields are already set there.
            initView(savedInstanceState, rootView);
        }
        return rootView;
    }

    public void loadImage(String url, ImageView imageView, int default_pic) {
        // Nothing is loaded while getActivity() returns null.
        if (getActivity() == null) return;
        ImageLoader.with(getActivity()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(default_pic).centerCrop().dontAnimate().into(imageView);
    }

    public abstract void initView(Bundle savedInstanceState, View rootView);

    public abstract Object getLayout();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}

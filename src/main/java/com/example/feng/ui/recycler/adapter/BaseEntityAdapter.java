/*
 * Base for single-layout adapters over Entity rows. The constructor turns on the item load
 * animation and installs the custom load-more footer. loadImage gives subclasses one image chain
 * that caches on disk, center-crops, shows a placeholder and skips animation.
 */
package com.example.feng.ui.recycler.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.core.utils.image.ImageLoader;
import com.example.feng.ui.recycler.CustomLoadMoreView;
import com.example.feng.ui.recycler.entity.Entity;

import java.util.List;

public abstract class BaseEntityAdapter extends BaseQuickAdapter<Entity, BaseViewHolder> {
    public BaseEntityAdapter(int layoutId, List<Entity> data) {
        super(layoutId, data);
        this.openLoadAnimation();
        // With true, an item animates only the first time it appears, not on every rebind.
        this.isFirstOnly(true);
        this.setLoadMoreView(new CustomLoadMoreView());
    }

    public void loadImage(String url, ImageView imageView, int placeHolderImageDrawableId) {
        ImageLoader.with(mContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(placeHolderImageDrawableId)
                .dontAnimate()
                .into(imageView);
    }
}

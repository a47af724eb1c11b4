/*
 * Base for adapters whose Entity rows pick their layout from the itemType value and their grid
 * width from the spanSize value. The adapter acts as its own span lookup, so a GridLayoutManager
 * asks getSpanSize per position and the answer is read straight from that row's map. The
 * constructor mirrors the single-type adapter: first-only load animation and the custom load-more
 * footer.
 */
package com.example.feng.ui.recycler.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.core.utils.image.ImageLoader;
import com.example.feng.ui.recycler.CustomLoadMoreView;
import com.example.feng.ui.recycler.entity.Entity;

import java.util.List;

/**
 * 多类型item的recyclerview adapter基类
 */

public abstract class BaseMultipleEntityAdapter extends
        BaseMultiItemQuickAdapter<Entity, BaseViewHolder> implements BaseQuickAdapter.SpanSizeLookup {

    private static final RequestOptions requestOptions =
            new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .centerCrop();

    public BaseMultipleEntityAdapter(List<Entity> data) {
        super(data);
        this.initAdapter();
    }

    /**
     * Called once from the constructor, after super has stored the data.
     */
    private void initAdapter() {
        //设置跨列
        this.setSpanSizeLookup(this);
        this.openLoadAnimation();
        this.isFirstOnly(true);
        this.setLoadMoreView(new CustomLoadMoreView());
    }

    /**
     * Unlike the single-type adapter, this chain does not call dontAnimate.
     */
    public void loadImage(String url, ImageView imageView, int placeHolderImageDrawableId) {
        ImageLoader.with
                (mContext)
                .load(url)
                .placeholder(placeHolderImageDrawableId)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        final Entity item = getData().get(position);
        if (item != null) {
            // The unchecked cast needs spanSize stored as an Integer, and a row without it fails
            // with a NullPointerException when unboxed; for example put("spanSize", 2) makes that
            // row two columns wide.
            return item.getValue("spanSize");
        }
        // A null row gets a span of 0.
        return 0;
    }

}

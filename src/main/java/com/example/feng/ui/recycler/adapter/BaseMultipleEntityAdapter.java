package com.example.feng.ui.recycler.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.request.e;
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

    private static final e requestOptions =
            new e()
                    .b(h.a)
                    .e()
                    .i();

    public BaseMultipleEntityAdapter(List<Entity> data) {
        super(data);
        this.initAdapter();
    }

    private void initAdapter() {
        //设置跨列
        this.setSpanSizeLookup(this);
        this.openLoadAnimation();
        this.isFirstOnly(true);
        this.setLoadMoreView(new CustomLoadMoreView());
    }

    /**
     * Same loading path as in BaseEntityAdapter, with the placeholder applied before the other
     * options.
     */
    public void loadImage(String url, ImageView imageView, int placeHolderImageDrawableId) {
        ImageLoader.with
                (mContext)
                .b(url)
                .a(placeHolderImageDrawableId)
                .c()
                .a(h.a)
                .a(imageView);
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        final Entity item = getData().get(position);
        if (item != null) {
            return (Integer) item.getValue("spanSize");
        }
        return 0;
    }

}

/*
 * Base for single-type adapters over any bean type; it passes 0 as the layout id, so no item
 * layout is set here.
 */
package com.example.feng.ui.recycler.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseBeanAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    protected BaseBeanAdapter() {
        super(0);
    }
}

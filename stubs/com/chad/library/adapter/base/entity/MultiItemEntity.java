// Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library): a row that names its item type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}

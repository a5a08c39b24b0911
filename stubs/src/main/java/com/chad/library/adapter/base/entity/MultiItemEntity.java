/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): only the members this app calls. */
package com.chad.library.adapter.base.entity;

/** An item that tells a multi-type adapter which layout it needs. */
public interface MultiItemEntity {
    int getItemType();
}

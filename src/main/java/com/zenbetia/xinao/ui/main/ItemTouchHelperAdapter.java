package com.zenbetia.xinao.ui.main;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Hooks an adapter implements for item move, dismiss, select and clear; each call passes the
 * affected ViewHolder, annotated non-null.
 */
public interface ItemTouchHelperAdapter {
    /**
     * On Item has been moved to new position
     *
     * @param fromPosition From position number
     * @param toPosition   To position number
     */
    void onItemMove(@NonNull RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition);

    /**
     * On Item has been dismissed from the adapter
     */
    void onItemDismiss(@NonNull RecyclerView.ViewHolder viewHolder);

    /**
     * On Item is selected
     */
    void onItemSelect(@NonNull RecyclerView.ViewHolder viewHolder);

    /**
     * On item is cleared
     */
    void onItemClear(@NonNull RecyclerView.ViewHolder viewHolder);
}

/*
 * Lists what a drag-sortable grid adapter must offer: removing and reordering items by position,
 * hiding one slot, an edit-mode switch and a placeholder null item.
 */
package com.melvelin.ecity.android.applibrary.adapter;

import java.util.List;

/**
 * 可拖拽排序的GridView的Adapter接口
 */
public interface IDragGridBaseAdapter<T> {

	void removeItem(int position);

	void reorderItems(int oldPosition, int newPosition);

	void setHideItem(int hidePosition);

	void setEditable(boolean isEdit);

	boolean isEditable();

	boolean isDragable(int position);

	List<T> getItems();

	void setItems(List<T> items);

	boolean isNullItem(T item);

	T getNullItem();
}

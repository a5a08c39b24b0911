package com.melvelin.ecity.android.applibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.melvelin.ecity.android.applibrary.adapter.IDragGridBaseAdapter;

/**
 * 可长按拖动排序的 GridView：适配器实现 IDragGridBaseAdapter 且处于可编辑状态时，
 * 长按某项后拖到其他位置即调用 reorderItems 交换顺序。
 */
public class DragGridView extends GridView {

	private int dragPosition = INVALID_POSITION;
	private boolean dragging = false;

	public DragGridView(Context context) {
		super(context);
		init();
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				IDragGridBaseAdapter<?> adapter = getDragAdapter();
				if (adapter == null || !adapter.isEditable() || !adapter.isDragable(position)) {
					return false;
				}
				dragPosition = position;
				dragging = true;
				adapter.setHideItem(position);
				return true;
			}
		});
	}

	private IDragGridBaseAdapter<?> getDragAdapter() {
		ListAdapter adapter = getAdapter();
		return adapter instanceof IDragGridBaseAdapter ? (IDragGridBaseAdapter<?>) adapter : null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			return super.onTouchEvent(ev);
		}
		IDragGridBaseAdapter<?> adapter = getDragAdapter();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int target = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (adapter != null && target != INVALID_POSITION && target != dragPosition
						&& adapter.isDragable(target)) {
					adapter.reorderItems(dragPosition, target);
					dragPosition = target;
					adapter.setHideItem(target);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				dragPosition = INVALID_POSITION;
				if (adapter != null) {
					adapter.setHideItem(-1);
				}
				return true;
			default:
				return true;
		}
	}
}

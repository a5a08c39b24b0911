package com.zenbetia.xinao2.ui.common;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * 竖向时间线装饰：在每行左侧留出 timelineWidth 宽的空间，画一条竖线（颜色由 color 按数据项给出）
 * 和一个节点（drawNode，子类可换成图片）。数据列表须与适配器的行一一对应。
 */
public class ThirdVerTimeline<T> extends RecyclerView.ItemDecoration {

	/** 左侧时间线区域宽度（px） */
	protected float timelineWidth = 60f;
	/** 节点宽高（px） */
	protected float nodeWidth = 30f;
	protected float nodeHeight = 30f;
	/** 节点顶部相对行顶部的距离（px） */
	protected float offset = 20f;
	/** 线宽（px） */
	protected float lineWidth = 3f;

	private List<T> data = new ArrayList<T>();
	private Function1<? super T, Integer> color;

	protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public void setData(List<T> data) {
		this.data = data == null ? new ArrayList<T>() : data;
	}

	public List<T> getData() {
		return data;
	}

	public void setColor(Function1<? super T, Integer> color) {
		this.color = color;
	}

	protected int colorOf(T item) {
		if (color == null || item == null) {
			return Color.LTGRAY;
		}
		Integer c = color.invoke(item);
		return c == null ? Color.LTGRAY : c;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set((int) timelineWidth, 0, 0, 0);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int childCount = parent.getChildCount();
		float xPosition = parent.getPaddingLeft() + timelineWidth / 2f;
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			if (position == RecyclerView.NO_POSITION || position >= data.size()) {
				continue;
			}
			T item = data.get(position);
			linePaint.setColor(colorOf(item));
			linePaint.setStrokeWidth(lineWidth);
			float nodeTop = child.getTop() + offset;
			float nodeBottom = nodeTop + nodeHeight;
			// 上半段：第一个节点之上不画
			if (position > 0) {
				c.drawLine(xPosition, child.getTop(), xPosition, nodeTop, linePaint);
			}
			// 下半段：最后一个节点之下不画
			if (position < data.size() - 1) {
				c.drawLine(xPosition, nodeBottom, xPosition, child.getBottom(), linePaint);
			}
			drawNode(c, parent, state, xPosition, item, child, position);
		}
	}

	/**
	 * 画节点，默认是线色的实心圆。
	 */
	protected void drawNode(Canvas c, RecyclerView parent, RecyclerView.State state, float xPosition, T item,
			View itemView, int adapterPosition) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(colorOf(item));
		c.drawCircle(xPosition, itemView.getTop() + offset + nodeHeight / 2f, Math.min(nodeWidth, nodeHeight) / 2f, p);
	}
}

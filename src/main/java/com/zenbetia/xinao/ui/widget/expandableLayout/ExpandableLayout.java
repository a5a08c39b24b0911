package com.zenbetia.xinao.ui.widget.expandableLayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.widget.PhotoHistoryItemGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可折叠的分组列表：每个 Section 是一个组头和若干子项，点击组头展开或折叠。
 * 组头与子项的视图由 Renderer 填充。视图布局可在 XML 里用 app:parentLayout / app:childLayout 指定；
 * 没有指定时用代码建的默认视图：组头含 title、yaoqingren、shijian、img_yaoqingstate、arrow，
 * 子项含 check_des、child_name、child_role、child_state、child_shijian、comments、recycler_grid、gridview_view。
 */
public class ExpandableLayout extends LinearLayout {

	private static final String NS_APP = "http://schemas.android.com/apk/res-auto";

	/** 填充组头与子项视图 */
	public interface Renderer<P, C> {
		void renderParent(View view, P model, boolean isExpanded, int parentPosition);

		void renderChild(View view, C model, int parentPosition, int childPosition);
	}

	private final List<Section> sections = new ArrayList<Section>();
	/** 每个组：组头视图与子项容器 */
	private final List<View> parentViews = new ArrayList<View>();
	private final List<LinearLayout> childContainers = new ArrayList<LinearLayout>();

	private Renderer renderer;
	private ExpandCollapseListener.ExpandListener expandListener;
	private ExpandCollapseListener.CollapseListener collapseListener;
	private int parentLayout;
	private int childLayout;

	public ExpandableLayout(Context context) {
		this(context, null);
	}

	public ExpandableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		if (attrs != null) {
			parentLayout = attrs.getAttributeResourceValue(NS_APP, "parentLayout", 0);
			childLayout = attrs.getAttributeResourceValue(NS_APP, "childLayout", 0);
		}
	}

	public <P, C> void setRenderer(Renderer<P, C> renderer) {
		this.renderer = renderer;
	}

	public <P> void setExpandListener(ExpandCollapseListener.ExpandListener<P> listener) {
		this.expandListener = listener;
	}

	public <P> void setCollapseListener(ExpandCollapseListener.CollapseListener<P> listener) {
		this.collapseListener = listener;
	}

	public List<Section> getSections() {
		return sections;
	}

	/** 加入一组，按 section.expanded 决定初始是否展开 */
	@SuppressWarnings("unchecked")
	public <P, C> void addSection(final Section<P, C> section) {
		final int index = sections.size();
		sections.add(section);

		View parentView = parentLayout != 0
				? LayoutInflater.from(getContext()).inflate(parentLayout, this, false)
				: buildParentView();
		LinearLayout childContainer = new LinearLayout(getContext());
		childContainer.setOrientation(VERTICAL);
		parentViews.add(parentView);
		childContainers.add(childContainer);
		addView(parentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(childContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		parentView.setClickable(true);
		parentView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = sections.indexOf(section);
				if (section.expanded) {
					collapseAt(position);
				} else {
					expandAt(position);
				}
			}
		});

		for (int i = 0; i < section.children.size(); i++) {
			View childView = childLayout != 0
					? LayoutInflater.from(getContext()).inflate(childLayout, childContainer, false)
					: buildChildView();
			childContainer.addView(childView);
			if (renderer != null) {
				renderer.renderChild(childView, section.children.get(i), index, i);
			}
		}
		childContainer.setVisibility(section.expanded ? VISIBLE : GONE);
		renderParent(index);
	}

	/** 折叠 parent 所在的组 */
	public void collapse(Object parent) {
		int position = indexOfParent(parent);
		if (position >= 0 && sections.get(position).expanded) {
			collapseAt(position);
		}
	}

	/** 展开 parent 所在的组 */
	public void expand(Object parent) {
		int position = indexOfParent(parent);
		if (position >= 0 && !sections.get(position).expanded) {
			expandAt(position);
		}
	}

	private int indexOfParent(Object parent) {
		for (int i = 0; i < sections.size(); i++) {
			if (sections.get(i).parent == parent) {
				return i;
			}
		}
		return -1;
	}

	@SuppressWarnings("unchecked")
	private void expandAt(int position) {
		Section section = sections.get(position);
		section.expanded = true;
		childContainers.get(position).setVisibility(VISIBLE);
		renderParent(position);
		if (expandListener != null) {
			expandListener.onExpanded(position, section.parent, parentViews.get(position));
		}
	}

	@SuppressWarnings("unchecked")
	private void collapseAt(int position) {
		Section section = sections.get(position);
		section.expanded = false;
		childContainers.get(position).setVisibility(GONE);
		renderParent(position);
		if (collapseListener != null) {
			collapseListener.onCollapsed(position, section.parent, parentViews.get(position));
		}
	}

	@SuppressWarnings("unchecked")
	private void renderParent(int position) {
		if (renderer != null) {
			Section section = sections.get(position);
			renderer.renderParent(parentViews.get(position), section.parent, section.expanded, position);
		}
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private TextView text(int id, float sp, int color) {
		TextView tv = new TextView(getContext());
		tv.setId(id);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setTextColor(color);
		return tv;
	}

	/** 默认组头：标题（或邀请人、时间、状态图标）与右侧箭头 */
	private View buildParentView() {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(dp(12), dp(10), dp(12), dp(10));
		row.setMinimumHeight(dp(44));

		LayoutParams wrap = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		row.addView(text(R.id.title, 16, Color.BLACK), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		row.addView(text(R.id.yaoqingren, 15, Color.BLACK), wrap);
		TextView time = text(R.id.shijian, 13, Color.GRAY);
		LayoutParams timeLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		timeLp.leftMargin = dp(8);
		row.addView(time, timeLp);
		ImageView state = new ImageView(getContext());
		state.setId(R.id.img_yaoqingstate);
		LayoutParams stateLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		stateLp.leftMargin = dp(8);
		row.addView(state, stateLp);
		ImageView arrow = new ImageView(getContext());
		arrow.setId(R.id.arrow);
		LayoutParams arrowLp = new LayoutParams(dp(16), dp(16));
		arrowLp.leftMargin = dp(8);
		row.addView(arrow, arrowLp);
		return row;
	}

	/** 默认子项：回复人一行、反馈内容，以及图片网格/列表 */
	private View buildChildView() {
		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(VERTICAL);
		root.setPadding(dp(12), dp(4), dp(12), dp(4));

		LinearLayout line = new LinearLayout(getContext());
		line.setOrientation(HORIZONTAL);
		line.setGravity(Gravity.CENTER_VERTICAL);
		ImageView check = new ImageView(getContext());
		check.setId(R.id.check_des);
		ShapeDrawable dot = new ShapeDrawable(new OvalShape());
		dot.setIntrinsicWidth(dp(10));
		dot.setIntrinsicHeight(dp(10));
		dot.getPaint().setColor(Color.LTGRAY);
		check.setImageDrawable(dot);
		check.setVisibility(GONE);
		line.addView(check, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		int[] ids = {R.id.child_name, R.id.child_role, R.id.child_state};
		for (int id : ids) {
			LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.rightMargin = dp(8);
			line.addView(text(id, 14, Color.DKGRAY), lp);
		}
		line.addView(text(R.id.child_shijian, 12, Color.GRAY),
				new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		root.addView(text(R.id.comments, 13, Color.DKGRAY),
				new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		RecyclerView recycler = new RecyclerView(getContext());
		recycler.setId(R.id.recycler_grid);
		recycler.setNestedScrollingEnabled(false);
		root.addView(recycler, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		PhotoHistoryItemGridView grid = new PhotoHistoryItemGridView(getContext());
		grid.setId(R.id.gridview_view);
		root.addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}
}

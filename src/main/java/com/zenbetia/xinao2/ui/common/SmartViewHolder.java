package com.zenbetia.xinao2.ui.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表行的 ViewHolder：按 id 设置文字、颜色、图片与可见性；整行点击转给 AdapterView.OnItemClickListener。
 */
public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	private AdapterView.OnItemClickListener mListener;

	public SmartViewHolder(View itemView) {
		this(itemView, null);
	}

	public SmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
		super(itemView);
		this.mListener = listener;
		if (listener != null) {
			itemView.setOnClickListener(this);
		}
	}

	/** 设置整行点击监听（null 表示取消） */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.mListener = listener;
		itemView.setOnClickListener(listener == null ? null : this);
	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {
			int position = getAdapterPosition();
			if (position >= 0) {
				mListener.onItemClick(null, v, position, getItemId());
			}
		}
	}

	private View findViewById(int id) {
		return id == 0 ? itemView : itemView.findViewById(id);
	}

	public SmartViewHolder text(int id, CharSequence text) {
		View view = findViewById(id);
		if (view instanceof TextView) {
			((TextView) view).setText(text);
		}
		return this;
	}

	public SmartViewHolder text(int id, int stringId) {
		View view = findViewById(id);
		if (view instanceof TextView) {
			((TextView) view).setText(stringId);
		}
		return this;
	}

	public SmartViewHolder textColorId(int id, int colorId) {
		View view = findViewById(id);
		if (view instanceof TextView) {
			((TextView) view).setTextColor(ContextCompat.getColor(itemView.getContext(), colorId));
		}
		return this;
	}

	public SmartViewHolder image(int id, int imageId) {
		View view = findViewById(id);
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(imageId);
		}
		return this;
	}

	public SmartViewHolder visible(int id) {
		View view = findViewById(id);
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public SmartViewHolder invisible(int id) {
		View view = findViewById(id);
		if (view != null) {
			view.setVisibility(View.INVISIBLE);
		}
		return this;
	}

	public SmartViewHolder gone(int id) {
		View view = findViewById(id);
		if (view != null) {
			view.setVisibility(View.GONE);
		}
		return this;
	}
}

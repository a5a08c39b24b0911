/*
 * Backs an editable grid of AppMenu entries that can be sorted by dragging, implementing the
 * drag-grid adapter contract over a list the caller owns. The shared NULL_ITEM sentinel marks
 * placeholder cells, which are drawn blank and unclickable and are never draggable. The drag grid
 * calls setHideItem to blank the cell being dragged and reorderItems to move an entry. setEditable
 * turns delete icons on or off, and their clicks call removeItem. Each of these changes except
 * reorderItems calls notifyDataSetChanged.
 */
package com.zenbetia.xinao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.view.AppMenu;
import com.melvelin.ecity.android.applibrary.adapter.IDragGridBaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainMenuAdapter extends BaseAdapter implements IDragGridBaseAdapter<AppMenu> {
    /**
     * Placeholder sentinel that isNullItem recognizes by identity, so any other AppMenu, even one
     * built the same way, counts as a real item.
     */
    public static AppMenu NULL_ITEM = new AppMenu(null);
    /**
     * List supplied by the caller and changed in place by reorderItems and removeItem, so the
     * caller sees the new order and the removals.
     */
    private List<AppMenu> items;
    private LayoutInflater mInflater;
    /**
     * Position of the cell to hide during a drag; -1 matches no position, so nothing is hidden.
     */
    private int mHidePosition = -1;
    private boolean isEditable = false;
    private final boolean isShakeEnable = false;

    public MainMenuAdapter(Context context, List<AppMenu> items) {
        super();
        this.items = items;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so visibility and click
        // state set below never carry over from an earlier row.
        View view = mInflater.inflate(R.layout.item_menugridview, null);

        ImageView img_funcIcon_bg = view.findViewById(R.id.gridview_item_funcIcon_bg);
        ImageView img_delIcon = view.findViewById(R.id.gridview_item_delIcon);
        ImageView img_funcIcon = view.findViewById(R.id.gridview_item_funcIcon);
        TextView txt_funcName = view.findViewById(R.id.gridview_item_funcName);
        img_funcIcon_bg.setVisibility(View.GONE);
        img_delIcon.setVisibility(View.GONE);
        if (isEditable()) {// 编辑模式
            // In edit mode only real, deletable items get the delete icon; its listener removes
            // the item at the position captured here.
            if (isNullItem(items.get(position))) {
                // null item doesn't need the delete icon
            }
            else if (!items.get(position).isDeleteable()) {
                // can't delete
            }
            else {
                img_delIcon.setVisibility(View.VISIBLE);
                img_delIcon.setOnClickListener(new OnDeleteButtonClick(position));
            }
        }
        else {// common mode
            view.clearAnimation();
        }

        // Placeholder cells get a white background, a hidden icon and label, no delete icon, and
        // are made non-clickable.
        if (getItem(position) == null || isNullItem(items.get(position))) {
            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            img_funcIcon.setVisibility(View.INVISIBLE);
            txt_funcName.setVisibility(View.INVISIBLE);
            img_delIcon.setVisibility(View.GONE);
            img_funcIcon_bg.setVisibility(View.GONE);
            view.setClickable(false);
        }
        else {
            if (items.get(position).getAMenuComand() == null) {// root item
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            int menuIconResourceId = items.get(position).getMenuIconResourceId();
            // -1 means no icon resource; the icon is set INVISIBLE, so the cell keeps its layout
            // space.
            if (-1 != menuIconResourceId) {
                img_funcIcon.setImageResource(menuIconResourceId);
            }
            else {
                img_funcIcon.setVisibility(View.INVISIBLE);
            }
            // A null or empty name removes the label entirely (GONE), unlike a missing icon, which
            // only hides it.
            if (items.get(position).getName() == null
                    || items.get(position).getName().equalsIgnoreCase("")) {
                txt_funcName.setVisibility(View.GONE);
            }
            else {
                txt_funcName.setText(items.get(position).getName());
            }
            // The cell being dragged is drawn invisible but still fills its slot.
            if (position == mHidePosition) {
                view.setVisibility(View.INVISIBLE);
            }
            view.setBackgroundResource(R.drawable.css_gridviewitem_menu);
        }

        return view;
    }

    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        // Both the source and the target must be draggable, or the list stays unchanged. The item
        // moves by swaps with its neighbour; moving from 1 to 3 swaps (1,2) and then (2,3), so the
        // item ends at 3 and the entries first at 2 and 3 shift up by one. The final set writes
        // the same item back to its new slot.
        if (!isDragable(oldPosition) || !isDragable(newPosition)) {
            return;
        }
        AppMenu temp = items.get(oldPosition);
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        }
        else if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        items.set(newPosition, temp);
    }

    @Override
    public void setHideItem(int hidePosition) {
        this.mHidePosition = hidePosition;
        notifyDataSetChanged();
    }

    @Override
    public void removeItem(int removePosition) {
        // Positions at or beyond the list size are ignored.
        if (items != null && items.size() > removePosition) {
            items.remove(removePosition);
            notifyDataSetChanged();
        }
    }

    @Override
    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEditable() {
        return isEditable;
    }

    @Override
    public List<AppMenu> getItems() {
        return items;
    }

    /**
     * Returns a new list without placeholder entries, in the current order; the adapter's own list
     * is not changed.
     */
    public List<AppMenu> getNotNULLItems() {
        List<AppMenu> tmp = new ArrayList<AppMenu>();
        for (AppMenu menu : items) {
            if (!isNullItem(menu)) {
                tmp.add(menu);
            }
        }
        return tmp;
    }

    @Override
    public void setItems(List<AppMenu> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private class OnDeleteButtonClick implements View.OnClickListener {

        private int index;

        public OnDeleteButtonClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            removeItem(index);
        }
    }

    private Animation createShakeAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(-2, 2,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatMode(RotateAnimation.REVERSE);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setDuration(60);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        return rotateAnimation;
    }

    @Override
    public boolean isDragable(int position) {
        // The last position is never draggable: with five items, position 4 returns false. A null
        // list and placeholder cells are also excluded; for any other item its own flag decides.
        if (items == null || position >= items.size() - 1 || isNullItem(items.get(position))) {
            return false;
        }
        AppMenu func = items.get(position);
        return func.isDragable();
    }

    @Override
    public AppMenu getNullItem() {
        return NULL_ITEM;
    }

    @Override
    public boolean isNullItem(AppMenu item) {
        return (item == NULL_ITEM);
    }
}

/*
 * Binds ProItem cards in a RecyclerView. Each card shows an optional title and tip, an optional
 * action label that opens a popup menu or reports a click, a nested list of label and value rows,
 * an optional detail icon and an optional extra view supplied by the caller. Swipe-to-delete is
 * enabled per item by whether that item carries a swipe listener. Card and action taps reach the
 * single OnItemClickListener as the adapter position.
 */
package com.zenbetia.xinao.pengjie;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.landcompensate.prolist.ProItem;
import com.zenbetia.xinao.ui.landcompensate.wdiget.PopupArrow;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import razerdp.basepopup.BasePopupWindow;

public class PengjieProListAdapter<T extends ProItem> extends BaseRecyclerAdapter<ProItem> {

    /**
     * May be null; then card taps do nothing, and neither does an action without menus.
     */
    private OnItemClickListener listener;
    private Context mContext;

    public PengjieProListAdapter(Context context) {
        super(R.layout.item_pengjie_prolist);
        mContext = context;
    }

    public PengjieProListAdapter.OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(PengjieProListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each optional part is set both visible and gone across its branches because holders are
     * recycled and would otherwise keep the previous item's state.
     */
    @Override
    protected void onBindViewHolder(SmartViewHolder holder, ProItem model, int position) {



        if (TextUtils.isEmpty(model.getProName())) {
            holder.gone(R.id.rl_item_title);
        } else {
            holder.visible(R.id.rl_item_title);
            holder.text(R.id.proname, model.getProName());
        }

        if (!TextUtils.isEmpty(model.getExtra())) {
            holder.visible(R.id.tips);
            holder.text(R.id.tips, model.getExtra());
        } else {
            holder.gone(R.id.tips);
        }

        Button btnDelete = holder.itemView.findViewById(R.id.btnDelete);
        SwipeMenuLayout swipeMenuLayout = holder.itemView.findViewById(R.id.swipemenulayout);
        // The item's own swipe listener decides: with one, swiping is on and the delete button
        // forwards the bound position; without one, swiping is off.
        if (model.getOnSwipeLayoutClickListener() != null) {
            swipeMenuLayout.setSwipeEnable(true);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    model.getOnSwipeLayoutClickListener().onClick(position);
                }
            });
        } else {
            swipeMenuLayout.setSwipeEnable(false);
        }


        // An action replaces the distance view. Tapping it opens a PopupArrow below the label and
        // centred on it when the action has at least one menu entry; with no menus it behaves like
        // a card tap.
        if (model.getAction() != null) {
            holder.visible(R.id.action);
            holder.gone(R.id.distance);
            holder.text(R.id.action, model.getAction().getName());
            TextView action = holder.itemView.findViewById(R.id.action);
            action.setOnClickListener(v -> {
                String[] menus = model.getAction().getMenus();
                if (menus != null && menus.length > 0) {
                    BasePopupWindow.GravityMode gravityMode = BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR;
                    int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    PopupArrow mPopupArrow = new PopupArrow(mContext,model.getAction());
                    mPopupArrow.setBlurBackgroundEnable(false);
                    mPopupArrow.setPopupGravity(gravityMode, gravity);
                    mPopupArrow.showPopupWindow(v);
                } else if (listener != null) {
                    listener.onClick(position);
                }
            });
        } else {
            holder.gone(R.id.action);
        }

        // 初始化 RecyclerView
        RecyclerView recyclerView = holder.itemView.findViewById(R.id.recyclerview);
        // A new layout manager and inner adapter are created on every bind, then filled with the
        // item's Content rows through refresh.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        BaseRecyclerAdapter<ProItem.Content> adapter = new BaseRecyclerAdapter<ProItem.Content>(R.layout.item_prolist_pengjie_recycleview) {
            @Override
            protected void onBindViewHolder(SmartViewHolder contentHolder, ProItem.Content model, int position) {
                contentHolder.text(R.id.left, model.getText());
                contentHolder.text(R.id.right, model.getValue());
                contentHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // forward touches to the outer card so it handles clicks and swipes
                        return holder.itemView.onTouchEvent(event);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.refresh(model.getData());

        LinearLayout extra_view = holder.itemView.findViewById(R.id.extra_view);
        LinearLayout ll_detail_right = holder.itemView.findViewById(R.id.ll_detail_right);
        if (model.isNeedDetailIcon()) {
            ll_detail_right.setVisibility(View.VISIBLE);
        } else {
            ll_detail_right.setVisibility(View.GONE);
        }
        // The extra view is a View object held by the model, so it is first detached from any
        // earlier parent, because Android refuses to add a view that still has one. removeAllViews
        // drops the previous item's view from a recycled holder.
        if (model.getExtraView() != null) {
            extra_view.setVisibility(View.VISIBLE);
            extra_view.removeAllViews();
            ViewGroup parentViewGroup = (ViewGroup) model.getExtraView().getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(model.getExtraView());
            }
            extra_view.addView(model.getExtraView());
        } else {
            extra_view.setVisibility(View.GONE);
        }
        if (listener != null) {
            holder.itemView.findViewById(R.id.card_root).setOnClickListener(v -> listener.onClick(position));
            // The empty listener makes the extra view clickable, so taps on it are consumed there
            // rather than handled by the views around it.
            extra_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }


    /**
     * Receives the adapter position of the tapped card or action.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }
}

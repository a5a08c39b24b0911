/*
 * Binds each ProItem to an item_prolist row card. The card shows a title, a tip line, a deduction
 * badge, a swipe-to-delete button, an action label or a distance, a nested list of label/value
 * rows and an optional caller-supplied extra view. Most visibility decisions come straight from
 * the item's fields, and each branch explicitly sets both states because recycled holders keep
 * their previous visibility. Card clicks and actions without menus go to one OnItemClickListener,
 * which receives the bind-time position. The delete button instead calls the item's own swipe
 * listener.
 */
package com.zenbetia.xinao.ui.landcompensate.prolist;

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
import com.zenbetia.xinao.ui.landcompensate.wdiget.PopupArrow;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import razerdp.basepopup.BasePopupWindow;

public class BaseProListAdapter<T extends ProItem> extends BaseRecyclerAdapter<ProItem> {

    /**
     * Shared by every row: card clicks and menu-less action taps report their position here; when
     * it is null, no card click handler is installed.
     */
    private OnItemClickListener listener;
    /**
     * Used to build the nested lists' layout managers and the action popup.
     */
    private Context mContext;

    public BaseProListAdapter(Context context) {
        super(R.layout.item_prolist);
        mContext = context;
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, final ProItem model, int position) {
        // An empty or null proName hides both the title bar and its divider, so the card starts
        // directly with its content.
        if (TextUtils.isEmpty(model.getProName())) {
            holder.gone(R.id.rl_item_title);
            holder.gone(R.id.fengexian);
        } else {
            holder.visible(R.id.rl_item_title);
            holder.visible(R.id.fengexian);
            holder.text(R.id.proname, model.getProName());
        }

        if (!TextUtils.isEmpty(model.getExtra())) {
            holder.visible(R.id.tips);
            holder.text(R.id.tips, model.getExtra());
        } else {
            holder.gone(R.id.tips);
        }

        // The badge shows only when deductedMoney is non-empty and state is "6". A value of "1"
        // shows fin_yijou, and any other non-empty value shows fin_weikou. For example,
        // deductedMoney "0" with state "6" shows fin_weikou.
        if (!TextUtils.isEmpty(model.getDeductedMoney()) && model.getState().equals("6")) {
            if (model.getDeductedMoney().equals("1")) {
                holder.visible(R.id.fin_yijou);
                holder.gone(R.id.fin_weikou);
            } else {
                holder.visible(R.id.fin_weikou);
                holder.gone(R.id.fin_yijou);
            }
        } else {
            holder.gone(R.id.fin_weikou);
            holder.gone(R.id.fin_yijou);
        }

        final Button btnDelete = holder.itemView.findViewById(R.id.btnDelete);
        final SwipeMenuLayout swipeMenuLayout = holder.itemView.findViewById(R.id.swipemenulayout);
        // Swiping is enabled only when the item carries its own swipe listener, which is given the
        // position captured at bind time.
        if (model.getOnSwipeLayoutClickListener() != null) {
            swipeMenuLayout.setSwipeEnable(true);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    model.getOnSwipeLayoutClickListener().onClick(position);
                }
            });
        } else {
            swipeMenuLayout.setSwipeEnable(false);
        }

        // An item with an action shows the action label in place of the distance view, and the two
        // are mutually exclusive.
        if (model.getAction() != null) {
            holder.visible(R.id.action);
            holder.gone(R.id.distance);
            holder.text(R.id.action, model.getAction().getName());
            TextView action = holder.itemView.findViewById(R.id.action);

            // A non-empty menus array opens a PopupArrow anchored below the tapped label and
            // centred on it. A null or empty array makes the tap behave like a card click through
            // the adapter listener.
            action.setOnClickListener(v -> {
                String[] menus = model.getAction().getMenus();
                if (menus != null && menus.length > 0) {
                    BasePopupWindow.GravityMode gravityMode = BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR;
                    int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

                    PopupArrow mPopupArrow = new PopupArrow(mContext, model.getAction());

                    mPopupArrow.setBlurBackgroundEnable(false);
                    mPopupArrow.setPopupGravity(gravityMode, gravity);
                    mPopupArrow.showPopupWindow(v);
                } else {
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            });
        } else {
            holder.gone(R.id.action);
            holder.visible(R.id.distance);
        }

        RecyclerView recyclerView = holder.itemView.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A fresh inner adapter is created on every bind and filled from model.getData(), so the
        // nested rows always reflect the current item.
        BaseRecyclerAdapter<ProItem.Content> adapter = new BaseRecyclerAdapter<ProItem.Content>(R.layout.item_prolist_recycleview) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder2, ProItem.Content model2, int position2) {
                holder2.text(R.id.left, model2.getText());
                holder2.text(R.id.right, model2.getValue());
                // Touches on the inner rows are passed to the outer card's onTouchEvent, and its
                // return value decides whether they are consumed, so pressing a detail row still
                // acts on the card.
                holder2.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return holder.itemView.onTouchEvent(event);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.refresh(model.getData());

        LinearLayout extra_view = holder.itemView.findViewById(R.id.extra_view);
        LinearLayout ll_detail_right = holder.itemView.findViewById(R.id.ll_detail_right);
        // needDetailIcon alone decides whether the right-hand detail area is shown.
        if (model.isNeedDetailIcon()) {
            ll_detail_right.setVisibility(View.VISIBLE);
        } else {
            ll_detail_right.setVisibility(View.GONE);
        }
        if (model.getExtraView() != null) {
            extra_view.setVisibility(View.VISIBLE);
            // The container is cleared first because a recycled holder may still hold a previous
            // item's extra view.
            extra_view.removeAllViews();
            // A View can have only one parent. If the extra view is still attached elsewhere, for
            // example to the row it was bound to before, it is detached first, otherwise addView
            // would throw IllegalStateException.
            ViewGroup parent = (ViewGroup) model.getExtraView().getParent();
            if (parent != null) {
                parent.removeView(model.getExtraView());
            }
            extra_view.addView(model.getExtraView());

        } else {
            extra_view.setVisibility(View.GONE);
        }

        if (listener != null) {
            holder.itemView.findViewById(R.id.card_root).setOnClickListener(v -> {
                listener.onClick(position);
            });
            // The empty listener makes extra_view clickable, so taps inside it are consumed there
            // rather than falling through to the views around it.
            extra_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}

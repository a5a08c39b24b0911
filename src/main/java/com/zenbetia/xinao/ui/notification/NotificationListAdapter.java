/*
 * Binds each Notification to a list row showing its type name, time and content, plus a dot when
 * its state is "0", and keeps a multi-select state for deleting. Row and delete-button clicks go
 * to the OnAdapterItemListener set by the caller, except that in edit state a row tap toggles its
 * checkbox instead. Selection lives in two places that convert keeps in step: the checks array,
 * indexed by adapter position, and the deleteItem list shared with the caller. setChecks must be
 * given an array at least as long as the data before any row is bound, since convert indexes it by
 * position.
 */
package com.zenbetia.xinao.ui.notification;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.xinao.NotificationFunctionMappingFactory;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.notification.Notification;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;
import com.zenbetia.xinao.ui.widget.picture.OnAdapterItemListener;

import java.util.ArrayList;
import java.util.List;

public class NotificationListAdapter extends BaseQuickAdapter<Notification, BaseViewHolder> {
    private List<Notification> deleteItem;
    /**
     * One flag per adapter position; it stays null until setChecks is called.
     */
    private boolean[] checks;
    /**
     * isEditState makes a row tap toggle the checkbox, and isShow controls checkbox visibility;
     * showCheckBox and hideCheckBox always set both together.
     */
    private boolean isEditState = false;
    private boolean isShow;
    private OnAdapterItemListener itemListener;

    public NotificationListAdapter(int layoutResId, List<Notification> data, List<Notification> deleteItem) {
        super(layoutResId, data);
        // Kept by reference, so changes made here and in the caller's list are the same changes.
        this.deleteItem = deleteItem;
    }

    @Override
    protected void convert(BaseViewHolder helper, Notification item) {
        ConstraintLayout clNotification = (ConstraintLayout) helper.getView(R.id.cl_item_notification);
        SmoothCheckBox cbBox = (SmoothCheckBox) helper.getView(R.id.cb_right_arrow);
        Button btnDelete = (Button) helper.getView(R.id.btnDelete);
        TextView time = (TextView) helper.getView(R.id.time);
        TextView type = (TextView) helper.getView(R.id.type);
        TextView tvContent = (TextView) helper.getView(R.id.tv_second);

        String typeName = NotificationFunctionMappingFactory.getMapingName(item.getType());
        // Falls back to the notification's own function name when the type has no mapped name.
        type.setText(TextUtils.isEmpty(typeName) ? item.getFunname() : typeName);
        // Only one tag form is replaced: "a<br>b</br>c" becomes "a\nb</br>c", because the "</br>"
        // branch runs only when no "<br>" is present.
        if (item.getContent().contains("<br>")) {
            String replace = item.getContent().replace("<br>", "\n");
            tvContent.setText(replace);
        } else if (item.getContent().contains("</br>")) {
            String replace = item.getContent().replace("</br>", "\n");
            tvContent.setText(replace);
        } else {
            tvContent.setText(item.getContent());
        }
        time.setText(item.getSentOn());
        helper.setVisible(R.id.view_item_point, !TextUtils.isEmpty(item.getState()) && item.getState().equals("0"));
        clNotification.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // In edit state a tap only toggles the checkbox instead of opening the item.
                if (isEditState) {
                    cbBox.setChecked(!cbBox.isChecked());
                } else if (itemListener != null) {
                    itemListener.onItemClickListener(v, helper.getAdapterPosition(), item);
                }
            }
        });
        btnDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClickListener(v, helper.getAdapterPosition(), item);
                }
            }
        });

        cbBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                // Records the state at the row's current position and mirrors it in deleteItem,
                // adding an item at most once.
                checks[helper.getAdapterPosition()] = isChecked;
                if (isChecked) {
                    if (!deleteItem.contains(item)) {
                        deleteItem.add(item);
                    }
                } else {
                    if (deleteItem.contains(item)) {
                        deleteItem.remove(item);
                    }
                }
            }
        });
        // Restores the box from checks for the position this view now shows, because recycled
        // views still hold the previous row's state.
        cbBox.setChecked(checks[helper.getAdapterPosition()]);
        //已选为删除项的消息，复选框选上
        for (Notification i : deleteItem) {
            // Any item already in deleteItem, matched by id, is checked even if checks says false,
            // so a selection survives setChecks replacing the array.
            if (i.getId() == item.getId()) {
                cbBox.setChecked(true);
            }
        }
         /*全选收回展开复选框*/
        if (isShow) {
            cbBox.setVisibility(View.VISIBLE);
        } else {
            cbBox.setVisibility(View.GONE);
        }
    }

    /*点击全选*/
    public void selectedAll() {
        // Toggles the whole selection. If every flag is true, all are cleared and deleteItem is
        // emptied; if none or only some are true, all are set and deleteItem receives every item.
        // For example, [true,false,true] becomes all true, and [true,true] becomes all false.
        List<Boolean> all = new ArrayList<>();
        for (boolean check : checks) {
            all.add(check);
        }
        if (all.contains(true) && !all.contains(false)) {//点击一次 全不选
            for (int i = 0; i < checks.length; i++) {
                checks[i] = false;
            }
            deleteItem.clear();
            notifyDataSetChanged();
        } else if (all.contains(false) && !all.contains(true)) {//点击一次 全选
            for (int i = 0; i < checks.length; i++) {
                checks[i] = true;
            }
            deleteItem.clear();
            deleteItem.addAll(mData);
            notifyDataSetChanged();
        } else {  //点击一次 全选
            for (int i = 0; i < checks.length; i++) {
                checks[i] = true;
            }
            deleteItem.clear();
            deleteItem.addAll(mData);
            notifyDataSetChanged();
        }
    }

    public void setChecks(boolean[] checks) {
        this.checks = checks;
        notifyDataSetChanged();
    }

    public void hideCheckBox() {
        isEditState = false;
        isShow = false;
        notifyDataSetChanged();
    }

    public void showCheckBox() {
        isEditState = true;
        isShow = true;
        notifyDataSetChanged();
    }

    public void setItemListener(OnAdapterItemListener itemListener) {
        this.itemListener = itemListener;
    }
}

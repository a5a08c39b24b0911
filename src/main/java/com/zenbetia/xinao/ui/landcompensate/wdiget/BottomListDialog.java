/*
 * Builds a bottom-aligned list dialog that picks one or several BottomItemBean entries and reports
 * them through OnOkClickListener. Callers chain with() and the setters, then call show(). show()
 * copies the data source, marks default entries as checked by position in mCheckStates, builds the
 * dialog and its single- or multi-select adapter, and displays it. In single mode a row click
 * reports the pick and closes the dialog at once. In multi mode, checkbox changes keep
 * selectedValue and mCheckStates in step until the confirm button reports the list.
 * setDefaultValue must run before show, because show reads defaultValue without a null check.
 */
package com.zenbetia.xinao.ui.landcompensate.wdiget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.notification.SmoothCheckBox;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class BottomListDialog {

    private OnOkClickListener listener;

    /**
     * Chooses the row layout, hides the confirm bar and makes a row click report at once; it is
     * true unless setSingleSelected(false) is called.
     */
    private boolean isSingleSelected = true;
    private BaseRecyclerAdapter adapter;
    /**
     * Read only by the confirm button, which is visible only in multi mode.
     */
    private boolean mustSelect;
    /**
     * Current picks, seeded with the defaults; the confirm button hands this live list itself to
     * the listener, not a copy.
     */
    private List<BottomItemBean> selectedValue = new ArrayList<>();
    private List<BottomItemBean> selectedValue1 = new ArrayList<>();
    private List<BottomItemBean> defaultValue;
    private Context context;
    /**
     * Positions in the copied data list that are checked; multi-mode checkboxes are restored from
     * it on every bind, so recycled rows do not keep another row's state.
     */
    private SparseBooleanArray mCheckStates = new SparseBooleanArray();

    /**
     * Instances come only from with(); the context must be an AppCompatActivity because show()
     * casts it.
     */
    private BottomListDialog(Context context) {
        this.context = context;
    }

    public static BottomListDialog with(Context context) {
        return new BottomListDialog(context);
    }

    public BottomListDialog setSingleSelected(boolean isSingleSelected) {
        this.isSingleSelected = isSingleSelected;
        return this;
    }

    public BottomListDialog setMustSelect(boolean mustSelect) {
        this.mustSelect = mustSelect;
        return this;
    }

    public BottomListDialog setDefaultValue(List<BottomItemBean> defaultValue) {
        this.defaultValue = defaultValue;
        // Defaults also form the starting selection, so a confirm without changes reports them; a
        // null list throws from addAll.
        selectedValue.addAll(defaultValue);
        return this;
    }
    public BottomListDialog setOnOkClickListener(OnOkClickListener listener) {
        this.listener = listener;
        return this;
    }
    public void show( List<BottomItemBean> dataSource,int type) {
        // Works on a copy, so the retainAll in single mode trims this list and not the caller's
        // dataSource.
        List<BottomItemBean> data = new ArrayList<>();
        for (BottomItemBean item:dataSource
             ) {
            data.add(item);
        }
         // Type 0 matches defaults on both extra and text, then copies code into the default and
         // extra2 into the data entry; any other type matches on text alone. For example, defaults
         // [A] against data [X, A, Y] mark position 1, so the second row starts checked.
         if(type==0) {
             if (defaultValue.size() > 0) {
                 for (BottomItemBean item : defaultValue
                 ) {
                     for (BottomItemBean item2 : data
                     ) {
                         if (item.getExtra().equals(item2.getExtra()) && item.getText().equals(item2.getText())) {
                             item.setCode(item2.getCode());
                             item2.setExtra2(item.getExtra2());
                             mCheckStates.put(data.indexOf(item2), true);
                         }
                     }
                 }

             }
         }else {
             if (defaultValue.size() > 0) {
                 for (BottomItemBean item : defaultValue
                 ) {
                     for (BottomItemBean item2 : data
                     ) {
                         if ( item.getText().equals(item2.getText())) {
                             mCheckStates.put(data.indexOf(item2), true);
                         }
                     }
                 }

             }
         }


        // onBind reads the adapter field, which is assigned further down after build() but before
        // show().
        CustomDialog customDialog = CustomDialog.build((AppCompatActivity) context, R.layout.bottom_multseleted, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog customDialog, View v) {

                RecyclerView recyclerView = v.findViewById(R.id.basic_ui_rv_dialog_list);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                Drawable mDrawable = ContextCompat.getDrawable(context, R.drawable.fengexain);
                decoration.setDrawable(mDrawable);
                recyclerView.addItemDecoration(decoration);
                recyclerView.setAdapter(adapter);
                adapter.refresh(data);
                TextView tv_no = v.findViewById(com.zenbetia.xinao.pre.R.id.btn_left);
                tv_no.setOnClickListener(view -> {
                    customDialog.doDismiss();
                });


                // The bottom bar holds the confirm button, so single mode has no confirm path and
                // relies on row clicks.
                if (isSingleSelected) {
                    v.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
                } else {
                    v.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                }
                TextView tv_yes = v.findViewById(com.zenbetia.xinao.pre.R.id.btn_right);
                tv_yes.setOnClickListener(confirmView -> {
                    // Without a listener the button only dismisses, and mustSelect is not checked.
                    if (listener != null) {
                        // An empty required selection shows a toast and keeps the dialog open.
                        if (mustSelect && selectedValue.isEmpty()) {
                            ToastUtil.showLong(context, "请至少选择一项");
                            return;
                        } else {
                            listener.onOkClick(selectedValue);
                        }
                    }
                    customDialog.doDismiss();
                });



            }

        }).setAlign(BaseDialog.ALIGN.BOTTOM).setCancelable(true).setFullScreen(false).setCustomLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))

            .setOnShowListener(dialog -> {
          });
         // The adapter must exist before customDialog.show() below, since the bind callback reads
         // the field.
         if (isSingleSelected) {
             adapter = new BaseRecyclerAdapter<BottomItemBean>(R.layout.item_bottom_single_selected) {

                 @Override
                 protected void onBindViewHolder(SmartViewHolder holder, BottomItemBean model, int position) {

                     // 文字展示
                     if (!TextUtils.isEmpty(model.getText())) {
                         holder.text(R.id.name, model.getText());
                     }

                     // The check mark follows the first selected entry, compared by text alone, so
                     // every row sharing that text shows it.
                     if (selectedValue == null || selectedValue.size() == 0) {
                         holder.gone(R.id.ivstate);
                     } else {
                         if (selectedValue.get(0).getText().equals(model.getText())) {
                             holder.visible(R.id.ivstate);
                         } else {
                             holder.gone(R.id.ivstate);
                         }
                     }

                     // 点击
                     holder.itemView.setOnClickListener(v -> {
                         // Replacing the whole selection keeps at most one entry in it.
                         selectedValue.clear();
                         selectedValue.add(model);
                         adapter.notifyDataSetChanged();
                         if (listener != null) {
                             // retainAll keeps only the data entries equal to the clicked model by
                             // equals, so the listener gets the trimmed data list rather than
                             // selectedValue. Without a listener the selection changes and the
                             // dialog stays open.
                             data.retainAll(selectedValue);
                             listener.onOkClick(data);
                             customDialog.doDismiss();
                         }
                     });


                 }
             };

         } else {
             adapter = new BaseRecyclerAdapter<BottomItemBean>(R.layout.item_bottom_mult_selected) {

                 @Override
                 protected void onBindViewHolder(SmartViewHolder holder, BottomItemBean model, int position) {

                     // 文字展示
                     if (!TextUtils.isEmpty(model.getText())) {
                         holder.text(R.id.name, model.getText());
                     }
                     if (!TextUtils.isEmpty(model.getExtra())) {
                         holder.text(R.id.tv_unit, model.getExtra());
                         holder.visible(R.id.tv_unit);
                     }
                     // 多选框
                     SmoothCheckBox smoothCheckBox = holder.itemView.findViewById(R.id.checkbox);
                     // The tag carries the bound position, so the listener reads the row this view
                     // currently shows.
                     smoothCheckBox.setTag(position);
                     // Attached before setChecked below. Each branch acts only when both
                     // selectedValue and mCheckStates differ from the new state, so re-applying a
                     // stored state adds or removes nothing.
                     smoothCheckBox.setOnCheckedChangeListener((v, isChecked) -> {
                         int poi = (int) v.getTag();
                         if (isChecked) {
                       if(indexOf(selectedValue,model)==-1&&!mCheckStates.get(poi)){
                             mCheckStates.put(poi, true);
                             selectedValue.add(model);
                       }
                         } else {
                        if(indexOf(selectedValue,model)!=-1&&  mCheckStates.get(poi)){
                             mCheckStates.delete(poi);
                             selectedValue.remove( indexOf(selectedValue,model));
                         }
                         }

                     });
                     // Restores the row from mCheckStates, which is how default rows appear
                     // checked.
                     smoothCheckBox.setChecked(mCheckStates.get(position));
                     // 点击
                     holder.itemView.setOnClickListener(v -> {
                         // A row click toggles the box and so goes through the same change
                         // listener.
                         smoothCheckBox.toggle();

                     });

                 }
             };

         }
        customDialog.show();

    }
    /**
     * Returns the index of the first entry with equal text and extra, or -1. A selected entry with
     * null text throws.
     */
    public   int indexOf( List<BottomItemBean> selectedValue,BottomItemBean model){
   for (int i=0;i<selectedValue.size();i++){
       // Extras are compared with TextUtils.equals, so two null extras count as a match.
       if(selectedValue.get(i).getText().equals(model.getText())&&TextUtils.equals(selectedValue.get(i).getExtra(), model.getExtra())){
           return i;
       }
   }

        return  -1;
    }

    /***************************************************************************
     * 多选缓存结果变动监听
     ****************************************************************************/
    public interface OnOkClickListener {
        /**
         * Multi mode passes selectedValue on confirm; single mode passes the copied data list
         * trimmed to the clicked entry.
         */
        void onOkClick(List<BottomItemBean>  selected);
    }

}

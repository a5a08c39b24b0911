/*
 * Builds one collapsible section for a group of stuff cancelation models, titled from the first
 * model's name and time, with a list of check box rows that starts hidden. Tapping the title shows
 * or hides the list through the section title listener, while the new button stays hidden. Row
 * taps flip a check box and update two lists. One is saveCheckBoxList, which the caller passes in
 * and may share with other sections. The other is this view's own selectedStuff, which the caller
 * reads back with getSelectedStuff.
 */
package com.zenbetia.xinao.ui.stuffCancelation;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import com.zenbetia.xinao.ui.notification.SmoothCheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.StuffCancelationAddCheckBoxListAdapter;
import com.zenbetia.xinao.model.business.stuffCancelation.StuffCancelationAddModel;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StuffCancelationAddFormView {

    private List<StuffCancelationAddModel> stuffModels;

    private Activity activity;
    private String ylNumber;
    private String wbsCode;

    /**
     * Null until the first row tap, so getSelectedStuff returns null before any selection.
     */
    private List<StuffCancelationAddModel> selectedStuff;//已选择的

    /**
     * Supplied by the caller and changed in place by row taps; it must be non-null.
     */
    private List<StuffCancelationAddModel> saveCheckBoxList;

    public StuffCancelationAddFormView(Activity activity, String ylnumber, List<StuffCancelationAddModel> stuffModels, String wbsCode,List<StuffCancelationAddModel> saveCheckBoxList) {
        this.activity = activity;
        this.ylNumber = ylnumber;
        this.stuffModels = stuffModels;
        this.wbsCode = wbsCode;
        this.saveCheckBoxList = saveCheckBoxList;
    }

    public View inflater() {
        View v = activity.getLayoutInflater().inflate(R.layout.activity_stuff_cancelation_sponsor_fill, null);
        TextView sectionTitle = v.findViewById(R.id.tv_section_title);
        String codeLabel = activity.getString(R.string.stuff_cancelation_before_code);
        String spliter = activity.getString(R.string.title_content_delimeter);
        // stuffModels must be non-empty, or get(0) throws.
        sectionTitle.setText(stuffModels.get(0).getName()+spliter+stuffModels.get(0).getLytime());
        sectionTitle.setOnClickListener(onTitleClickListener);
        Button btnNew =v.findViewById(R.id.btn_new);
        btnNew.setVisibility(View.GONE);

        //设置总的扣减数量
        Map<String,String> stuffCancelationAddMap = new HashMap<String,String>();
        for (StuffCancelationAddModel model :stuffModels){
            stuffCancelationAddMap.put(model.getCode(), model.getLyAddHxTotal());
        }
        for (StuffCancelationAddModel model :stuffModels){
            model.setLyAddHxTotal(stuffCancelationAddMap.get(model.getCode()));
        }
        fillFiedsListView(activity, stuffModels, v);
        return v;
    }

    private void fillFiedsListView(Activity activity, List<StuffCancelationAddModel> stuffModels, View v) {
        ListView lvComplexFields = v.findViewById(R.id.lv_complex_fields);
        setOnItemClickedListener(lvComplexFields);
        StuffCancelationAddCheckBoxListAdapter LvItem = new StuffCancelationAddCheckBoxListAdapter(stuffModels, activity);
        // The list starts hidden and is revealed by tapping the section title.
        lvComplexFields.setVisibility(View.GONE);
        lvComplexFields.setAdapter(LvItem);
    }

    private void setOnItemClickedListener(final ListView lvComplexFields) {
        lvComplexFields.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SmoothCheckBox checkBox = view.findViewById(R.id.cb_stuff_cancelation);
                checkBox.setChecked(!checkBox.isChecked());
                // Any shared entry with the tapped row's code forces the box back to unchecked,
                // with a toast only when the tap had just ticked it. A ticked row tapped again
                // therefore unticks, and a row whose code is already held by another entry can
                // never be ticked.
                for (StuffCancelationAddModel modelCheck : saveCheckBoxList) {
                    if (modelCheck.getCode().equals(stuffModels.get(position).getCode())){
                        if (checkBox.isChecked()){
                            ToastUtil.show(activity,"1",Toast.LENGTH_SHORT);
                        }
                        checkBox.setChecked(false);
                    }
                }

                // After the loop the final box state decides: a ticked model is added once, and an
                // unticked one is removed by equals.
                if(checkBox.isChecked()){
                    if(!saveCheckBoxList.contains(stuffModels.get(position))){
                        saveCheckBoxList.add(stuffModels.get(position));
                    }
                }else{
                    if(saveCheckBoxList.contains(stuffModels.get(position))){
                        saveCheckBoxList.remove(stuffModels.get(position));
                    }
                }
                // selectedStuff follows the same final state, but only for rows of this section.
                updateCachedSelectedStuff(stuffModels.get(position),checkBox.isChecked());
            }
        });
    }

    /**
     * 更新选中状态
     *
     * @param model     : 选择的行项目
     * @param isChecked : 当前选择状态
     */
    private void updateCachedSelectedStuff(StuffCancelationAddModel model, boolean isChecked) {
        if (selectedStuff == null) {
            selectedStuff = new ArrayList<StuffCancelationAddModel>();
        }
        if (isChecked) {
            if (!selectedStuff.contains(model)) {
                selectedStuff.add(model);
            }
        } else {
            if (selectedStuff.contains(model)) {
                selectedStuff.remove(model);
            }
        }
    }

    //定义单击标题的点击方法
    private View.OnClickListener onTitleClickListener = new AbsSectionViewTitleListener() {
        @Override
        public View[] getContentViews(View clickedView) {
            // Assumes the title's parent is a LinearLayout holding the list and the button, or the
            // cast throws; the returned views are the ones the title listener shows or hides.
            LinearLayout parentView = (LinearLayout) clickedView.getParent();
            ListView lv_complex_fields = parentView.findViewById(R.id.lv_complex_fields);
            Button btn_new = parentView.findViewById(R.id.btn_new);
            return new View[]{lv_complex_fields,btn_new};
        }
        @Override
        protected void afterClick(View clickedView, boolean isToShowContent) {
            LinearLayout parentView = (LinearLayout) clickedView.getParent();
            Button btn_new = parentView.findViewById(R.id.btn_new);
            // Runs after each toggle and hides the button again, so only the list changes
            // visibility.
            btn_new.setVisibility(View.GONE);
        }
    };

    /**
     * ylNumber is only stored by the constructor and returned here.
     */
    public String getYlNumber() {
        return ylNumber;
    }

    public List<StuffCancelationAddModel> getSelectedStuff() {
        return selectedStuff;
    }


}

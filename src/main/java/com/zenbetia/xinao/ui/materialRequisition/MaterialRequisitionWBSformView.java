/*
 * Builds one collapsible section of a material requisition form for a single WBS code. It turns
 * the detail items matching that code into rows of a list adapter, titles the section with the WBS
 * name, code and factory code, and later reads the rows' edited count, location and date back out
 * as submit models or as maps keyed by gid. inflate must run before any reader method because it
 * creates the list, adapter and cost view. Adding records and cost changes arrive as UI events and
 * are handed to the caller's listener, which shares the section's row list with the adapter.
 */
package com.zenbetia.xinao.ui.materialRequisition;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.MaterialRequisitionAddListAdapter;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionDetailItem;
import com.zenbetia.xinao.model.business.materialrequisition.MaterialSubmitModel;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.MaterialRequisitionMetaItem;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialRequisitionWBSformView {
    private FragmentActivity activity;
    private String wbsCodeFrom;
    private ListView lvComplexFields;
    /**
     * Holds only the last item built in fillComplexFieldsListView; each row is a separate object
     * in checkBoxList.
     */
    private MaterialRequisitionMetaItem addModel;
    /**
     * The same list instance backs the adapter and is passed to onNewRecordAdded, so rows added
     * there show up after notifyDataSetChanged.
     */
    private List<MaterialRequisitionMetaItem> checkBoxList;
    private ComplexLyRecordListener complexLyRecordListener;
    private MaterialRequisitionAddListAdapter materialRequisitionAddListAdapter;
    private TextView tv_section_right_cost;
    private boolean isDisplay;
    private List<MaterialRequisitionDetailItem> detailList;
    private String wbsName;
    private Map<String, String> wbsCodeToBTypeMap;
    private Map<String, String> wbsToCostMap;
    private String fszyInfo;
    private String name;

    public MaterialRequisitionWBSformView(FragmentActivity activity, String name, String fszyInfo, String wbsform, String wbsName, ComplexLyRecordListener complexLyRecordListener,
                                          List<MaterialRequisitionDetailItem> detailList, Map<String, String> wbsCodeToBTypeMap, Map<String, String> wbsToCostMap) {
        this.activity = activity;
        this.wbsCodeFrom = wbsform;
        this.complexLyRecordListener = complexLyRecordListener;
        this.detailList = detailList;
        this.wbsName = wbsName;
        this.wbsCodeToBTypeMap = wbsCodeToBTypeMap;
        this.wbsToCostMap = wbsToCostMap;
        this.fszyInfo = fszyInfo;
        this.name = name;
    }

    /**
     * Requires wbsCodeFrom to be a key of wbsCodeToBTypeMap, because get is followed directly by
     * equals. Registers this instance on the event bus so onEventMainThread receives events, and
     * each inflated section registers separately.
     */
    public View inflate() {
        EventBusUtil.register(this);
        View view = activity.getLayoutInflater().inflate(R.layout.activity_stuff_cancelation_sponsor_fill,
                null);
        TextView tvTitle = view.findViewById(
                R.id.tv_section_title);
        LinearLayout llTitle = view.findViewById(
                R.id.ll_section_title);
        // Example with btype "1", wbsName "A", code "W1" and name "N": the title is "A(W1)", then
        // "N", then the "工厂编码：" line. With btype "2" the "(附属中压)" tag follows the code and
        // fszyInfo replaces name, or the line is dropped when fszyInfo is empty.
        if (wbsCodeToBTypeMap.get(wbsCodeFrom).equals("2")) {
            if (!TextUtils.isEmpty(fszyInfo)) {
                tvTitle.setText(wbsName + "("
                        + wbsCodeFrom + ")" + "(附属中压)" + "\n" + fszyInfo
                        + "\n工厂编码：" + getFactroy(wbsCodeToBTypeMap.get(wbsCodeFrom)));
            } else {
                tvTitle.setText(wbsName + "("
                        + wbsCodeFrom + ")" + "(附属中压)"
                        + "\n工厂编码：" + getFactroy(wbsCodeToBTypeMap.get(wbsCodeFrom)));
            }
        } else {
            tvTitle.setText(wbsName + "("
                    + wbsCodeFrom + ")" + "\n" + name
                    + "\n工厂编码：" + getFactroy(wbsCodeToBTypeMap.get(wbsCodeFrom)));
        }
        llTitle.setOnClickListener(onTitleClickListener);
        // Must be looked up before fillComplexFieldsListView, which hands this view to the adapter
        // for showing the section cost.
        tv_section_right_cost = view.findViewById(
                R.id.tv_section_right_cost);
        checkBoxList = new ArrayList<>();
        fillComplexFieldsListView(activity, checkBoxList, view,
                complexLyRecordListener);
        Button btnNew = view.findViewById(R.id.btn_new);
        btnNew.setOnClickListener(
                new MyOnNewBtnClickedListener(complexLyRecordListener));
        // Runs the title listener once, right after fill has set the list and button to GONE, so
        // the section's starting visibility comes from that listener.
        llTitle.performClick();
        return view;
    }

    /**
     * For btype "2" the fszyfactory value wins when it is non-empty, otherwise it falls back to
     * factory; every other btype uses factory. Needs a current project with requisition info set.
     */
    public String getFactroy(String btype) {
        Project project = HostApplication.getApplication().getCurrentProject();
        String factory = "";
        if (btype.equals("2")) {
            if (StringUtil.isEmpty(project.getMaterialRequisitionProjectInfo().getFszyfactory())) {
                factory = project.getMaterialRequisitionProjectInfo().getFactory();
            } else {
                factory = project.getMaterialRequisitionProjectInfo().getFszyfactory();
            }
        } else {
            factory = project.getMaterialRequisitionProjectInfo().getFactory();
        }
        return factory;
    }

    private View.OnClickListener onTitleClickListener = new AbsSectionViewTitleListener() {
        @Override
        public View[] getContentViews(View titleVew) {
            // Relies on the title view sitting directly inside a LinearLayout that also holds the
            // list and the New button; the cast fails for any other parent.
            LinearLayout parentView = (LinearLayout) titleVew.getParent();
            ListView lvComplexFields = parentView.findViewById(R.id.lv_complex_fields);
            Button btnNew = parentView.findViewById(R.id.btn_new);
            return new View[]{lvComplexFields, btnNew};
        }

        @Override
        protected void afterClick(View titleVew, boolean isToShowContent) {
            LinearLayout parentView = (LinearLayout) titleVew.getParent();
            Button btnNew = parentView.findViewById(R.id.btn_new);
            // Keeps the New button's visibility in step with whether the content is being shown.
            if (isToShowContent) {
                btnNew.setVisibility(View.VISIBLE);
            } else {
                btnNew.setVisibility(View.GONE);
            }
        }
    };

    private void fillComplexFieldsListView(FragmentActivity activity, final List<MaterialRequisitionMetaItem> checkBoxlist, View view,
                                           ComplexLyRecordListener complexFiedListener) {
        lvComplexFields = view.findViewById(R.id.lv_complex_fields);
        Button btnNew = view.findViewById(R.id.btn_new);
        // A null detailList leaves the section with no rows; only items whose WBS code equals this
        // section's code become rows.
        if (detailList != null) {
            for (MaterialRequisitionDetailItem info : detailList) {
                if (info.getWbsCode().equals(wbsCodeFrom)) {
                    addModel = new MaterialRequisitionMetaItem();
                    addModel.setStorageloc(info.getStorageLoc());
                    addModel.setCode(info.getCode());
                    addModel.setCount(info.getCount());
                    addModel.setDate(info.getGetOn());
                    addModel.setWbscode(info.getWbsCode());
                    addModel.setGid(info.getId());
                    addModel.setDes(info.getName());
                    addModel.setBtype(info.getBtype());
                    addModel.setCost(info.getCost());
                    checkBoxlist.add(addModel);
                }
            }
        }
        materialRequisitionAddListAdapter = new MaterialRequisitionAddListAdapter(activity, checkBoxlist, tv_section_right_cost, wbsToCostMap);
        lvComplexFields.setAdapter(materialRequisitionAddListAdapter);
        // Replaces the listener set in inflate with an equivalent one built from the same record
        // listener.
        btnNew.setOnClickListener(
                new MyOnNewBtnClickedListener(complexFiedListener));
        lvComplexFields.setVisibility(View.GONE);
        btnNew.setVisibility(View.GONE);
    }

    public List<MaterialSubmitModel> getmodel() {
        // Every adapter position is read; rows without a child view on screen are bound to a
        // fresh row view by the adapter.
        int itemCount = lvComplexFields.getCount();
        List<MaterialSubmitModel> submitList = new ArrayList<>();
        for (int index = 0; index < itemCount; index++) {
            MaterialSubmitModel submitModel = new MaterialSubmitModel();
            View itemView = getRowView(index);
            EditText tvCount = itemView.findViewById(R.id.et_material_sum);
            EditText tvLoc = itemView.findViewById(R.id.et_material_local);
            EditText tvDate = itemView.findViewById(R.id.et_material_date);
            String count = tvCount.getText().toString();
            String loc = tvLoc.getText().toString();
            String date = tvDate.getText().toString();
            MaterialRequisitionMetaItem model = (MaterialRequisitionMetaItem) lvComplexFields.getItemAtPosition(index);
            submitModel.setCode(model.getCode());
            submitModel.setWbsCode(model.getWbscode());
            submitModel.setCount(count);
            submitModel.setLoc(loc);
            submitModel.setDate(date);
            // The btype comes from the WBS map for the row's code, not from the btype stored on
            // the row item.
            submitModel.setBtype(wbsCodeToBTypeMap.get(model.getWbscode()));
            submitModel.setCost(model.getCost());
            submitList.add(submitModel);
        }
        return submitList;
    }

    private View getRowView(int position) {
        // Converts an adapter position to a child index. Example: first visible position 3 and
        // position 5 give child 2, the on-screen row holding the user's edits. A position off
        // screen is rebuilt by the adapter with no view to reuse.
        int childIndex = position - lvComplexFields.getFirstVisiblePosition();
        if (childIndex >= 0 && childIndex < lvComplexFields.getChildCount()) {
            return lvComplexFields.getChildAt(childIndex);
        }
        return materialRequisitionAddListAdapter.getView(position, null, lvComplexFields);
    }

    public String getSectionCost() {
        // Returns whatever the adapter last wrote into the cost view, or an empty string if it has
        // written nothing.
        return tv_section_right_cost.getText().toString();
    }

    /**
     * Keys by gid, so two rows with the same gid leave only the later row's count.
     */
    public Map<String, String> getMaterialCount() {
        Map<String, String> gid2Count = new HashMap<>();
        int itemCount = lvComplexFields.getCount();
        for (int index = 0; index < itemCount; index++) {
            View itemView = getRowView(index);
            EditText tvCount = itemView.findViewById(R.id.et_material_sum);
            String count = tvCount.getText().toString();
            MaterialRequisitionMetaItem model = (MaterialRequisitionMetaItem) lvComplexFields.getItemAtPosition(index);
            gid2Count.put(model.getGid(), count);
        }
        return gid2Count;
    }

    public Map<String, String> getMaterialLocal() {
        Map<String, String> gid2Local = new HashMap<>();
        int itemCount = lvComplexFields.getCount();
        for (int index = 0; index < itemCount; index++) {
            View itemView = getRowView(index);
            // Reads the location field.
            EditText tvLocal = itemView.findViewById(R.id.et_material_local);
            String local = tvLocal.getText().toString();
            MaterialRequisitionMetaItem model = (MaterialRequisitionMetaItem) lvComplexFields.getItemAtPosition(index);
            gid2Local.put(model.getGid(), local);
        }
        return gid2Local;
    }

    /**
     * Same walk as getMaterialCount, reading the date field; entries with equal gids overwrite
     * earlier ones.
     */
    public Map<String, String> getMaterialDate() {
        Map<String, String> gid2date = new HashMap<>();
        int itemCount = lvComplexFields.getCount();
        for (int index = 0; index < itemCount; index++) {
            View itemView = getRowView(index);
            EditText tvDate = itemView.findViewById(R.id.et_material_date);
            String date = tvDate.getText().toString();
            MaterialRequisitionMetaItem model = (MaterialRequisitionMetaItem) lvComplexFields.getItemAtPosition(index);
            gid2date.put(model.getGid(), date);
        }
        return gid2date;
    }

    /**
     * Reads no views: loops over as many positions as the list currently has child views, starting
     * at position 0, and maps each row's gid to its WBS code.
     */
    public Map<String, String> getMaterialWBScode() {
        Map<String, String> gid2wbsCode = new HashMap<>();
        int itemCount = lvComplexFields.getChildCount();
        for (int index = 0; index < itemCount; index++) {
            MaterialRequisitionMetaItem model = (MaterialRequisitionMetaItem) lvComplexFields.getItemAtPosition(index);
            gid2wbsCode.put(model.getGid(), model.getWbscode());
        }
        return gid2wbsCode;
    }

    /**
     * Same loop bounds as getMaterialWBScode, mapping each gid to the material code stored on the
     * row item.
     */
    public Map<String, String> getMaterialwlcode() {
        Map<String, String> gid2wlCode = new HashMap<>();
        int itemCount = lvComplexFields.getChildCount();
        for (int index = 0; index < itemCount; index++) {
            MaterialRequisitionMetaItem model = (MaterialRequisitionMetaItem) lvComplexFields.getItemAtPosition(index);
            gid2wlCode.put(model.getGid(), model.getCode());
        }
        return gid2wlCode;
    }

    /**
     * Events with any other id are ignored.
     */
    public void onEventMainThread(UIEvent event) {

        switch (event.getId()) {
            case UIEventStatus.STUFF_CANCELATION_ADD_LIST:
                // The listener is expected to change checkBoxList in place; the adapter is
                // refreshed afterwards so the new rows appear.
                this.complexLyRecordListener.onNewRecordAdded(checkBoxList, event, wbsCodeFrom);
                materialRequisitionAddListAdapter.notifyDataSetChanged();
                break;
            case UIEventStatus.STUFF_CANCELATION_COST_CHANGEING:
                // The event data is cast to a string map; this local shadows the field, which
                // stays unchanged.
                Map<String, String> wbsToCostMap = (Map<String, String>) event.getData();
                this.complexLyRecordListener.onCostChangeing(wbsToCostMap);
                break;
        }
    }

    /**
     * Forwards clicks on the New button to the record listener with this section's WBS code; does
     * nothing when no listener was supplied.
     */
    private final class MyOnNewBtnClickedListener implements View.OnClickListener {
        private ComplexLyRecordListener complexLyRecordListener;

        public MyOnNewBtnClickedListener(ComplexLyRecordListener complexLyRecordListener) {
            this.complexLyRecordListener = complexLyRecordListener;
        }

        @Override
        public void onClick(View v) {
            if (this.complexLyRecordListener != null) {

                this.complexLyRecordListener
                        .onNewRecordClicked(wbsCodeFrom);
            }
        }
    }

    /**
     * Callbacks from a section to its host. The host starts adding a record, fills the shared row
     * list when the add event arrives, and reacts to cost changes.
     */
    public interface ComplexLyRecordListener {
        public void onNewRecordClicked(String wbsCodeFrom);

        public void onNewRecordAdded(List<MaterialRequisitionMetaItem> adapter,
                                     UIEvent event, String wbsCodeFrom);

        public void onCostChangeing(Map<String, String> wbsToCostMap);
    }
}

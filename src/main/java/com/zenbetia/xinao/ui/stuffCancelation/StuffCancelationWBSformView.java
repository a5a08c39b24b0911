/*
 * Builds one collapsible section of a material return form for a single WBS code, then reads the
 * user's entries back from it. The constructor only stores its inputs. inflate registers the
 * object on the event bus and titles the section. It then keeps only the detail rows whose WBS
 * code matches and hands them to a StuffCancelationAddListAdapter, together with the cost label
 * and the shared WBS-to-cost map. The getters read values straight from the ListView's row views,
 * matching each row to the adapter item at the same position. Bus events for added rows or changed
 * costs are passed on to the ComplexFiedListener.
 */
package com.zenbetia.xinao.ui.stuffCancelation;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.StuffCancelationAddListAdapter;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.stuffCancelation.StuffCancelationAddModel;
import com.zenbetia.xinao.network.response.model.GetWLHXByIdResponse.StuffCancelationDetailInfo;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退料申请单应用
 * 单个wbs
 *
 */
public class StuffCancelationWBSformView {

    private Activity activity;
    /**
     * The WBS code this section covers. It filters the detail rows, appears in the title, and is
     * the value the listener receives to tell sections apart.
     */
    private String wbsCodeFrom;//wbs编码
    private String wbsName;
    private List<StuffCancelationAddModel> addlist;
    /**
     * Rows shown by this section. The same list object goes to the adapter and to the listener's
     * onNewFieldsAdded, so rows added to it appear after notifyDataSetChanged.
     */
    private List<StuffCancelationAddModel> checkBoxList;
    private ComplexFiedListener complexFiedListener;
    private ListView lvComplexFields;
    private StuffCancelationAddModel addModel;
    private List<StuffCancelationDetailInfo> detailInfo;
    private TextView tv_section_right_cost;

    public StuffCancelationWBSformView(Activity activity, String wbsform,String wbsName,
                                       ComplexFiedListener complexFiedListener, List<StuffCancelationDetailInfo> detailInfo,Map<String,String>wbsToCostMap) {
        this.activity = activity;
        this.wbsCodeFrom = wbsform;
        this.complexFiedListener = complexFiedListener;
        this.detailInfo = detailInfo;
        this.wbsName = wbsName;
        this.wbsToCostMap = wbsToCostMap;
    }

    private Map<String, String> wbsToCostMap;

    private StuffCancelationAddListAdapter stuffCancelationAddListAdapter;

    /**
     * Call this before any getter, because lvComplexFields and tv_section_right_cost are assigned
     * here. Bus registration also happens here, so events reach this object only after it has been
     * inflated.
     */
    public View inflate() {
        EventBusUtil.register(this);
        View view = activity.getLayoutInflater().inflate(R.layout.activity_stuff_cancelation_sponsor_fill, null);
        TextView tvTitle = view.findViewById(R.id.tv_section_title);
        Project project = HostApplication.getApplication().getCurrentProject();//当前登录人成本

        // The project definition is compared with its dashes removed. For a definition A-01, a WBS
        // code containing A01 puts the project name on the second title line; any other code puts
        // getFszyinfo there.
        if(!wbsCodeFrom.contains(project.getDefinition().replace("-",""))){
            tvTitle.setText(wbsName+"("+wbsCodeFrom+")"+"\n"+project.getFszyinfo());//子成本工程名称
        }else{
            tvTitle.setText(wbsName+"("+wbsCodeFrom+")"+"\n"+project.getName());//本级成本工程名称
        }

        ll_section_title = view.findViewById(R.id.ll_section_title);//复合字段显示范围
        ll_section_title.setOnClickListener(onTitleClickListener);
        tv_section_right_cost = view.findViewById(R.id.tv_section_right_cost);//成本


        // A new list is created on each inflate and filled from detailInfo before the adapter is
        // built around it.
        checkBoxList = new ArrayList<StuffCancelationAddModel>();
        fillComplexFieldsListView(activity, checkBoxList, view, complexFiedListener);//生成复合字段的部分内容

        // Runs the title click handler once, after the list and the new button were set to GONE.
        // The section therefore starts in whatever state that handler produces from hidden
        // content, and the views already carry their adapter.
        ll_section_title.performClick();//模拟代码点击事件
        return view;
    }

    /**
     * Copies each matching detail record into a new StuffCancelationAddModel and adds nothing when
     * detailInfo is null. It then wires up the adapter and the new button and hides both.
     */
    private void fillComplexFieldsListView(Activity activity,
                                           List<StuffCancelationAddModel> checkBoxlist, View view,
                                           ComplexFiedListener complexFiedListener2) {
        lvComplexFields = view.findViewById(R.id.lv_complex_fields);
        Button btnNew = view.findViewById(R.id.btn_new);//复合字段新建按钮

        if (detailInfo != null) {
            for (StuffCancelationDetailInfo info : detailInfo) {

                // Only exact WBS code matches are kept. Each record's getWbscode must be non-null,
                // because equals is called on it.
                if (info.getWbscode().equals(wbsCodeFrom)) {
                    addModel = new StuffCancelationAddModel();
                    addModel.setDes(info.getDes());
                    addModel.setHxcount(info.getHxcount());
                    addModel.setCode(info.getCode());
                    addModel.setYlnumber(info.getYlnumber());
                    addModel.setTcount(info.getTcount());
                    addModel.setLydid(info.getLydid());
                    addModel.setUnitname(info.getUnitname());
                    addModel.setWbscode(info.getWbscode());
                    // Three fields are renamed in the copy: hxtotal becomes lyAddHxTotal, hxway
                    // becomes backWay and hxto becomes gotoProject.
                    addModel.setLyAddHxTotal(info.getHxtotal());
                    addModel.setStorageloc(info.getStorageloc());
                    addModel.setBackWay( info.getHxway());
                    addModel.setGotoProject( info.getHxto());
                    addModel.setCost(info.getCost());
                    checkBoxlist.add(addModel);
                }
            }
        }

        stuffCancelationAddListAdapter = new StuffCancelationAddListAdapter(activity, checkBoxlist,tv_section_right_cost,wbsToCostMap);
        lvComplexFields.setAdapter(stuffCancelationAddListAdapter);
        btnNew.setOnClickListener(new MyOnNewBtnClickedListener(addlist, complexFiedListener2));

        lvComplexFields.setVisibility(View.GONE);//收起复合字段
        btnNew.setVisibility(View.GONE);

    }

    /**
     * 退库存量
     * @return
     */
    public Map<String,String> getStuffHxCount(){
        // Reads the quantity typed in each child row view of the ListView and keys it by item code
        // followed by WBS code, so code M100 in WBS W1 gives key M100W1. When two rows share a
        // pair, the later row's entry replaces the earlier one.
        Map<String,String> stuffHxCount=new HashMap<>();
        int itemCount = lvComplexFields.getChildCount();
        for(int index=0;index<itemCount;index++){
            View bodyView = lvComplexFields.getChildAt(index);
            EditText tvCount=bodyView.findViewById(R.id.et_stuff_cancelation_sum);
            String Count=tvCount.getText().toString();
            StuffCancelationAddModel model=(StuffCancelationAddModel)lvComplexFields.getItemAtPosition(index);
            stuffHxCount.put(model.getCode()+model.getWbscode(),Count);
        }
        return stuffHxCount;
    }

    /**
     * Same walk as getStuffHxCount, but it collects the storage location field under the same
     * code-plus-WBS key.
     */
    public Map<String,String> getStuffHxLocal(){
        Map<String,String> stuffHxLocal=new HashMap<>();
        int itemCount = lvComplexFields.getChildCount();
        for(int index=0;index<itemCount;index++){
            View bodyView = lvComplexFields.getChildAt(index);
            EditText tvLocal=bodyView.findViewById(R.id.et_stuff_cancelation_local);
            String Local=tvLocal.getText().toString();
            StuffCancelationAddModel model=(StuffCancelationAddModel)lvComplexFields.getItemAtPosition(index);
            stuffHxLocal.put(model.getCode()+model.getWbscode(),Local);
        }
        return stuffHxLocal;
    }

    public String getStuffWBSCode(){
        return wbsCodeFrom;
    }

    /**
     * Builds a new submit model for each child row. Code, WBS code and cost come from the adapter
     * item at that position; count, location, way and target project come from what the row's
     * views currently show. checkBoxList itself is left unchanged.
     */
    public List<StuffCancelationAddModel> getmodel() {
        int itemCount = lvComplexFields.getChildCount();
        List<StuffCancelationAddModel>  submitList=new ArrayList<>();
        for(int index=0;index<itemCount;index++){
            StuffCancelationAddModel submitModel=new StuffCancelationAddModel();
            View bodyView = lvComplexFields.getChildAt(index);
            EditText etCount=bodyView.findViewById(R.id.et_stuff_cancelation_sum);
            EditText etLoc=bodyView.findViewById(R.id.et_stuff_cancelation_local);
            TextView tvWay=bodyView.findViewById(R.id.tv_view1);
            EditText tvGotoPro=bodyView.findViewById(R.id.et_stuff_cancelation_goto_project);
            String count = etCount.getText().toString();
            String loc= etLoc.getText().toString();
            String way;
            // The way label becomes a code: the text 转料 gives 2, and any other text, including
            // empty, gives 1.
            if (tvWay.getText().toString().equals("转料"))
                way = "2";
            else way = "1";
            String gotopro=tvGotoPro.getText().toString();
            StuffCancelationAddModel model=(StuffCancelationAddModel)lvComplexFields.getItemAtPosition(index);
            submitModel.setCode(model.getCode());
            submitModel.setWbscode(model.getWbscode());
            submitModel.setCount(count);
            submitModel.setStorageloc(loc);
            submitModel.setBackWay(way);
            submitModel.setGotoProject(gotopro);
            submitModel.setCost(model.getCost());
            submitList.add(submitModel);
        }
        return submitList;
    }

    /**
     * Ignores the list argument and only forwards the click with this section's WBS code. It does
     * nothing when no listener was given.
     */
    private final class MyOnNewBtnClickedListener implements View.OnClickListener {

        private ComplexFiedListener complexFiedListener;

        public MyOnNewBtnClickedListener(List<StuffCancelationAddModel> addlist, ComplexFiedListener complexFiedListener) {
            this.complexFiedListener = complexFiedListener;
        }

        @Override
        public void onClick(View v) {
            if (complexFiedListener != null)
                complexFiedListener.onNewComplexFieldClicked(wbsCodeFrom);
        }

    }

    private LinearLayout ll_section_title;

    /**
     * The toggling itself lives in AbsSectionViewTitleListener. These two overrides supply the
     * views it acts on and set the new button's visibility after each click.
     */
    private View.OnClickListener onTitleClickListener = new AbsSectionViewTitleListener() {

        @Override
        public View[] getContentViews(View v) {

            // Content views are found through the parent of the view passed in, not through this
            // object's fields.
            LinearLayout ll_section_title = (LinearLayout) v.getParent();
            ListView lvComplexFields = ll_section_title.findViewById(R.id.lv_complex_fields);
            Button btnNew = ll_section_title.findViewById(R.id.btn_new);//复合字段新建按钮

            return new View[]{lvComplexFields, btnNew};

        }

        @Override
        protected void afterClick(View v, boolean isToShowContent) {
            LinearLayout ll_section_title = (LinearLayout) v.getParent();

            Button btnNew = ll_section_title.findViewById(R.id.btn_new);//复合字段新建按钮

            if (isToShowContent) {//显示
                btnNew.setVisibility(View.VISIBLE);
            } else {
                btnNew.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Callbacks to the screen hosting the sections. The String each method receives is the
     * section's WBS code, whatever the parameter is called.
     */
    public interface ComplexFiedListener {


        void onNewComplexFieldClicked(String wbsName);

        void onNewFieldsAdded(List<StuffCancelationAddModel> addlist, UIEvent eventData, String wbsName);

        void onCostChangeing(Map<String, String> wbsToCostMap);


    }


    /**
     * For an add-list event, this section calls onNewFieldsAdded with its own list and WBS code
     * before refreshing its adapter. When several sections are registered, the listener therefore
     * gets one call per section.
     */
    public void onEventMainThread(UIEvent event) {
        int id = event.getId();

        switch (id) {
            case UIEventStatus.STUFF_CANCELATION_ADD_LIST:
                complexFiedListener.onNewFieldsAdded(checkBoxList, event, wbsCodeFrom);
                stuffCancelationAddListAdapter.notifyDataSetChanged();
                break;
            case UIEventStatus.STUFF_CANCELATION_COST_CHANGEING:
                // The event data is cast unchecked to a String map, and the map carried by the
                // event, not the field, is passed on.
                Map<String, String> wbsToCostMap = (Map<String, String>) event.getData();
                complexFiedListener.onCostChangeing(wbsToCostMap);
                break;
            default:
                break;
        }
    }
}

/*
 * Shows a per-WBS summary of material control costs for the current project and routes each row to
 * follow-up screens. Every resume requests the WBS list. The WBS handler fills a name-to-key map
 * and the row names, then requests the control detail. The detail handler joins those names with
 * records of btype "0" to build the display rows. Responses come in through event bus callbacks,
 * which are registered in onCreate and unregistered in onDestroy. Row buttons and the action
 * button start child screens, passing the raw detail response and the row models as intent extras.
 */
package com.zenbetia.xinao.ui.materialControl;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.materialcontrol.MaterialControlDisplayModel;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.GetMaterialControlDetailResponse;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.GetMaterialControlWBSResponse;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.MaterialControlAttribute;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.MaterialDetailModel;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物料控制汇总
 */
public class MaterialControlDetailActivity  extends BaseActivity {
    /**
     * Extra key for the raw detail response. MaterialControlDetailListActivity and
     * MaterialControlInitialActivity read it back through this same constant.
     */
    public static final String INTENT_KEY_CONTROL_DATE = "INTENT_KEY_CONTROL_DATE";
    public static final String INTENT_KEY_DISPLAY_MODE = "INTENT_KEY_DISPLAY_MODE";

    /**
     * Read once in initDate; sent with the detail request and checked by typeid in the initial
     * button's handler.
     */
    private Project project;
    private ListView lv_records;
    private MyAdapter adapter;
    /**
     * Stays null until a MATERIAL_CONTROL_DETAIL response arrives, so a child screen started
     * before then receives null for this extra.
     */
    private GetMaterialControlDetailResponse data;
    /**
     * WBS names kept for the current project type; their order is the row order on screen.
     */
    private List<String> wbsNameList;
    /**
     * Holds every WBS typename, not only the filtered ones, mapped to its type key; if two
     * features share a typename, the later one's key wins.
     */
    private Map<String, String> nameToKeyMap;
    /**
     * Created once in initDate and refilled in place on each detail response, so the adapter
     * always reads the same list object.
     */
    private List<MaterialControlDisplayModel> displayMedolList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        // Registered before onResume sends the first request, so its response reaches
        // onEventMainThread.
        EventBusUtil.register(this);
        initDate();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a child screen reloads the WBS list and then
        // the detail, and the totals reflect any changes.
        requestGetWBS();
    }

    private void requestGetWBS() {
        WorkingSpotService.getInstance().getMaterialControlWBS();
    }

    private void requestGetControlDetail() {
        // Dismissed either in the MATERIAL_CONTROL_DETAIL case or by the failure branch of
        // onEventMainThread.
        LoadingDialogUtil.show(this,"正在获取历史记录");
        WorkingSpotService.getInstance().getMaterialControlDetail(project);
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    private void handleGetMaterialWBS(ResponseEvent event) {
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        GetMaterialControlWBSResponse response = (GetMaterialControlWBSResponse)event.getData();
        List<MaterialControlAttribute> features = response.getFeatures();
        nameToKeyMap = new HashMap<>();
        wbsNameList = new ArrayList<>();
        for (MaterialControlAttribute i : features){
            nameToKeyMap.put(i.getAttributes().getTypename(),i.getAttributes().getType());
            // Only features whose protype equals the project's typeid become rows; for example,
            // with typeid "2" only protype "2" features are listed, while the map still holds all
            // of them.
            if (i.getAttributes().getProtype().equals(currentProject.getTypeid())){
                wbsNameList.add(i.getAttributes().getTypename());
            }
        }
        // Chained here so wbsNameList and nameToKeyMap are filled before handleGetMaterialDetail
        // reads them.
        requestGetControlDetail();
    }

    private void handleGetMaterialDetail(ResponseEvent event) {
        // Cleared because this runs on every resume; without it the rows would be appended again
        // each time.
        displayMedolList.clear();
        data = (GetMaterialControlDetailResponse)event.getData();
        List<MaterialDetailModel> controlDetail = data.getControl();
        List<MaterialDetailModel> totalDataList = new ArrayList<>();
        for (MaterialDetailModel i : ListUtil.getSafeList(controlDetail)){
            // Only records with btype "0" feed the summary; all others are left out of this
            // screen.
            if (i.getBtype().equals("0")){
                totalDataList.add(i);
            }
        }
        for (int i = 0 ; i< wbsNameList.size();i++){
            MaterialControlDisplayModel displayModel = new MaterialControlDisplayModel();
            // Costs start as empty strings, so a WBS with no matching record shows blank cells.
            displayModel.setDetailCost("");
            displayModel.setOtherCost("");
            displayModel.setTotalCost("");
            displayModel.setSectionTitle(wbsNameList.get(i));
            displayModel.setSectionTitleid(nameToKeyMap.get(wbsNameList.get(i)));
            for (MaterialDetailModel j : totalDataList){
                // Matches on wbsid against the row's key; if several records match, the last one's
                // costs are kept.
                if (j.getWbsid().equals(nameToKeyMap.get(wbsNameList.get(i)))){
                    displayModel.setOtherCost(j.getOthercost());
                    displayModel.setDetailCost(j.getDetailcost());
                    displayModel.setTotalCost(getStringSum(j.getOthercost(),j.getDetailcost()));
                }
            }
            displayMedolList.add(displayModel);
        }


        // Setting the adapter again rebinds the list to the refilled rows.
        lv_records.setAdapter(adapter);
    }

    /**
     * Parses both costs as doubles, adds them and rounds to two places with mode 4 (half up). For
     * example, "10.005" and "0" give 10.005, which becomes "10.01". A null or non-numeric cost
     * throws.
     */
    private String getStringSum(String othercost, String detailcost) {
        double b = Double.valueOf(othercost) + Double.valueOf(detailcost);
        // Building from String.valueOf(b) makes the rounding work on the double's short decimal
        // form rather than its exact binary value.
        BigDecimal setScale = new BigDecimal(String.valueOf(b)).setScale(2, 4);
        return String.valueOf(setScale);
    }

    private void initDate() {
        project = HostApplication.getApplication().getCurrentProject();
        displayMedolList = new ArrayList<>();
    }

    private void initView() {
        ((TextView) findView(R.id.tv_title)).setText("汇总");
        lv_records = (ListView)findView(R.id.lv_records);
        adapter = new MyAdapter();
    }

    public void onBackButtonClicked(View view) {
        finish();
    }
    /**
     * Opens the change list with the whole row list and the response, but no single row model.
     */
    public void onActionButtonClicked(View view) {
        Intent intent = new Intent(MaterialControlDetailActivity.this, MaterialControlChangeListActivity.class);
        intent.putExtra(INTENT_KEY_CONTROL_DATE,data);
        intent.putExtra("INTENT_KEY_SELECT_MODEL_LIST", (Serializable) displayMedolList);
        startActivity(intent);
    }


    /**
     * Any failed response, including the WBS one, dismisses the dialog and shows a toast; the
     * chain stops there and the rows stay as they were.
     */
    public void onEventMainThread(ResponseEvent event) {
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
        int id = event.getId();
        switch (id) {
            // material control WBS list
            case ResponseEventStatus.MATERIAL_CONTROL_WBS:
                handleGetMaterialWBS(event);
                break;
            // material control detail
            case ResponseEventStatus.MATERIAL_CONTROL_DETAIL:
                LoadingDialogUtil.dismiss();
                handleGetMaterialDetail(event);
                break;
            default:
                break;
        }

    }

    /**
     * Shows only the toasts aimed at this activity.
     */
    public void onEventMainThread(UIEvent event) {
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
    }

    /**
     * Renders displayMedolList. Click listeners are attached again on every getView, so a recycled
     * view always acts on its current row.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return displayMedolList.size();
        }

        @Override
        public Object getItem(int i) {
            return displayMedolList.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHodel hodel;
            // A new row view is inflated only when there is none to recycle; its child views are
            // cached in a holder stored as the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(MaterialControlDetailActivity.this).inflate(R.layout.lv_material_detail_fill, null);
                hodel = new ViewHodel();

                hodel.tvTitle = convertView.findViewById(R.id.tv_action_title);
                hodel.etOther = convertView.findViewById(R.id.view_value_other);
                hodel.etDetail = convertView.findViewById(R.id.view_value_detail);
                hodel.etTotal = convertView.findViewById(R.id.view_value_total);
                hodel.btInitial = convertView.findViewById(R.id.bt_initial);
                hodel.btNew = convertView.findViewById(R.id.bt_new_add);
                hodel.btChange = convertView.findViewById(R.id.bt_change);
                convertView.setTag(hodel);
            } else {
                hodel = (ViewHodel) convertView.getTag();
            }
            // Final so the click listeners below capture this row's model.
            final MaterialControlDisplayModel modle = displayMedolList.get(position);
            hodel.tvTitle.setText(modle.getSectionTitle());
            hodel.etOther.setText(modle.getOtherCost());
            hodel.etDetail.setText(modle.getDetailCost());
            hodel.etTotal.setText(modle.getTotalCost());

            hodel.btInitial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.show(MaterialControlDetailActivity.this, modle.getSectionTitle(), Toast.LENGTH_SHORT);
                    Intent intent;
                    // Every branch, including typeids other than "1" to "3", opens
                    // MaterialControlInitialActivity with the same extras.
                    if (project.getTypeid().equals("1")){
                        intent = new Intent(MaterialControlDetailActivity.this, MaterialControlInitialActivity.class);
                    }else if(project.getTypeid().equals("2")){
                        intent = new Intent(MaterialControlDetailActivity.this, MaterialControlInitialActivity.class);
                    }else if(project.getTypeid().equals("3")){
                        intent = new Intent(MaterialControlDetailActivity.this, MaterialControlInitialActivity.class);
                    }else {
                        intent = new Intent(MaterialControlDetailActivity.this, MaterialControlInitialActivity.class);
                    }
                    intent.putExtra(INTENT_KEY_CONTROL_DATE,data);
                    intent.putExtra(INTENT_KEY_DISPLAY_MODE,modle);
                    startActivity(intent);
                }
            });
            // Opens the new-item list with this row and all rows, so that screen can see the other
            // WBS sections.
            hodel.btNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.show(MaterialControlDetailActivity.this, modle.getSectionTitle(), Toast.LENGTH_SHORT);
                    Intent intent = new Intent(MaterialControlDetailActivity.this, MaterialControlNewListActivity.class);
                    intent.putExtra(INTENT_KEY_CONTROL_DATE,data);
                    intent.putExtra(INTENT_KEY_DISPLAY_MODE,modle);
                    intent.putExtra("INTENT_KEY_SELECT_MODEL_LIST", (Serializable) displayMedolList);
                    startActivity(intent);
                }
            });
            hodel.btChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.show(MaterialControlDetailActivity.this, modle.getSectionTitle(), Toast.LENGTH_SHORT);
                    Intent intent = new Intent(MaterialControlDetailActivity.this, MaterialControlChangeListActivity.class);
                    intent.putExtra(INTENT_KEY_CONTROL_DATE,data);
                    intent.putExtra(INTENT_KEY_DISPLAY_MODE,modle);
                    intent.putExtra("INTENT_KEY_SELECT_MODEL_LIST", (Serializable) displayMedolList);
                    startActivity(intent);
                }
            });
            // Tapping the detail cost cell opens the detail list with fromType "0", a value that
            // does not turn on editing or saving in that screen.
            hodel.etDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.show(MaterialControlDetailActivity.this, modle.getSectionTitle(), Toast.LENGTH_SHORT);
                    Intent intent = new Intent(MaterialControlDetailActivity.this, MaterialControlDetailListActivity.class);
                    intent.putExtra(INTENT_KEY_CONTROL_DATE,data);
                    intent.putExtra(INTENT_KEY_DISPLAY_MODE,modle);
                    intent.putExtra(MaterialControlDetailListActivity.FROM_TYPE,"0");
                    startActivity(intent);
                }
            });
            return convertView;
        }
        /**
         * Caches the row's child views so recycled rows skip findViewById.
         */
        class ViewHodel {
            TextView tvTitle;
            TextView etOther;
            TextView etDetail;
            TextView etTotal;
            TextView btInitial;
            TextView btNew;
            TextView btChange;
        }

    }


}

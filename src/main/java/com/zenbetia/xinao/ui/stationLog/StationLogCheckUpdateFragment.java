/*
 * Lets the user fill in or edit the check items of a station log and hands them to
 * StationLogUpdateActivity for submission. On creation it registers on the event bus, reads the
 * activity's detail data, flag and submit model, and requests the check item configuration. The
 * reply builds one editable row per configured item, prefilled from the saved items when editing.
 * When the activity posts STATION_LOG_SUBMIT_TELL_FRAGMENT2, the rows are copied into the submit
 * model before the activity's submit handler runs, so the submission carries the current items.
 */
package com.zenbetia.xinao.ui.stationLog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.stationLog.StationLogCheckItemModel;
import com.zenbetia.xinao.model.business.stationLog.StationLogModel;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.ui.inspectItems.CustomViewInflater;
import com.zenbetia.xinao.ui.inspectItems.EInspectItemType;
import com.zenbetia.xinao.ui.inspectItems.InspectItem;
import com.zenbetia.xinao.util.JsonAdapterUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StationLogCheckUpdateFragment extends Fragment {

    private LinearLayout ll_container;

    private CustomViewInflater customViewInflater;

    private List<InspectItem> displayInspectItems;
    private StationLogUpdateActivity activity;
    private StationLogModel detailData;
    /**
     * Shared with the activity; handleCheckInfo replaces its check item list on each submit.
     */
    private StationLogModel submitData;
    /**
     * Decides in displayNew whether saved values are merged in; only "UPDATE" merges them.
     */
    private String flag;

    public StationLogCheckUpdateFragment() {
    }

    /**
     * handleCheckInfo writes into submitData. initData takes it from the activity as well, so a
     * fragment that the system re-creates through the no-argument constructor has it too.
     */
    public StationLogCheckUpdateFragment(StationLogModel submitData) {
        this.submitData = submitData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stationlog_checkinfo, null);
        // Registers before initView sends the configuration request, so the reply is caught;
        // onDestroy unregisters.
        EventBusUtil.register(this);
        initData();
        initView(view);
        setOnClickListener();
        return view;
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Must run before the reply arrives, since displayNew reads flag and detailData and
     * handleCheckInfo writes into submitData.
     */
    private void initData() {
        activity = (StationLogUpdateActivity) getActivity();
        detailData = activity.getDetailData();
        flag = activity.getFlag();
        submitData = activity.getSubmitData();
    }

    private void initView(View view) {
        ll_container = view.findViewById(R.id.ll_container);
        customViewInflater = new CustomViewInflater(getActivity());
        // The dialog is dismissed in onEventMainThread, either on the reply or on any failed
        // event.
        LoadingDialogUtil.show(getActivity(), "正在查询检查内容");
        ProjectService.getInstance()
                      .getCommonStationLog(ServiceUrlManager.getLogCheckConfs(),
                              ResponseEventStatus.STATION_LOG_GET_CHECK_ITEM, getCheckParameter(), false);


    }

    private Map<String, String> getCheckParameter() {
        // Sends no filters, so the whole check item configuration is requested.
        return new HashMap<>();
    }

    /**
     * Builds rows from the saved items alone, whereas displayNew builds them from the
     * configuration reply.
     */
    private void displayView() {
        List<StationLogCheckItemModel> checkItems = detailData.getCheckItem();
        if (ListUtil.isEmpty(checkItems)){
            return;
        }
        displayInspectItems = new ArrayList<>();
        for (StationLogCheckItemModel i : checkItems) {
            InspectItem inspectItem = new InspectItem();
            inspectItem.setId(i.getGid());
            inspectItem.setName(i.getName());
            inspectItem.setAlias(i.getAlias());
            inspectItem.setValue(i.getValue());
            inspectItem.setEdit(true);
            inspectItem.setType(EInspectItemType.TEXTADD);
            inspectItem.setVisible(true);

            displayInspectItems.add(inspectItem);
            ll_container.addView(customViewInflater.inflate(inspectItem));
        }
    }

    private void displayNew(ResponseEvent event) {
        JSONObject data = (JSONObject) event.getData();
        List<StationLogCheckItemModel> stationLogCheckItemModels = JsonAdapterUtil.parseLogChecksLists(data);
        // When the configuration holds no items, no rows are added and displayInspectItems keeps
        // its earlier value.
        if (ListUtil.isEmpty(stationLogCheckItemModels)){
            return;
        }
        displayInspectItems = new ArrayList<>();
        // Row i of the configuration is paired by index with saved item i. In UPDATE mode
        // configuration rows beyond the saved items start with empty values and id "-1".
        for(int i=0;i< stationLogCheckItemModels.size();i++){
            InspectItem inspectItem = new InspectItem();
            inspectItem.setName(stationLogCheckItemModels.get(i).getName());
            inspectItem.setAlias(stationLogCheckItemModels.get(i).getAlias());
            // Example: with 5 configured rows and 3 saved items in UPDATE mode, rows 0 to 2 take
            // the saved gid and value, and rows 3 and 4 start empty with id "-1". With any other
            // flag, all 5 rows start empty.
            if (flag.equals("UPDATE") && i < detailData.getCheckItem().size()){
                inspectItem.setId(detailData.getCheckItem().get(i).getGid());
                inspectItem.setValue(detailData.getCheckItem().get(i).getValue());
            }else{
                inspectItem.setValue("");
                inspectItem.setId("-1");
            }
            // The default value comes from the configuration row, whichever branch ran above.
            inspectItem.setDefaultValue(stationLogCheckItemModels.get(i).getDefaultvalue());
            inspectItem.setEdit(true);
            inspectItem.setType(EInspectItemType.TEXTADD);
            inspectItem.setVisible(true);
            displayInspectItems.add(inspectItem);
            ll_container.addView(customViewInflater.inflate(inspectItem));
        }
    }

    public void onEventMainThread(ResponseEvent event) {
        // Any failed event, not just the configuration request, dismisses the dialog and shows its
        // message.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(getActivity(), event.getMessage());
            return;
        }
        if (event.getId() == ResponseEventStatus.STATION_LOG_GET_CHECK_ITEM) {
            LoadingDialogUtil.dismiss();
            displayNew(event);
        }

    }

    public void onEventMainThread(UIEvent event) {
        switch (event.getId()) {
            // submit button clicked: collect check items, then submit
            case UIEventStatus.STATION_LOG_SUBMIT_TELL_FRAGMENT2:
                // Items are copied into submitData first, so the submission the activity then
                // starts carries them.
                handleCheckInfo();
                activity.handleClickSubmitButton();
                break;
            default:
                break;
        }
    }

    private void setOnClickListener() {

    }

    private void handleCheckInfo() {
        // If no rows were built, submitData still receives an empty list, which replaces any check
        // items it held.
        List<StationLogCheckItemModel> checkLists = new ArrayList<>();
        if (!ListUtil.isEmpty(displayInspectItems)) {
            StationLogCheckItemModel checkItemModel;
            for (InspectItem i : displayInspectItems) {
                checkItemModel = new StationLogCheckItemModel();
                checkItemModel.setGid(i.getId());
                checkItemModel.setName(i.getName());
                checkItemModel.setAlias(i.getAlias());
                // Each row's id, name, alias and value are copied; the configuration default value
                // is not.
                checkItemModel.setValue(i.getValue());
                checkLists.add(checkItemModel);
            }
        }
        submitData.setCheckItem(checkLists);
    }

}

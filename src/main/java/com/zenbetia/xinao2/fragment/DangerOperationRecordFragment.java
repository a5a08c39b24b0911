/*
 * Shows one page of dangerous-work records for the project model held by the host
 * DangerOperationRecordsListActivity2. The page holds either the completed records (frstate 4) or
 * all the others. Each lazy resume asks DangerOperationService for the list. The reply comes back
 * as a ResponseEvent on the main thread, because the fragment registers with EventBusUtil while
 * its view exists. It is then filtered and handed to the adapter. A tap opens a detail or approval
 * screen, and a long press on the user's own pending record offers deletion, after which the list
 * is fetched again. When the activity was started from a notification, the fragment opens the
 * matching record once the list arrives.
 */
package com.zenbetia.xinao2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ThreeRecordsCommonAdapter;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.WxzyRecordsModel;
import com.zenbetia.xinao2.network.response.model.GetWxzyDetailResponse.WxzyReordsListResponse;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxzyProModel;
import com.zenbetia.xinao2.service.DangerOperationService;
import com.zenbetia.xinao2.ui.dangeroperation.DangerOperationCheckActivity;
import com.zenbetia.xinao2.ui.dangeroperation.DangerOperationDetailRecord;
import com.zenbetia.xinao2.ui.dangeroperation.DangerOperationRecordsListActivity2;
import com.shizhefei.fragment.LazyFragment;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class DangerOperationRecordFragment extends LazyFragment {


    /**
     * These three keys are put as extras on the Intent that goNextActivity starts.
     */
    public static final String NEXT_ACTIVITY_NAME = "nextActivityName";
    public static final String RECORDS_EVENT_INFO = "recordsEventInfo";
    public static final String IS_CHECK_PERMISSION = "isCheckPermission";
    private ListView lvRecords;
    /**
     * Filtered list passed to the adapter, so a list position indexes it directly.
     */
    private List<WxzyRecordsModel> infos;
    private ThreeRecordsCommonAdapter adapter;
    /**
     * Set from the host intent and cleared after the first navigation, so later reloads do not
     * open the record again.
     */
    private boolean isLunched;
    private String funid;
    /**
     * Every record regardless of completion, so a notification target can be found even when it
     * belongs on the other page.
     */
    private List<WxzyRecordsModel> allInfos;
    private WxzyProModel model;
    private boolean isFq;
    private boolean isComplete;
    /**
     * The flag picks which half of the list this instance shows and blocks deletion on the
     * completed half.
     */
    public DangerOperationRecordFragment(boolean isComplete){
        this.isComplete = isComplete;
    }
    private boolean isSp;

    /**
     * 创建了延迟加载的onCreateView
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {

        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_wxzt_record);
        // Registered here and unregistered in onDestroyViewLazy, so reply events reach the
        // fragment only while its view exists.
        EventBusUtil.register(this);
        initDataSource();
        initUI();
    }

    @Override
    protected void onDestroyViewLazy() {
        EventBusUtil.unregister(this);
        super.onDestroyViewLazy();
    }

    private void initDataSource() {
        // The extras are read from the host activity's intent, not from fragment arguments.
        isLunched = getActivity().getIntent().getBooleanExtra("lunchedByNotifycation", false);
        if (isLunched) {
            funid = getActivity().getIntent().getStringExtra("functionId");
        }
        // The host must be DangerOperationRecordsListActivity2, or this cast fails; its model
        // supplies the request and the isFq and isSp flags.
        model = ((DangerOperationRecordsListActivity2) getActivity()).model;
        isFq = model.isfq();
        isSp = model.issp();
    }

    private void initUI() {
        lvRecords = (ListView) findViewById(R.id.lv_records);
        adapter = new ThreeRecordsCommonAdapter(getActivity());
        lvRecords.setAdapter(adapter);
        lvRecords.setOnItemClickListener(listener);
        lvRecords.setOnItemLongClickListener(longClickListener);
    }

    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            WxzyRecordsModel info = infos.get(position);
            goNextActivity(info);
        }
    };

    protected void goNextActivity(WxzyRecordsModel wxzyinfo) {
        Intent intent = new Intent();
        intent.putExtra(NEXT_ACTIVITY_NAME, wxzyinfo.getType());
        intent.putExtra(RECORDS_EVENT_INFO, wxzyinfo);
        intent.putExtra(IS_CHECK_PERMISSION, isSp);
        // A state of "0" only shows a prompt and returns, so nothing is started and isLunched
        // stays set.
        if ("0".equals(wxzyinfo.getWspstate())) {
            Toast.makeText(getActivity(), getString(R.string.please_apply_new_work),
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The work type is compared with the text of the gczy string resource, not with a
            // code.
            if (getString(R.string.gczy).equals(wxzyinfo.getWtype())) {
                intent.putExtra("isSpecialTable", true);
            } else {
                intent.putExtra("isSpecialTable", false);
            }
            // Example: state "-1" with isSp true opens DangerOperationCheckActivity; state "-1"
            // with isSp false, or any other state, opens DangerOperationDetailRecord.
            if ("-1".equals(wxzyinfo.getWspstate()) && isSp) {
                intent.setClass(getActivity(), DangerOperationCheckActivity.class);
            } else {
                intent.setClass(getActivity(), DangerOperationDetailRecord.class);
            }

        }
        intent.putExtra("isFq", isFq);
        getActivity().startActivity(intent);
        // The host activity's flag is cleared as well as this fragment's.
        isLunched = false;
        ((DangerOperationRecordsListActivity2) getActivity()).isLunched = false;
    }

    /**
     * -1 means no record is chosen; the dialog listener deletes only when the value is 0 or more.
     */
    private int curDelId = -1;

    AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
            WxzyRecordsModel info = infos.get(position);
            User user = HostApplication.getApplication().getCurrentUser();
            // Integer.parseInt throws NumberFormatException if the user id is not numeric.
            int cuid = Integer.parseInt(user.getId());
            // Deletion is offered only on the not-completed page, for state "-1", and for records
            // the current user applied for.
            if (!isComplete && info.getWspstate().equals("-1") && info.getSqrid() == cuid) {
                curDelId = Integer.parseInt(info.getWxzyid());
                showDeleteRecordDlg();
            }
            // Returning true consumes the long press, so the item click does not fire as well.
            return true;
        }
    };

    private void showDeleteRecordDlg() {
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity(), "提示",
                getString(R.string.be_sure_to_delete_new_record),
                dialogListener, CustomAlertDialog.DialogStyle.YESNO);
        // The button labels are swapped: the positive button reads cancel and the negative reads
        // confirm, which is why confirmation comes back as result false.
        dialog.setPositiveButtonTitle("取消");
        dialog.setNegativeButtonTitle("确定");
        dialog.show();
    }

    private CustomAlertDialog.OnCustomDialogListener dialogListener = new CustomAlertDialog.OnCustomDialogListener() {

        @Override
        public void back(boolean result) {

            if (result == false) {
                // 确定
                if (curDelId >= 0) {
                    LoadingDialogUtil.show(getActivity(),
                            getString(R.string.danger_operation_deleting_record));
                    // The outcome arrives later as DelWxzyInfoDoneEvent.
                    DangerOperationService.getInstance().delWxzyInfo(curDelId);
                }
            }
        }
    };

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Every lazy resume fetches the list again, so returning from a detail screen shows
        // current states.
        requestRecordsList();
    }

    private void requestRecordsList() {
        LoadingDialogUtil.show(getActivity(), R.string.getting_wxzy_records);
        DangerOperationService.getInstance().getWxzyRecords(
                model);
    }

    public void onEventMainThread(ResponseEvent evt) {
        // A failed reply of any id only closes the loading dialog and leaves the list as it is.
        if (!evt.isOK()) {
            LoadingDialogUtil.dismiss();
            return;
        }
        int id = evt.getId();
        // Ids not handled by this switch are ignored; the bus may deliver replies meant for other
        // screens.
        switch (id) {
            case ResposeEventStatus.GetWxzyRecordDoneEvent:
                handleGetRecordsListDoneEvent(evt);
                break;
            case ResposeEventStatus.DelWxzyInfoDoneEvent:
                handleDelWxzyInfoDoneEvent(evt);
                break;
        }
    }

    private void handleGetRecordsListDoneEvent(ResponseEvent evt) {
        LoadingDialogUtil.dismiss();
        WxzyReordsListResponse response = (WxzyReordsListResponse) evt.getData();
        List<com.zenbetia.xinao2.network.response.model.GetWxzyDetailResponse.WxzyRecordsModel> data = response.getData();
        infos = adapteCompleteRecords(data, isComplete);
        // The jump runs after filtering so that allInfos has been rebuilt for displayData.
        if (isLunched) {
            WxzyRecordsModel wxzyRecordsModel = displayData();
            if (wxzyRecordsModel != null) {
                goNextActivity(wxzyRecordsModel);
            }
        }
        // The adapter is updated even when a new activity has just been started.
        adapter.setDataSource(infos);
    }

    private WxzyRecordsModel displayData() {
        WxzyRecordsModel result = null;
        // The loop does not stop early, so the last record with that id wins; it returns null if
        // none matches.
        for (WxzyRecordsModel info : allInfos) {
            if (info.getWxzyid().equals(funid)) {
                result = info;
            }
        }
        return result;
    }

    private List<WxzyRecordsModel> adapteCompleteRecords(
            List<com.zenbetia.xinao2.network.response.model.GetWxzyDetailResponse.WxzyRecordsModel> data, boolean isComplete) {
        List<WxzyRecordsModel> complete = new ArrayList<WxzyRecordsModel>();
        List<WxzyRecordsModel> noComplete = new ArrayList<WxzyRecordsModel>();
        allInfos = new ArrayList<WxzyRecordsModel>();
        for (com.zenbetia.xinao2.network.response.model.GetWxzyDetailResponse.WxzyRecordsModel wxzyRecordsModel : data) {
            // Example: frstate 4 goes to complete and frstate 2 goes to noComplete; both also go
            // to allInfos.
            if (wxzyRecordsModel.getFrstate() == 4) {
                complete.add(adapteModel(wxzyRecordsModel));
            } else {
                noComplete.add(adapteModel(wxzyRecordsModel));
            }
            // adapteModel runs again here, so allInfos holds separate objects from those in the
            // returned list.
            allInfos.add(adapteModel(wxzyRecordsModel));
        }
        if (isComplete) {
            return complete;
        } else {
            return noComplete;
        }
    }

    /**
     * Type and wtype both take the description; definition and name come from the project model,
     * not from the record.
     */
    private WxzyRecordsModel adapteModel(com.zenbetia.xinao2.network.response.model.GetWxzyDetailResponse.WxzyRecordsModel wxzy) {
        WxzyRecordsModel info = new WxzyRecordsModel();
        info.setId(wxzy.getProid());
        info.setType(wxzy.getDesc());
        info.setWtype(wxzy.getDesc());
        info.setWxzyid(wxzy.getGid());
        info.setFrstate(wxzy.getFrstate());
        // Concatenating with "" turns shstate into text, for example -1 becomes "-1", which the
        // string checks in goNextActivity and the long-press listener compare against.
        info.setWspstate("" + wxzy.getShstate());
        info.setAddress(wxzy.getWorkaddr());
        info.setDefinition(model.getCode());
        info.setName(model.getName());
        info.setSqrid(wxzy.getSqrid());
        info.setSqr(wxzy.getSqr());
        return info;
    }

    private void handleDelWxzyInfoDoneEvent(ResponseEvent evt) {
        LoadingDialogUtil.dismiss();
        // Reloading after deletion removes the record from view using the server's list.
        requestRecordsList();
    }
}

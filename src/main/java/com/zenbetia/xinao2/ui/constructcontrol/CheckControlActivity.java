/*
 * Shows the child procedures of a procedure model passed in the intent as an always-expanded list,
 * and lets each entry open the submit screen, open the procedure list, or be deleted. Data comes
 * from the intent and the application's current project in onCreate, then the adapter's button
 * callbacks drive navigation or deletion. Deletion runs in two steps: a confirmation dialog
 * records the row in deletePosition, then a ProjectService request is answered asynchronously
 * through the event bus in onEventMainThread. When launched with INTENT_KEY_ISLUNCHED true, the
 * screen skips the list and goes straight to the submit screen for the child matching
 * INTENT_KEY_RQ_GX_ID.
 */
package com.zenbetia.xinao2.ui.constructcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureListActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.adapter.CheckControlAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.network.response.model.WorkControl.PrecedureCommonListModel;
import com.zenbetia.xinao2.service.ProjectService;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

import java.io.Serializable;

/**
 * 巡检管理界面
 */
public class CheckControlActivity extends BaseActivity {
    
    /**
     * 传给提交页面的二级工序对象
     */
    public static final String SECOND_PROCEDURE_MODEL = "SECOND_PROCEDURE_MODEL";
    /** * 如果为true，直接进入对应工序的提交页面，否则表示正常进入当前页面 */
    public static final String INTENT_KEY_ISLUNCHED = "INTENT_KEY_ISLUNCHED";

    public static final String IS_CONNECTED = "isConnected";

    /**
     * Captured from the application once in initDataSource and used for deletion requests and for
     * restoring the current project before navigating away.
     */
    private Project project;

    private boolean isLunched;

    /**
     * Row chosen for deletion, or -1 while no delete has been requested; the dialog listener
     * ignores a confirmation while it is negative.
     */
    private int deletePosition = -1;

    /** 用于查找二级工序的rqgx_id */
    public static final String INTENT_KEY_RQ_GX_ID = "INTENT_KEY_RQ_GX_ID";
    private String rqgxId;

    private ExpandableListView lvContent;

    /**
     * Must be supplied under the "PROCEDURE_MODEL" extra, since initUI reads its children without
     * a null check.
     */
    private PrecedureCommonListModel model;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_control);

        // Registered before any request can be sent so the delete response event is not missed;
        // paired with the unregister in onDestroy.
        EventBusUtil.register(this);

        initDataSource();
        initUI();
    }

    /**
     * 加载数据源
     */
    private void initDataSource() {
        project = HostApplication.getApplication().getCurrentProject();
        // Read as an untyped extra, so a value of another type fails here with a
        // ClassCastException.
        model = (PrecedureCommonListModel)getIntent().getSerializableExtra("PROCEDURE_MODEL");

        isLunched = getIntent().getBooleanExtra(INTENT_KEY_ISLUNCHED, false);
        rqgxId = getIntent().getStringExtra(INTENT_KEY_RQ_GX_ID);
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        AutofitTextView tvTitle = (AutofitTextView) findView(com.tallalix.zxing.R.id.tv_title);
        lvContent = (ExpandableListView) findView(R.id.lv_content);

        tvTitle.setText(R.string.check_control);

        CheckControlAdapter adapter = new CheckControlAdapter(this);
        lvContent.setAdapter(adapter);
        adapter.setDataSource(model.getChildren());

        // Expands every group up front, one per child, so all rows are visible without tapping.
        for(int i = 0; i < model.getChildren().size(); i++) {
            lvContent.expandGroup(i);
        }

        adapter.setOnButtonClickListener(new CheckControlAdapter.OnButtonClickListener() {
            @Override
            public void onclick(int position) {
                Intent intent = new Intent();
                intent.setClass(CheckControlActivity.this, CheckControlSubmitActivity.class);
                intent.putExtra(SECOND_PROCEDURE_MODEL,(Serializable) model.getChildren().get(position));
                startActivity(intent);
                // Each navigation from this screen finishes it, so returning from the next screen
                // skips this list.
                finish();
            }

            @Override
            public void onDeleteClick(int positon) {
                deletePosition = positon;
                CustomAlertDialog dialog = new CustomAlertDialog(CheckControlActivity.this, "提示", getString(R.string.construct_control_sure_to_delete_gx),
                        dialogListener, CustomAlertDialog.DialogStyle.YESNO);
                // The positive button gets the cancel label and the negative button the confirm
                // label, which is why the listener below deletes on a false result.
                dialog.setPositiveButtonTitle("取消");
                dialog.setNegativeButtonTitle("确定");
                dialog.show();
            }

            @Override
            public void onCheckClick(int postion) {
                goProcedureCheckActivity(postion);
            }
        });
        
        //直接启动时，进入rqgx_id对应工序的提交页面
        if(isLunched){
            // May return null when no child matches, in which case the submit screen is started
            // with a null model extra.
            PrecedureCommonListModel gxInfo = findGx2ByRqgxId(rqgxId);
            gotoMakePhotosActivity(gxInfo);
        }
    }

    private void gotoMakePhotosActivity(PrecedureCommonListModel gxInfo){
        Intent intent = new Intent();
        intent.setClass(this, CheckControlSubmitActivity.class);
        intent.putExtra(SECOND_PROCEDURE_MODEL,gxInfo);
        startActivity(intent);
        finish();
    }

    private void goProcedureCheckActivity(int position){
        PrecedureCommonListModel procedure = model.getChildren().get(position);
        Intent intent = new Intent();
        intent.setClass(this, ProcedureListActivity.class);
        intent.putExtra("INTENT_KEY_PROCEDURE_ID", procedure.getRqgx().getGxid());
        intent.putExtra("INTENT_KEY_FINISH_SELF", true);

        // Puts back the project captured at creation before the procedure list is opened.
        HostApplication.getApplication().setCurrentProject(project);
        startActivity(intent);
        finish();
    }

    private CustomAlertDialog.OnCustomDialogListener dialogListener = new CustomAlertDialog.OnCustomDialogListener() {
        @Override
        public void back(boolean result) {
            // A false result is the confirm choice given the swapped labels set in onDeleteClick.
            if(false == result) {
                if(deletePosition < 0) {
                    return;
                }
                deletePrecedure(deletePosition);
            }
        }
    };

    private void deletePrecedure(int positon) {
        LoadingDialogUtil.show(this, getString(R.string.delete_data));
        // The result arrives later as a DeleteConstructProcedureDoneEvent; the loading dialog
        // stays up until then.
        ProjectService.getInstance().deleteConstructProcedure(project,
                (model.getChildren().get(positon)).getDkey());
    }

    /**
     * 根据给出的RQ_GX_ID找到它对应的的二级工序对象
     */
    private PrecedureCommonListModel findGx2ByRqgxId(String gxId) {
        if (model == null || ListUtil.isEmpty(model.getChildren()) || gxId == null) {
            return null;
        }

        // Linear search on each child's rqgx gxid, first match wins; for children with gxids "A"
        // and "B", an id of "B" returns the second and "C" returns null. Children without an rqgx
        // are skipped.
        for (PrecedureCommonListModel gx2 : model.getChildren()) {
            if (gx2.getRqgx() != null && gxId.equals(gx2.getRqgx().getGxid())) {
                return gx2;
            }
        }

        return null;
    }

    private void handleDeleteProcedureDone(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        AServerResponse response = (AServerResponse)event.getData();
        if(response.isSuccess()) {
            Toast.makeText(CheckControlActivity.this, getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
            // A successful delete closes the screen instead of refreshing the list, so the removed
            // row is never redrawn here.
            finish();
        } else {
            Toast.makeText(CheckControlActivity.this, getString(R.string.delete_failure), Toast.LENGTH_SHORT).show();
        }
    }

    ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Returning false leaves the click unhandled, so the list keeps its default expand and
            // collapse behaviour.
            return false;
        }
    };

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    /**
     * Called by the event bus on the main thread; any event that is not OK is reported as a delete
     * failure whatever its id, and only the delete-done id is handled otherwise.
     */
    public void onEventMainThread(ResponseEvent event) {
        if(false == event.isOK()) {
            LoadingDialogUtil.dismiss();
            Toast.makeText(CheckControlActivity.this, getString(R.string.delete_failure), Toast.LENGTH_SHORT).show();
            return;
        }

        switch (event.getId()) {
            case ResposeEventStatus.DeleteConstructProcedureDoneEvent:
                handleDeleteProcedureDone(event);
                break;
        }
    }
}

/*
 * Shows a recorded completion-acceptance event in two tabs, built from an invite fragment and an
 * event-detail fragment, with tab names ordered by project type id. The check order passed by the
 * launching screen is read in onCreate after the superclass is set up. getCheckOrderResponse hands
 * it to callers and never returns null. Photo compress and upload results are consumed with no
 * action, location is off, and no new spot info is produced.
 */
package com.zenbetia.xinao.ui.completionAccept;

import android.app.Activity;
import android.os.Bundle;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.GetCheckOrderResponse;
import com.zenbetia.xinao.ui.threeFunction.AInviteDetailFragment;
import com.zenbetia.xinao.ui.threeFunction.ASpotEventDetailActivity;
import com.zenbetia.xinao.ui.threeFunction.ASpotEventDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class CompletionAcceptDetailActivity extends ASpotEventDetailActivity {
    protected GetCheckOrderResponse checkOrderResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so anything the superclass calls during its own onCreate
        // finds the field null; getCheckOrderResponse still returns an empty object then.
        initDataSource();
    }

    private void initDataSource() {
        checkOrderResponse = (GetCheckOrderResponse) getIntent()
                .getSerializableExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER");
    }

    @Override
    protected int getTitleTextId() {
        return R.string.completion_accept_detail;
    }

    @Override
    protected List<String> getTabNames() {
        List<String> tabNames = new ArrayList<String>();
        Project project = HostApplication.getApplication().getCurrentProject();
        // Example: typeid "6" gives [invite, detail]; typeid "2" gives [form detail, invite].
        if(project.getTypeid().equals("5") ||project.getTypeid().equals("6")||project.getTypeid().equals("7")){
            tabNames.add(getResources().getString(R.string.completion_accept_invite));
            tabNames.add(getResources().getString(R.string.completion_accept_detail));
        }else{
            tabNames.add(getResources().getString(R.string.completion_accept_form_detail));
            tabNames.add(getResources().getString(R.string.completion_accept_invite));
        }

        return tabNames;
    }

    @Override
    protected CheckOrderDetailFragment getCheckOrderDetailFragment() {
        return new CheckOrderDetailFragment();
    }

    @Override
    protected AInviteDetailFragment getLeftFragment() {
        return new CompletionAcceptInviteDetailFragment();
    }

    @Override
    protected ASpotEventDetailFragment getRightFragment() {
        return new CompletionAcceptEventDetailFragment();
    }

    /**
     * Photo compress and upload results are received but nothing is done with them on this screen.
     */
    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {
    }

    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {
    }

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        return null;
    }

    @Override
    protected String getRolesKey() {
        return "jg_canyu";
    }

    /**
     * @return 补录工单信息
     */
    public GetCheckOrderResponse getCheckOrderResponse() {
        // With no extra in the intent, each call builds a new empty response that is not stored,
        // so callers never need a null check.
        if (checkOrderResponse == null) {
            return new GetCheckOrderResponse();
        }
        return checkOrderResponse;
    }

    /**
     * 是否允许进行定位操作
     *
     * @return true - 允许
     */
    @Override
    protected boolean isLocationOperationAllowed() {
        return false;
    }

    /**
     * 获取创建新的事件的Activity类
     *
     * @return 完工验收初始化页面
     */
    @Override
    protected Class<? extends Activity> getInitActivityClass() {
        HostApplication.getApplication().getCurrentProject();
        // The inherited isSimpleProcess flag picks between the simple-process feedback form and
        // the full init form for a new event.
        if (isSimpleProcess) {
            return CompletionAcceptSimpleProcessFeedbackActivity.class;
        } else {
            return CompletionAcceptInitActivity.class;
        }
    }
}

/*
 * Builds the progress rows for a residential (type 1) or commercial (type 2) indoor project and
 * uploads the finish lengths the user enters. The base activity requests the progress data, and
 * adaptProgressData turns the reply into IndoorProjectModel rows. While doing so it adds up an
 * evenly weighted completion fraction and compares it with elapsed days over total days to warn of
 * lagging work. On submit, an all-blank entry is rejected, blank entries become "0" and the upload
 * is started. Its done event arrives in onEventMainThread, which closes the screen.
 */
package com.zenbetia.xinao2.ui.projectProgressManage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.adapter.IndoorProjectProgressAdapter;
import com.zenbetia.xinao2.adapter.ProjectProgressBaseAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.IndoorProjectModel;
import com.zenbetia.xinao2.network.response.model.GetProjecProgress.GetProgressEvenInfoResponse;
import com.zenbetia.xinao2.network.response.model.GetProjecProgress.OutdoorProjectResponse;
import com.zenbetia.xinao2.network.response.model.GetProjecProgress.ProjectTotalProgressModel;
import com.zenbetia.xinao2.service.ProjectProgressManagerService;

import java.util.ArrayList;
import java.util.List;

/**
 * 室内项目初始化加进度条
 * 
 */
public class IndoorProjectInitActivity extends ProjectProgressBaseActivity {

    /**
     * Rows produced by the latest adaptProgressData call; a new list is created on each call.
     */
    private List<IndoorProjectModel> formFields;

    /**
     * Number of rows with a blank finish length, found by the latest isEmptyOrOutofrange check.
     */
    private int count;

    /**
     * Number of equally weighted parts in the completion estimate: one per target pipe, plus two
     * count rows for type 1 or one for type 2.
     */
    private int percentSize = 0;

    /**
     * Completion fraction summed as done / total / percentSize over all rows, so a fully finished
     * project sums to 1.0; adaptProgressData only adds to it.
     */
    private double percent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, because the base onCreate sends the progress request
        // and this subscriber must be in place for its reply.
        EventBusUtil.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public int getTitleId() {
        // Stays 0 when projectType is neither 1 nor 2, for example when the intent carried no type
        // and the base defaulted it to 0.
        int name = 0;
        if (this.projectType == 1) {
            name = R.string.indoor_project_progress; // 民用
        } else if (this.projectType == 2) {
            name = R.string.gsh_project_progress; // 工商户
        }
        return name;
    }

    @Override
    protected ProjectProgressBaseAdapter initUiAdapter() {
        return new IndoorProjectProgressAdapter(this);
    }

    @Override
    protected List<? extends ABusinessModel> adaptProgressData(GetProgressEvenInfoResponse response) {
        ProjectTotalProgressModel total = response.getTotal();
        // gcarry holds the completed lengths per pipe and may be null or empty; tgcarry from the
        // totals holds the planned pipes and drives the rows.
        List<OutdoorProjectResponse> gcarry = response.getGcarry();
        List<OutdoorProjectResponse> tgcarry = total.getTgcarry();
        formFields = new ArrayList<>();
        IndoorProjectModel formField = null;
        if (this.projectType == 1) {
            // With 3 planned pipes the estimate has 5 parts: two count rows plus three pipes, each
            // weighing 1/5.
            percentSize = tgcarry.size() + 2;
            formField = new IndoorProjectModel();
            formField.setLength(String.valueOf(response.getLgnum()));
            formField.setTotalLength(String.valueOf(total.getUserCount()));
            formField.setTypeName(getString(R.string.type_lg));
            formField.setType(0);
            formFields.add(formField);
            // Example: lgnum 40 of userCount 100 with percentSize 5 adds 40 / 100 / 5 = 0.08.
            percent = percent + ((double) response.getLgnum() / total.getUserCount() / percentSize);

            formField = new IndoorProjectModel();
            formField.setLength(String.valueOf(response.getGbnum()));
            formField.setTotalLength(String.valueOf(total.getUserCount()));
            formField.setTypeName(getString(R.string.type_gb));
            formField.setType(0);
            formFields.add(formField);
            percent = percent + ((double) response.getGbnum() / total.getUserCount() / percentSize);

        } else if (this.projectType == 2) {
            formField = new IndoorProjectModel();
            formField.setLength(String.valueOf(response.getSbnum()));
            formField.setTotalLength(String.valueOf(total.getSbnum()));
            formField.setTypeName(getString(R.string.type_sb));
            formField.setType(2);
            formFields.add(formField);

            // Commercial projects have one count row, so 3 pipes give 4 parts.
            percentSize = tgcarry.size() + 1;
            percent = percent + ((double) response.getSbnum() / total.getSbnum() / percentSize);
        }
        if (gcarry != null && gcarry.size() > 0) {
            for (int i = 0; i < tgcarry.size(); i++) {
                OutdoorProjectResponse tgc = tgcarry.get(i);
                formField = new IndoorProjectModel();
                formField.setTotalLength("" + tgc.getPipelength());
                formField.setCz(tgc.getMaterial());
                formField.setGj(tgc.getPipespec());
                formField.setPressureType(tgc.getPtype());
                formField.setType(1);
                // A completed entry matches on pressure type, material and spec; if several match,
                // the last one's length is kept.
                for (OutdoorProjectResponse gcItem : gcarry) {
                    if (tgc.getPtype() == gcItem.getPtype() && tgc.getMaterial().equals(gcItem.getMaterial())
                            && tgc.getPipespec().equals(gcItem.getPipespec())) {
                        formField.setLength("" + gcItem.getLength());
                    }
                }
                formFields.add(formField);
                // A pipe with no matching entry gets "0.0", so the parse below succeeds. The row
                // is already in the list, and the list holds the same object, so it sees this
                // value.
                if (TextUtils.isEmpty(formField.getLength())) {
                    formField.setLength("0.0");
                }
                double length = Double.parseDouble(formField.getLength());
                // Example: 50 done of a 200 pipe with percentSize 5 adds 50 / 200 / 5 = 0.05.
                percent = percent + (length / tgc.getPipelength() / percentSize);
            }
        } else {
            // With no completed data, every pipe row shows 0 and adds nothing to percent.
            for (OutdoorProjectResponse outdoorProjectResponse : tgcarry) {
                formField = new IndoorProjectModel();
                formField.setLength("0");
                formField.setTotalLength("" + outdoorProjectResponse.getPipelength());
                formField.setCz(outdoorProjectResponse.getMaterial());
                formField.setGj(outdoorProjectResponse.getPipespec());
                formField.setPressureType(outdoorProjectResponse.getPtype());
                formField.setType(1);
                formFields.add(formField);
                percent = percent + (0.0F / outdoorProjectResponse.getPipelength() / percentSize);
            }
        }

        // Warns only when a plan length exists and progress trails elapsed time. Example: workday
        // 10 and totalDay 40 give 0.25, so a percent of 0.2 shows the warning.
        if (totalDay > 0 && percent < (((double) workday) / ((double) totalDay))) {
            Toast.makeText(this, getString(R.string.less_progress), Toast.LENGTH_SHORT).show();
        }
        return formFields;
    }

    public void onActionButtonClicked(View v) {
        // 先读取所有条目的进度
        ((IndoorProjectProgressAdapter) getAdapter()).getPrograssEventMap();
        List<IndoorProjectModel> uploadData = ((IndoorProjectProgressAdapter) getAdapter()).getDataSource();
        // isEmptyOrOutofrange returns true when at least one row has a value, so this returns
        // early only when every entry is blank.
        if (!isEmptyOrOutofrange(uploadData)) {// 如果判断是空的，那么不继续执行
            return;
        }
        // The dialog is closed by handleUploadIndoorGclDone on success or by onEventMainThread on
        // failure.
        LoadingDialogUtil.show(this, R.string.uploading_evnet);
        for (IndoorProjectModel indoorProjectModel : uploadData) {
            // Blanks are filled only after the check, so a submission with one filled row sends
            // "0" for the rest.
            if (TextUtils.isEmpty(indoorProjectModel.getFinishLenght())) {
                indoorProjectModel.setFinishLenght("0");
            }
        }
        requestUploadPrograss(uploadData);
    }

    /**
     * Passes when fewer rows are blank than there are rows. An empty list fails, because 0 < 0 is
     * false, and shows the empty-content toast.
     */
    private boolean isEmptyOrOutofrange(List<IndoorProjectModel> infos) {
        // 如果上传的数据，都是空的，则提示空内容
        count = 0;
        for (int i = 0; i < infos.size(); i++) {
            IndoorProjectModel formField = infos.get(i);
            if (TextUtils.isEmpty(formField.getFinishLenght())) {
                count++;
            }
        }
        boolean isPass = true;
        if (count < infos.size()) {
            isPass = true;
        } else {
            isPass = false;
            Toast.makeText(this, getString(R.string.empty_content), Toast.LENGTH_SHORT).show();
        }
        return isPass;
    }

    private void requestUploadPrograss(List<IndoorProjectModel> list) {
        // Sends the user and project loaded by the base activity's initDataSource.
        ProjectProgressManagerService.getInstance().UploadIndoorPrograss(user, project, list);
    }

    protected void handleUploadIndoorGclDone(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        Toast.makeText(this, getString(R.string.upload_success), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Failures hide the submit button and return without reaching the base handler. Other
     * successful events, such as the progress-list reply, go to the base onMainEventThread.
     */
    public void onEventMainThread(ResponseEvent event) {
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            this.tvAction.setVisibility(View.GONE);
            return;
        }
        switch (event.getId()) {

        case ResposeEventStatus.UploadIndoorGclDoneEvent:
            handleUploadIndoorGclDone(event);
            break;

        default:
            super.onMainEventThread(event);
            break;
        }

    }

}

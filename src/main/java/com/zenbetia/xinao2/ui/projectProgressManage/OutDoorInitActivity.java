/*
 * Shows planned versus completed length for each pipe of an outdoor project and uploads the user's
 * new finish lengths. adaptProgressData matches completed entries to planned pipes by material,
 * spec and pressure type. It sums an equally weighted completion fraction and warns when that
 * fraction is below elapsed time. On submit, the finish lengths from the adapter's models are
 * multiplied by 1000 and checked for all-blank input before the service upload starts. The
 * upload-done event shows success and closes the screen.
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
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.adapter.OutdoorProjectPrograssAdapter;
import com.zenbetia.xinao2.adapter.ProjectProgressBaseAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.OutdoorProjectModel;
import com.zenbetia.xinao2.network.response.model.GetProjecProgress.GetProgressEvenInfoResponse;
import com.zenbetia.xinao2.network.response.model.GetProjecProgress.OutdoorProjectResponse;
import com.zenbetia.xinao2.network.response.model.GetProjecProgress.ProjectTotalProgressModel;
import com.zenbetia.xinao2.service.ProjectProgressManagerService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 室外项目初始化加进度条
 * 
 */
public class OutDoorInitActivity extends ProjectProgressBaseActivity {
    // 需要显示的数据
    private List<OutdoorProjectModel> formFeilds;

    // 需要上传的数据
    private List<OutdoorProjectModel> paramInfos;

    /**
     * Number of blank finish lengths found by the latest isSourceEmpty call.
     */
    private int count;

    /**
     * Number of planned pipes; each pipe weighs 1 / persize in the estimate.
     */
    private int persize;

    /**
     * Sum of length / pipelength / persize over all pipes, reaching 1.0 when every pipe is
     * complete.
     */
    private double percent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, because the base onCreate sends the progress request
        // whose reply this class receives.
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
        return R.string.outdoor_project_progress;
    }

    @Override
    protected ProjectProgressBaseAdapter initUiAdapter() {
        return new OutdoorProjectPrograssAdapter(this);
    }

    @Override
    protected List<? extends ABusinessModel> adaptProgressData(GetProgressEvenInfoResponse response) {
        formFeilds = new ArrayList<>();
        ProjectTotalProgressModel total = response.getTotal();
        List<OutdoorProjectResponse> gcarry = response.getGcarry();
        List<OutdoorProjectResponse> tgcarry = total.getTgcarry();
        persize = tgcarry.size();
        // Rows always come from the planned list; completed data only fills in their lengths.
        if (response.getGcarry() != null && response.getGcarry().size() > 0) {

            for (int i = 0; i < tgcarry.size(); i++) {
                OutdoorProjectResponse outdoorProjectResponse = tgcarry.get(i);
                OutdoorProjectModel model = new OutdoorProjectModel();
                model.setPtype(outdoorProjectResponse.getPtype());
                model.setCz(outdoorProjectResponse.getMaterial());
                model.setGj(outdoorProjectResponse.getPipespec());
                model.setTotalLength("" + outdoorProjectResponse.getPipelength());
                // If several completed entries match one planned pipe, the last one's length is
                // kept.
                for (OutdoorProjectResponse gc : gcarry) {
                    if (outdoorProjectResponse.getMaterial().equals(gc.getMaterial())
                            && outdoorProjectResponse.getPipespec().equals(gc.getPipespec())
                            && outdoorProjectResponse.getPtype() == gc.getPtype()) {
                        model.setLength("" + gc.getLength());
                    }
                }
                formFeilds.add(model);
                // An unmatched pipe gets "0.0" so the parse succeeds; the list already holds this
                // same object.
                if (TextUtils.isEmpty(model.getLength())) {
                    model.setLength("0.0");
                }
                double length = Double.parseDouble(model.getLength());
                // Example: 3 pipes with 30 done of 120 on one adds 30 / 120 / 3 = 0.0833.
                percent = percent + (length / outdoorProjectResponse.getPipelength() / persize);
            }
        } else {
            for (OutdoorProjectResponse outdoorProjectResponse : tgcarry) {
                OutdoorProjectModel model = new OutdoorProjectModel();
                model.setPtype(outdoorProjectResponse.getPtype());
                model.setCz(outdoorProjectResponse.getMaterial());
                model.setLength("0.000");
                model.setGj(outdoorProjectResponse.getPipespec());
                model.setTotalLength("" + outdoorProjectResponse.getPipelength());
                formFeilds.add(model);
                // With no completed data every pipe starts at "0.000" and adds nothing.
                percent = percent + (0.0F / outdoorProjectResponse.getPipelength() / persize);

            }
        }
        // When totalDay is not positive the target stays 1, so any progress below full completion
        // shows the warning. Example: workday 10 and totalDay 40 give 0.25.
        double tp = 1;
        if (totalDay > 0) {
            tp = (double) workday / (double) totalDay;
        }
        if (percent < tp) {
            Toast.makeText(this, getString(R.string.less_progress), Toast.LENGTH_SHORT).show();
        }
        return formFeilds;
    }

    public void onActionButtonClicked(View view) {
        // These maps are used only for their size in isSourceEmpty; the models actually uploaded
        // are read from the adapter in initParametersList.
        List<Map<String, String>> uploaddata = ((OutdoorProjectPrograssAdapter) getAdapter()).getOutdoorUploadData();

        uploadOutdoorPrograss(user, project, uploaddata);
    }

    private void uploadOutdoorPrograss(User user, Project project, List<Map<String, String>> uploaddata) {
        // Must run first, because isSourceEmpty iterates paramInfos.
        initParametersList();
        if (!isSourceEmpty(uploaddata)) {// 如果为空，那么不进行任何操作
            return;
        }

        // The request is sent before the loading dialog is shown; the dialog is dismissed by the
        // done or failure handling in onEventMainThread.
        ProjectProgressManagerService.getInstance().UploadOutdoorData(user, project, paramInfos);
        LoadingDialogUtil.show(this, R.string.uploading_evnet);
    }

    private void initParametersList() {
        // The finish lengths on the models returned by the adapter are changed in place; for
        // example, "1.5" becomes "1500.0". Blank values are left blank.
        paramInfos = ((OutdoorProjectPrograssAdapter) getAdapter()).getDataSource();
        if (paramInfos != null) {
            for (OutdoorProjectModel paramInfo : paramInfos) {
                String len = paramInfo.getFinishLength();
                if (!TextUtils.isEmpty(len)) {
                    paramInfo.setFinishLength("" + (Double.parseDouble(len) * 1000));
                }
            }

        }
    }

    /**
     * Counts blank finish lengths in paramInfos and passes while that count is below the size of
     * datas. For example, 4 rows all blank with 4 maps fails and shows a toast. paramInfos must be
     * non-null and no longer than formFeilds, since both are indexed by i.
     */
    public boolean isSourceEmpty(List<Map<String, String>> datas) {
        count = 0;
        for (int i = 0; i < paramInfos.size(); i++) {

            String number = paramInfos.get(i).getFinishLength();
            OutdoorProjectModel model = formFeilds.get(i);
            OutdoorProjectModel paramModel = paramInfos.get(i);

            if (TextUtils.isEmpty(number)) {
                count++;
            }

        }
        boolean ispass = true;
        if (count < datas.size()) {
            ispass = true;
        } else {
            ispass = false;
            Toast.makeText(this, getString(R.string.empty_content), Toast.LENGTH_SHORT).show();
        }
        return ispass;
    }

    /**
     * When reached through onEventMainThread the event is already OK, so only the success toast
     * shows before the screen closes.
     */
    private void handleUploadOutdoorGclDone(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        if (!event.isOK()) {
            ToastUtil.show(this, event.getMessage(), Toast.LENGTH_SHORT);
        }
        Toast.makeText(this, getString(R.string.upload_success), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Failures hide the submit button, close the dialog and show the server's message. Other
     * successful events go to the base handler.
     */
    public void onEventMainThread(ResponseEvent event) {
        if (!event.isOK()) {
            this.tvAction.setVisibility(View.GONE);
            LoadingDialogUtil.dismiss();
            ToastUtil.show(this, event.getMessage(), Toast.LENGTH_SHORT);
            return;
        }
        switch (event.getId()) {

        case ResposeEventStatus.UploadOutdoorGclDoneEvent:
            handleUploadOutdoorGclDone(event);
            break;

        default:
            super.onMainEventThread(event);
            break;
        }
    }
}

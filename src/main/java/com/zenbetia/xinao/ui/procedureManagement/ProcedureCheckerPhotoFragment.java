/*
 * Fragment inside ProcedureCheckerTakePhotoActivity that confirms and starts the photo upload and
 * restores cached videos. On lazy creation it binds the submit button, registers with EventBus and
 * starts a background thread that looks up cached videos for the current project, procedure, check
 * application and user. Any videos found are added to the activity's video paths on the UI thread
 * and announced with a RESULT_TAKE_VIDEO event. Pressing submit with no photo paths posts a TOAST
 * event aimed at the activity; otherwise a yes/no dialog asks for confirmation before calling the
 * activity's handleUploadPhotosMenuEvent. It unregisters from EventBus in onDestroy.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.service.FilesCacheHelper;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationFragment;
import com.zenbetia.xinao.util.ListUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.util.List;

/**
 * 工序管理立卡详情拍照
 */
public class ProcedureCheckerPhotoFragment extends ABasePhotoOperationFragment {

    private Button btnSubmit;

    private View.OnClickListener onSubmitButtonClickedListener = new View.OnClickListener() {

        public void onClick(View v) {
            // 没有拍摄照片不允许提交
            List<String> filePaths = getProcedureCheckerTakePhotoActivity().getCurrentCheckApplication()
                    .getNewSpotInfo().getFilePaths();
            // With no photo paths, the toast is sent as a UIEvent whose target class is the host
            // activity, and the click ends without opening the dialog.
            if (ListUtil.isEmpty(filePaths)) {
                UIEvent event = new UIEvent(UIEventStatus.TOAST, getString(R.string.photo_required), null);
                event.setTargetClass(getProcedureCheckerTakePhotoActivity().getClass());
                EventBusUtil.post(event);
                return;
            }

            // 上传照片
            String title = ProcedureCheckerPhotoFragment.this.getString(R.string.dialog_title_prompt);
            String msg = ProcedureCheckerPhotoFragment.this.getString(
                    R.string.procedure_dialog_prompt_submit_photo_info);
            CustomAlertDialog dialog = new CustomAlertDialog(getActivity(),
                    title, msg,
                    new CustomAlertDialog.OnCustomDialogListener() {
                        @Override
                        public void back(boolean result) {
                            // 确定按钮位于negative位置，点击确定时上传
                            if (!result) {
                                getProcedureCheckerTakePhotoActivity().handleUploadPhotosMenuEvent();
                            }
                        }
                    }, CustomAlertDialog.DialogStyle.YESNO);
            // The labels are swapped on purpose: the positive slot shows cancel and the negative
            // slot shows ok, to match the check in back.
            dialog.setPositiveButtonTitle(getString(R.string.cancel));
            dialog.setNegativeButtonTitle(getString(R.string.ok));
            dialog.show();
        }
    };

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        iniUI();
        updateListeners();
        // Registration here is paired with the unregister call in onDestroy.
        EventBusUtil.register(this);

        // load cached videos
        loadCachedVideos();
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_procedure_checker_take_photo;
    }

    private void iniUI() {
        btnSubmit = (Button) findViewById(R.id.btn_submit);
    }

    private void updateListeners() {
        btnSubmit.setOnClickListener(onSubmitButtonClickedListener);
    }

    /**
     * The cast throws ClassCastException if the fragment is hosted by any other activity.
     */
    private ProcedureCheckerTakePhotoActivity getProcedureCheckerTakePhotoActivity() {
        return ((ProcedureCheckerTakePhotoActivity) this.getActivity());
    }

    @Override
    public void onEventMainThread(UIEvent event) {
        event.getId();

        // Every event is passed on to the base fragment's handler.
        super.onEventMainThread(event);
    }

    /**
     * 加载缓存的视频。
     */
    private void loadCachedVideos() {
        // The cache lookup runs on a separate thread so that file access stays off the main
        // thread. The activity is taken first, and its list is changed on the main thread only.
        final ProcedureCheckerTakePhotoActivity activity = getProcedureCheckerTakePhotoActivity();
        new Thread() {

            @Override
            public void run() {
                // accept params
                Project project = HostApplication.getApplication().getCurrentProject();
                AProcedure2 procedure = HostApplication.getApplication().getCurrentProcedure();
                ProcedureCheckApplication checkApplication =
                        HostApplication.getApplication().getCurrentProcedureCheckApplication();
                User user = HostApplication.getApplication().getCurrentUser();

                // get existed videos
                final List<String> paths = FilesCacheHelper.getInstance()
                        .findCachedVideos(project, procedure, checkApplication, user);
                // When no cached videos exist, nothing is posted and the activity's list is left
                // untouched.
                if (!ListUtil.isEmpty(paths)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // add to list cache
                            activity.getVideoPaths().addAll(paths);

                            // sync ui
                            UIEvent event = new UIEvent(UIEventStatus.RESULT_TAKE_VIDEO);
                            // The event carries the same list that was just added, so listeners
                            // can refresh their video views.
                            event.setData(paths);
                            EventBusUtil.post(event);
                        }
                    });
                }
            }
        }.start();
    }

}

/*
 * Shows and manages the photos of the current procedure check application inside
 * ProcedureFeedbackActivity2, which it reaches by casting getActivity() and which supplies the
 * group title, procedure name, permissions and current application. On lazy view creation it first
 * decides read-only mode, then labels and wires the two bottom buttons, registers on the event bus
 * and starts a background search for cached videos; onDestroy unregisters. Submit checks that new
 * photos exist, confirms with a dialog and hands the upload to the activity. More opens
 * PhotoHistoryListActivity with the application's spot info, a screen title and a delete
 * permission, then writes an operation log.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.procedure.CheckResult;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.view.HistorySpotInfoContainer;
import com.zenbetia.xinao.service.FilesCacheHelper;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationFragment;
import com.zenbetia.xinao.ui.common.photo.PhotoHistoryListActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ProcedurePhotoFragment extends ABasePhotoOperationFragment{

    private Button btnSubmit;
    private Button btnMore;

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		String groupTitle = getProcedureFeedbackActivity2().getGroupTitle();
		String procedureName = getProcedureFeedbackActivity2().getProcedureName();
		// The branches are tried in order, and the first match makes the screen editable. A "管道穿越"
		// group needs isCanDoCYGX; any other group needs isCanApplyCheck and a procedure not
		// starting with "管道探伤"; a "管道探伤" procedure needs isCanDoTSGX. Example: a "管道穿越" group
		// without CYGX permission but with a "管道探伤" procedure and TSGX permission fails the first
		// two branches and becomes editable in the third.
		if( groupTitle.startsWith("管道穿越")
				&& isCanDoCYGX() ){
			isReadOnly = false;
		} else if ( !groupTitle.startsWith("管道穿越")
				&& isCanApplyCheck()
				&& !procedureName.startsWith("管道探伤")){
			isReadOnly = false;
		}else if (procedureName.startsWith("管道探伤")
				&& isCanDoTSGX()){
			isReadOnly = false;
		}else {
			isReadOnly = true;
		}
		// iniUI must run before updateListeners, which uses the buttons it looks up, and
		// isReadOnly must already be set because updateListeners enables Submit from it.
		iniUI();
		updateListeners();
		EventBusUtil.register(this);

		// The fragment registers before the lookup starts, so its onEventMainThread is already
		// subscribed when the cached-video event is posted.
		loadCachedVideos();
	}

	@Override
	public void onDestroy() {
		// Pairs with the register call in onCreateViewLazy, so a destroyed fragment stops
		// receiving events.
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	@Override
	protected int getLayoutResourceId() {
        return R.layout.fragment_procedure_photo;
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // 隐私
        gridViewPhotos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press on any position toggles the private flag of the new spot info; the
                // lock image is shown exactly when the flag becomes true.
                boolean isPrivate = getNewSpotInfo().isPrivate();
                imageGridAdapter.setShowLockImage(!isPrivate);
                getNewSpotInfo().setPrivate(!isPrivate);
                imageGridAdapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    private void iniUI(){
        // Both buttons come from the btn_left and btn_right ids of the com.zenbetia.xinao.pre R
        // class, not from this module's R.
        btnSubmit = (Button)findViewById(com.zenbetia.xinao.pre.R.id.btn_left);
        btnMore = (Button)findViewById(com.zenbetia.xinao.pre.R.id.btn_right);

        btnSubmit.setText(R.string.procedure_submit_photo);
        btnMore.setText(R.string.more);
    }

    private void updateListeners() {
        btnSubmit.setOnClickListener(onSubmitButtonClickedListener);
        // Only Submit follows read-only mode; More stays clickable so history can always be
        // viewed.
        btnSubmit.setEnabled(!isReadOnly);

        btnMore.setOnClickListener(onMoreButtonClickedListener);
    }

    /**
     * 提交检查
     */
    private View.OnClickListener onSubmitButtonClickedListener
            = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The new spot info holds the photos taken in this session. When ListUtil reports the
            // list empty, a toast event aimed at the activity class is posted and no dialog is
            // shown.
            List<String> filePaths = getProcedureFeedbackActivity2().getCurrentCheckApplication().getNewSpotInfo().getFilePaths();
            if (ListUtil.isEmpty(filePaths)) {
                UIEvent event = new UIEvent(UIEventStatus.TOAST,
                        getString(R.string.photo_required),null);
                event.setTargetClass(getProcedureFeedbackActivity2().getClass());
                EventBusUtil.post(event);
                return;
            }

            String title = getString(R.string.dialog_title_prompt);
            String msg = getString(R.string.procedure_dialog_prompt_submit_photo_info);

            // The button titles are swapped: the positive button reads cancel and the negative
            // reads ok. back(false) is therefore the confirm path that starts the upload.
            CustomAlertDialog dialog = new CustomAlertDialog(getActivity(), title, msg, new CustomAlertDialog.OnCustomDialogListener() {
                @Override
                public void back(boolean result) {
                    if (!result) {
                        getProcedureFeedbackActivity2().handleUploadPhotosMenuEvent();
                    }
                }
            }, CustomAlertDialog.DialogStyle.YESNO);

            dialog.setPositiveButtonTitle(getString(R.string.cancel));
            dialog.setNegativeButtonTitle(getString(R.string.ok));
            dialog.show();
        }
    };

    /**
     * 查看更多照片
     */
    private View.OnClickListener onMoreButtonClickedListener
            = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showMorePhotos();
            addOperLog();
        }
    };

    private boolean isCanApplyCheck() {
        return ((ProcedureFeedbackActivity2) getActivity()).isCanApplyCheck();
    }

    private boolean isCanDoCYGX() {
        return ((ProcedureFeedbackActivity2) getActivity()).isCanDoCYGX();
    }

    private boolean isCanDoTSGX() {
        return ((ProcedureFeedbackActivity2) getActivity()).isCanDoTSGX();
    }

    private ProcedureFeedbackActivity2 getProcedureFeedbackActivity2() {
        return (ProcedureFeedbackActivity2) getActivity();
    }

    /**
     * 跳转到查看照片
     */
    private void showMorePhotos() {
        Intent intent = new Intent(getActivity(), PhotoHistoryListActivity.class);

        // Only the stored spot info of the current application is passed, wrapped as a one-element
        // list in HistorySpotInfoContainer, and the new spot info is not included.
        final SingleSpotInfo spotInfo = getProcedureFeedbackActivity2().getCurrentCheckApplication().getSpotInfo();


        List<SingleSpotInfo> spotInfos = new ArrayList<>();
        spotInfos.add(spotInfo);

        intent.putExtra("INTENT_KEY_SPOT_INFOS",
                new HistorySpotInfoContainer(spotInfos));
        intent.putExtra("INTENT_KEY_SCREEN_TITLE", getPhotoScreenTitle());
        boolean can = canDeleteImg();
        intent.putExtra("canDeleteImg", can);
        startActivity(intent);
    }

    private String getPhotoScreenTitle() {
        final ProcedureCheckApplication checkApplication = getProcedureFeedbackActivity2().getCurrentCheckApplication();
        final AProcedure2 procedure = getProcedureFeedbackActivity2().getCurrentProcedure();
        final String procedureName = procedure.getName();
        String applicationPart;

        // Index 0 marks an application not yet submitted for checking. Any other index fills the
        // title's format string, so with index 2 the title is procedureName, a dash, the formatted
        // title containing 2, a dash and the photo label.
        if (checkApplication.getIndex() == 0) {
            applicationPart = getString(R.string.procedure_status_not_applied_check);
        } else {
            applicationPart = getString(R.string.procedure_check_application_title);
            applicationPart = String.format(Locale.CHINA, applicationPart, checkApplication.getIndex());
        }

        return procedureName + "-" + applicationPart + "-" + getString(R.string.photo);
    }

    @Override
    public void onEventMainThread(UIEvent ev) {
        ev.getId();
        super.onEventMainThread(ev);
    }

    /**
     * 记录操作日志
     */
    private void addOperLog() {
        // Records that More was pressed, under the procedure-management menu name, for the current
        // user.
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_procedure_management);
        String memo = getString(R.string.operation_log_procedure_management_clicked_more_photo);
        LogService.getInstance().addOperLog(user, bigType, memo);
    }

    private boolean canDeleteImg(){
        boolean canDel = false;
        // When no applicant is set, the id becomes the empty string, which the next check treats
        // the same as the current user being the applicant.
        String userId = getProcedureFeedbackActivity2().getCurrentCheckApplication().getAppliedBy() == null?"": getProcedureFeedbackActivity2().getCurrentCheckApplication().getAppliedBy().getId();
        User currentUser = HostApplication.getApplication().getCurrentUser();
        CheckResult checkResult = getMyCheckResult();
        List<CheckResult> results = getMyCheckResults();
        // Deleting is allowed only when the application has no applicant or the current user
        // applied, and no check result is checked or passed. The loop returns false at the first
        // result with hasChecked or isPass. Example: a first result that is unchecked and not
        // passed, then a second that is passed, gives false.
        if(userId.equals("") || userId.equals(currentUser.getId())){
            //申请人包含自己时 未验收、未考核
            if(checkResult != null) Log.i("skdhfdksjf",(!checkResult.hasChecked()) + "---" + (!checkResult.isPass()));
            else Log.i("skdhfdksjf","kong");
            if(results != null) {
                for (CheckResult cr : results) {//验收、考核有一个为true，即不可删图
                    if (cr.hasChecked() || cr.isPass())
                        return false;
                    //申请人满足
                    canDel = true;
                }
            }else{
                //验收、考核无数据
                canDel = true;
            }
        }else {
            canDel = false;
        }
        return canDel;
    }

    /**
     * Returns the first check result whose checker id equals the current user's id, or null when
     * none matches.
     */
    public CheckResult getMyCheckResult(){
        User user = HostApplication.getApplication().getCurrentUser();
        List<CheckResult> checkResults = getProcedureFeedbackActivity2().getCurrentCheckApplication().getCheckResults();
        Iterator<CheckResult> iterator = checkResults.iterator();
        while (iterator.hasNext()) {
            CheckResult checkResult = iterator.next();
            if(user.getId().equals(checkResult.getCheckBy().getId())){
                return checkResult;
            }

        }
        return null;
    }

    /**
     * Returns every check result of the current application, not only the current user's, and null
     * instead of an empty list.
     */
    public List<CheckResult> getMyCheckResults(){
        User user = HostApplication.getApplication().getCurrentUser();
        List<CheckResult> checkResults = getProcedureFeedbackActivity2().getCurrentCheckApplication().getCheckResults();
        if(!checkResults.isEmpty())
            return checkResults;
        return null;
    }

    private void loadCachedVideos() {
        // Runs on a worker thread, so the cache lookup does not block view creation. The activity
        // is taken here, and its list is changed on the main thread only.
        final ProcedureFeedbackActivity2 activity = getProcedureFeedbackActivity2();
        new Thread(){

            @Override
            public void run() {
                // The project, procedure, application and user are read from HostApplication, not
                // from the activity, because this code runs on the worker thread.
                final Project project = HostApplication.getApplication().getCurrentProject();
                final AProcedure2 procedure = HostApplication.getApplication().getCurrentProcedure();
                final ProcedureCheckApplication checkApplication =
                        HostApplication.getApplication().getCurrentProcedureCheckApplication();
                final User user = HostApplication.getApplication().getCurrentUser();
                final List<String> paths = FilesCacheHelper.getInstance()
                        .findCachedVideos(project, procedure, checkApplication, user);

                // Nothing is posted when no cached video is found.
                if(!ListUtil.isEmpty(paths)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The paths are added to the activity's video list before the event is
                            // posted with the same paths as data, so subscribers see the list
                            // already updated.
                            activity.getVideoPaths().addAll(paths);
                            // 本地找到缓存视频
                            final UIEvent event = new UIEvent(UIEventStatus.RESULT_TAKE_VIDEO);
                            event.setData(paths);

                            EventBusUtil.post(event);
                        }
                    });
                }
            }
        }.start();

    }
}

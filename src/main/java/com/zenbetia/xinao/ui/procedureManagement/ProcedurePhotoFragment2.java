/*
 * Lets the user submit photos for the current procedure check application and view the photos
 * already reported for it. Submitting reads the photos stored under the tag "procedureFragment" in
 * the host activity's fileMap. It posts them as JSON, grouped under gid "0", through
 * reportGxMedia. On success it takes the new check index from the response, clears the local
 * photos and quietly re-fetches the photo groups. The view button fetches the same groups with
 * paramt 0, then opens PhotoHistoryListActivity on the gid "0" group. onCreateView decides once
 * whether submitting is allowed, registers on the event bus (undone in onDestroy) and starts a
 * background load of cached videos into the activity.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.procedure.CheckResult;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.model.business.procedure.ProcedureSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.view.HistorySpotInfoContainer;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.GetGxPhotosBean;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.FilesCacheHelper;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.common.photo.PhotoHistoryListActivity;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.procedureManagement.request.ProcedureFile;
import com.zenbetia.xinao.ui.procedureManagement.request.RePortGxMediaResponse;
import com.zenbetia.xinao.ui.procedureManagement.response.ReportMediaResponse;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ProcedurePhotoFragment2 extends Fragment {

    private Button btnSubmit;
    private Button btnMore;

    private WithIdPhotoFragment procedureFragment;
    /**
     * Photo template groups shown by the view button. They start as the host activity's list in
     * onCreateView. Each successful getGxphotos response replaces them, and the new list is also
     * pushed back to the activity through setstandList.
     */
    private List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO> proGxTemplatePhotoDTOListDTOS;

    private View.OnClickListener onSubmitButtonClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            submitPhoto();
        }
    };

    private View.OnClickListener onMoreButtonClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The groups are fetched again before the viewer opens, so it shows what the server
            // holds now, including photos submitted after this fragment was created.
            ProcedureCheckApplication procedureCheckApplication = getProcedureFeedbackActivity3().getCurrentCheckApplication();
            getGxphotos(procedureCheckApplication,0);

            // The operation log is written right after the request starts, so it is recorded
            // whether or not the fetch later succeeds.
            addOperLog();
        }
    };

    /**
     * Set only in onCreateView, before updateListeners reads it. It disables the submit button
     * alone; the view button is not affected.
     */
    private boolean isReadOnly;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_procedure_photo2, container, false);

        iniUI(view);

        proGxTemplatePhotoDTOListDTOS = getProcedureFeedbackActivity3().getProGxTemplatePhotoDTOList();
        // With no groups there is nothing to view, so the view button starts disabled. A
        // successful submit enables it again.
        if (ListUtil.isEmpty(proGxTemplatePhotoDTOListDTOS)){
            btnMore.setEnabled(false);
        }
        // 根据分组、工序名称和权限决定是否允许提交照片
        String groupTitle = getProcedureFeedbackActivity3().getGroupTitle();
        String procedureName = getProcedureFeedbackActivity3().getProcedureName();
        // The branches are tested in order and the first true one wins. A group title with the
        // crossing prefix is allowed if isCanDoCYGX passes. If that check fails, it can still pass
        // through the third branch when the procedure name has the inspection prefix. Other groups
        // use isCanApplyCheck, but only for procedure names without the inspection prefix. Those
        // names use isCanDoTSGX instead.
        if(groupTitle.startsWith("管道穿越") && isCanDoCYGX()){
            isReadOnly = false;
        }else if(!groupTitle.startsWith("管道穿越") && isCanApplyCheck()&&!procedureName.startsWith("管道探伤")){
            isReadOnly = false;
        }else if(procedureName.startsWith("管道探伤") && isCanDoTSGX()){
            isReadOnly = false;
        }else {
            isReadOnly = true;
        }
        // This must run after isReadOnly is set, because it copies that flag into the submit
        // button's enabled state.
        updateListeners();
        EventBusUtil.register(this);
        loadCachedVideos();
        // Expects the inflated layout to hold a WithIdPhotoFragment under this tag. That tag is
        // also the fileMap key read by getFilesByTag, and a successful submit calls clearPhotos
        // and updateData on this fragment.
        procedureFragment = (WithIdPhotoFragment) getChildFragmentManager().findFragmentByTag("procedureFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    private void iniUI(View view) {
        // Both buttons come from the layout of the com.zenbetia.xinao.pre resource package. The
        // left one becomes submit and the right one becomes view.
        btnSubmit = view.findViewById(com.zenbetia.xinao.pre.R.id.btn_left);
        btnMore = view.findViewById(com.zenbetia.xinao.pre.R.id.btn_right);

        btnSubmit.setText(R.string.procedure_submit_photo);
        btnMore.setText("查看照片");
    }

    private void updateListeners() {
        btnSubmit.setOnClickListener(onSubmitButtonClickedListener);
        btnSubmit.setEnabled(!isReadOnly);
        btnMore.setOnClickListener(onMoreButtonClickedListener);
    }

    private boolean isCanApplyCheck() {
        return ((ProcedureFeedbackActivity3) getActivity()).isCanApplyCheck();
    }
    private boolean isCanDoCYGX() {
        return ((ProcedureFeedbackActivity3) getActivity()).isCanDoCYGX();
    }

    /**
     * Every host lookup in this class casts getActivity() this way. The fragment must therefore be
     * attached to a ProcedureFeedbackActivity3, or each call fails with a ClassCastException.
     */
    private ProcedureFeedbackActivity3 getProcedureFeedbackActivity3() {
        return (ProcedureFeedbackActivity3) getActivity();
    }

    /**
     * Only the group whose gid is "0" is turned into SpotFiles, keeping each photo's url,
     * filename, gid and canDel flag. If several groups had gid "0", the last one would win,
     * because setFiles replaces the list. With no such group, the spot info is sent with no files
     * set.
     */
    private void showMorePhotos() {
        ProcedureSpotInfo procedureSpotInfo = new ProcedureSpotInfo();
        if(!ListUtil.isEmpty(proGxTemplatePhotoDTOListDTOS)){
            for (int k = 0; k < proGxTemplatePhotoDTOListDTOS.size(); k++) {
                String gid = proGxTemplatePhotoDTOListDTOS.get(k).getGid();
                if(gid.equals("0")){
                    List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO.PhotosDTO> photos = proGxTemplatePhotoDTOListDTOS.get(k).getPhotos();
                    List<SpotFile> spotFiles = new ArrayList<>();
                    for (int j = 0; j < photos.size(); j++) {
                        String path =photos.get(j).getUrl();
                        String name = photos.get(j).getFilename();
                        SpotFile file = new SpotFile();
                        file.setPath(path);
                        file.setName(name);
                        file.setGid(photos.get(j).getGid());
                        file.setCanDel(photos.get(j).getCanDel());
                        spotFiles.add(file);
                    }
                    procedureSpotInfo.setFiles(spotFiles);
                }
            }
        }


        Intent intent = new Intent(getActivity(), PhotoHistoryListActivity.class);
        ProcedureCheckApplication procedureCheckApplication = HostApplication.getApplication().getCurrentProcedureCheckApplication();
        procedureCheckApplication.getSpotInfo();
        List<SingleSpotInfo> spotInfos = new ArrayList<>();
        // The viewer receives a one-element list holding the spot info built above, plus the
        // host's upDataPos and a canDeleteImg flag fixed to true.
        spotInfos.add(procedureSpotInfo);
        intent.putExtra("INTENT_KEY_SPOT_INFOS", new HistorySpotInfoContainer(spotInfos));
        intent.putExtra("INTENT_KEY_SCREEN_TITLE", getPhotoScreenTitle());
        int upDataPos = getProcedureFeedbackActivity3().getUpDataPos();
        intent.putExtra("upDataPos", upDataPos);
        intent.putExtra("canDeleteImg",true);
        startActivity(intent);

    }

    private boolean isCanDoTSGX() {
        return ((ProcedureFeedbackActivity3) getActivity()).isCanDoTSGX();
    }


    /**
     * Builds "name-check-photo". At index 0 the middle part is the not-applied string. Otherwise
     * it is procedure_check_application_title formatted with the index, so index 2 fills the
     * format string's placeholder with 2. The format uses Locale.CHINA.
     */
    private String getPhotoScreenTitle() {
        ProcedureCheckApplication procedureCheckApplication = getProcedureFeedbackActivity3().getCurrentCheckApplication();
        AProcedure2 procedure = getProcedureFeedbackActivity3().getCurrentProcedure();
        String stringName = procedure.getName();
        String checkString = "";
        if (procedureCheckApplication.getIndex() == 0) {
            checkString = getString(R.string.procedure_status_not_applied_check);
        } else {
            checkString = getString(R.string.procedure_check_application_title);
            checkString = String.format(Locale.CHINA, checkString, procedureCheckApplication.getIndex());
        }
        stringName = stringName + "-" + checkString + "-" + getString(R.string.photo);
        return stringName;
    }

    /**
     * The request sends the procedure id, the check index as a string and the user id. Both
     * callbacks dismiss the loading dialog. Only code "00000" is treated as success, and only the
     * first data element is read. paramt 0 then opens the viewer. Any other value just refreshes
     * the stored groups, as after a submit. If data is empty, the viewer still opens on the groups
     * already held.
     */
    private void getGxphotos(ProcedureCheckApplication procedureCheckApplication, int paramt
    ) {
        LoadingDialogUtil.show(getActivity(), "正在加载");
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<GetGxPhotosBean> call = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getGxphotos(String.valueOf(procedureCheckApplication.getProcedureId()),procedureCheckApplication.getIndex()+"",user.getId());
        ObservableDecorator.decorate(call).subscribe(new SimpleSubscriber<GetGxPhotosBean>() {
            @Override
            public void onHandleError(String msg) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(getActivity(), "获取详情失败" + msg);
            }

            @Override
            public void onNext(GetGxPhotosBean o) {
                LoadingDialogUtil.dismiss();
                if (o.getCode().equals("00000")){
                    List<GetGxPhotosBean.DataDTO> data = o.getData();
                    if (!ListUtil.isEmpty(data)){
                        GetGxPhotosBean.DataDTO dataDTO = data.get(0);
                        GetGxPhotosBean.DataDTO.StandardDTO standard = dataDTO.getStandard();
                        List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO> proGxTemplatePhotoDTOList = standard.getProGxTemplatePhotoDTOList();
                        proGxTemplatePhotoDTOListDTOS = proGxTemplatePhotoDTOList;
                        getProcedureFeedbackActivity3().setstandList(proGxTemplatePhotoDTOListDTOS);
                    }
                    if(paramt == 0){
                        showMorePhotos();
                    }


                }
            }
        });
    }

    private void addOperLog() {
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_procedure_management);
        String memo = getString(R.string.operation_log_procedure_management_clicked_more_photo);
        LogService.getInstance().addOperLog(user, bigType, memo);
    }

    /**
     * Returns true only when the application has no applier, or the current user applied it, and
     * no check result is checked or passed. For example, if the current user applied and one
     * result has hasChecked true, the answer is false. If there are no results at all,
     * getMyCheckResults gives null and the answer is true. The Log lines only print state and do
     * not affect the result.
     */
    private boolean canDeleteImg() {
        String applied_user = "";
        if (getProcedureFeedbackActivity3().getCurrentCheckApplication().getAppliedBy() == null) {
            applied_user = "";
        } else {
            applied_user = getProcedureFeedbackActivity3().getCurrentCheckApplication().getAppliedBy().getId();
        }

        User current_user = HostApplication.getApplication().getCurrentUser();
        CheckResult checkResult;
        List<CheckResult> checkResults;
        checkResult = getMyCheckResult();
        checkResults = getMyCheckResults();

        if (applied_user.equals("") || applied_user.equals(current_user.getId())) {
            if(checkResult!=null){
                Log.i("skdhfdksjf",(!checkResult.hasChecked())+"---"+(!checkResult.isPass()));
            }else {
                Log.i("skdhfdksjf","kong");
            }
            if (checkResults != null) {
                for (CheckResult cr : checkResults) {
                    if (cr.hasChecked()||cr.isPass()) {
                        return false;
                    }
                }
                return true;
            } else {
                return true;
            }
        }

        return false;
    }
    /**
     * Returns every check result of the current application, not only the login user's. An empty
     * list becomes null, so canDeleteImg can test with a null check.
     */
    public List<CheckResult> getMyCheckResults() {
        User loginUser = HostApplication.getApplication().getCurrentUser();
        List<CheckResult> checkResults = getProcedureFeedbackActivity3().getCurrentCheckApplication().getCheckResults();
        if (!checkResults.isEmpty()) {
            return checkResults;
        } else {
            return null;
        }
    }

    /**
     * Scans in list order and returns the first result whose checker id equals the login user's
     * id, or null if there is none.
     */
    public CheckResult getMyCheckResult() {
        User loginUser = HostApplication.getApplication().getCurrentUser();
        List<CheckResult> checkResults = getProcedureFeedbackActivity3().getCurrentCheckApplication().getCheckResults();
        for (int pos = 0; pos < checkResults.size(); ++pos) {
            CheckResult checkResult = checkResults.get(pos);
            if (loginUser.getId().equals(checkResult.getCheckBy().getId())) {
                return checkResult;
            }
        }
        return null;
    }

    // 加载缓存中的视频文件
    private void loadCachedVideos() {
        // Cache lookup runs off the main thread. The activity is taken first, and the paths are
        // appended to its list on the main thread before the event is posted.
        final ProcedureFeedbackActivity3 activity = getProcedureFeedbackActivity3();
        new Thread() {
            @Override
            public void run() {
                Project currentProject = HostApplication.getApplication().getCurrentProject();
                AProcedure2 currentProcedure = HostApplication.getApplication().getCurrentProcedure();
                ProcedureCheckApplication currentCheckApplication = HostApplication.getApplication().getCurrentProcedureCheckApplication();
                User currentUser = HostApplication.getApplication().getCurrentUser();

                // The lookup is keyed by the current project, procedure, check application and
                // user, all read from HostApplication. An empty result posts nothing, so the
                // activity's video list and the event bus are left untouched.
                final List<String> cachedVideos = FilesCacheHelper.getInstance().findCachedVideos(currentProject, currentProcedure, currentCheckApplication, currentUser);
                if (!ListUtil.isEmpty(cachedVideos)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.getVideoPaths().addAll(cachedVideos);

                            UIEvent event = new UIEvent(UIEventStatus.RESULT_TAKE_VIDEO);
                            event.setData(cachedVideos);
                            EventBusUtil.post(event);
                        }
                    });
                }
            }
        }.start();
    }

    public void onEventMainThread(UIEvent event) {
        event.getId();
    }

    private void submitPhoto() {
        final List<NewSysFile> procedureFiles = getFilesByTag("procedureFragment");

        // Without any stored photos the confirmation dialog never opens. The upload itself happens
        // only in the OK listener below.
        if (ListUtil.isEmpty(procedureFiles)) {
            ToastUtil.showLong(getActivity(), "请拍摄或选择照片");
            return;
        }

        MessageDialog.show((AppCompatActivity) getActivity(), "提示", "确定提交照片?", "确定","取消")
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        LoadingDialogUtil.show(getActivity(), "正在提交");

                        Gson gson = new Gson();

                        // 上传工序照片
                        User user = HostApplication.getApplication().getCurrentUser();
                        Project project = HostApplication.getApplication().getCurrentProject();
                        ProcedureCheckApplication procedureCheckApplication = HostApplication.getApplication().getCurrentProcedureCheckApplication();
                        SingleSpotInfo spotInfo = procedureCheckApplication.getNewSpotInfo();
                        // The spot info's private flag is sent as the string "1" or "0".
                        boolean isPrivate = spotInfo.isPrivate();
                        int isPrivateCode = 0;
                        if (isPrivate) {
                            isPrivateCode = 1;
                        }

                        // Its size gives the count shown in the success toast. Each entry carries
                        // label "0" with the file's url and filename.
                        List<ProcedureFile> moduleFile = new ArrayList();
                        for (NewSysFile file : procedureFiles) {
                            ProcedureFile procedureFile = new ProcedureFile();
                            procedureFile.setLabel("0");
                            procedureFile.setUrl(file.getUrl());
                            procedureFile.setFilename(file.getFilename());
                            moduleFile.add(procedureFile);
                        }

                        RePortGxMediaResponse rePortGxMediaResponse = new RePortGxMediaResponse();
                        ArrayList<RePortGxMediaResponse.FilesDTO> filesDTOList = new ArrayList<>();
                        // The files are read again from fileMap when OK is clicked. All of them go
                        // into a single group with gid "0" and label 0, the same gid that
                        // showMorePhotos reads back.
                        List<NewSysFile> panZhaoFiles = getFilesByTag("procedureFragment");
                        List<RePortGxMediaResponse.FilesDTO.ModuleFilesDTO> moduleFiles = new ArrayList<>();
                        if (!ListUtil.isEmpty(panZhaoFiles)) {
                            for (int i = 0; i < panZhaoFiles.size(); i++) {
                                RePortGxMediaResponse.FilesDTO.ModuleFilesDTO moduleFile1 = new RePortGxMediaResponse.FilesDTO.ModuleFilesDTO();
                                moduleFile1.setFilename(panZhaoFiles.get(i).getFilename());
                                moduleFile1.setUrl(panZhaoFiles.get(i).getUrl());
                                moduleFile1.setLabel(0);
                                moduleFiles.add(moduleFile1);
                            }
                        }
                        RePortGxMediaResponse.FilesDTO filesDTO = new RePortGxMediaResponse.FilesDTO();
                        filesDTO.setGid("0");
                        filesDTO.setModuleFiles(moduleFiles);
                        filesDTOList.add(filesDTO);

                        // The current check index goes up with the photos. The response returns
                        // the index to use next, which is applied on success.
                        rePortGxMediaResponse.setCheckindex(String.valueOf(procedureCheckApplication.getIndex()));
                        rePortGxMediaResponse.setCreater(user.getRealName());
                        rePortGxMediaResponse.setCreaterid(user.getId());
                        rePortGxMediaResponse.setGxid(String.valueOf(procedureCheckApplication.getProcedureId()));
                        rePortGxMediaResponse.setIsprivate(String.valueOf(isPrivateCode));
                        rePortGxMediaResponse.setProid(project.getId());
                        rePortGxMediaResponse.setFiles(filesDTOList);

                        Gson gson1 = new Gson();
                        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                        // The whole request object is serialized by Gson into a UTF-8 JSON body.
                        RequestBody body =RequestBody.create(mediaType,gson1.toJson(rePortGxMediaResponse));
                        Observable<ReportMediaResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).reportGxMedia(body);
                        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ReportMediaResponse>() {
                            @Override
                            public void onHandleError(String msg) {
                                LoadingDialogUtil.dismiss();
                                ToastUtil.showLong(getActivity(), "提交失败"+msg);
                            }

                            @Override
                            public void onNext(ReportMediaResponse reportMediaResponse) {
                                LoadingDialogUtil.dismiss();
                                // On success the steps run in this order: enable the view button,
                                // and show a centered toast with the file count. Next, set the
                                // host's check application index from the response's checkindex;
                                // Integer.parseInt throws if that value is not numeric. Finally,
                                // clear every tag in fileMap, empty the child photo fragment and
                                // refresh the groups with paramt 1, so no viewer opens.
                                if (reportMediaResponse.getCode().equals("00000")) {
                                    btnMore.setEnabled(true);
                                    Toast toast = Toast.makeText(getActivity(), "提交成功 " + moduleFile.size() + " 条影像", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    getProcedureFeedbackActivity3().getCurrentCheckApplication().setIndex(Integer.parseInt(reportMediaResponse.getData().getCheckindex()));
                                    getProcedureFeedbackActivity3().fileMap.clear();
                                    procedureFragment.clearPhotos();
                                    procedureFragment.updateData();
                                    getGxphotos(procedureCheckApplication,1);
                                }else {
                                    ToastUtil.showLong(getActivity(), "提交失败"+reportMediaResponse.getError().getMessage());
                                }

                            }
                        });

                        return false;
                    }
                });
    }

    /**
     * Returns the list stored under the tag in the host activity's fileMap, or null when that tag
     * has no entry.
     */
    public List<NewSysFile> getFilesByTag(String tag) {
        return getProcedureFeedbackActivity3().fileMap.get(tag);
    }

}

/*
 * Lets the user shoot or pick photos for one procedure check application and submit them in a
 * single JSON request. onCreate reads the check application from the intent and the current
 * procedure from HostApplication, builds the title from both, and initView wires the upload button
 * to submitPhoto. submitPhoto reads the files held by the fragment tagged "gongxuPhotoFragment"
 * and wraps them with user, project and check-application fields in a RePortGxMediaResponse. It
 * posts that object through ApiService.reportGxMedia. On a "00000" reply it posts two UIEvents and
 * finishes; any other reply or an error only dismisses the loading dialog and shows a toast.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 工序管理立卡拍照
 */
public class NewProcedureCheckerTakePhotoActivity extends PrivateBasePhotoOperationActivity_AutoUpload {


    // INPUT
    public static final String INTENT_KEY_CHECK_APPLICATION = "INTENT_KEY_CHECK_APPLICATION";

    /**
     * Set from the intent in onCreate and dereferenced by getScreenTitle and submitPhoto, so the
     * launching screen must put a ProcedureCheckApplication under INTENT_KEY_CHECK_APPLICATION.
     */
    private ProcedureCheckApplication currentCheckApplication;
    private AProcedure2 currentProcedure;

    /**
     * getNewSpotInfo hands out this one instance for the "gongxuPhotoFragment" tag, so the photo
     * module shares it for the whole life of the activity.
     */
    private SingleSpotInfo gongxuSingleSpotInfo = new SingleSpotInfo();//模块使用

    private WithIdPhotoFragment gongxuPhotoFragment;

    private Button btn_upload;
    /**
     * Stays -1 when the launcher passes no "upDataPos" extra; it is sent back unchanged in the
     * PROCEDURE_UPDATE event after a successful submit.
     */
    private int upDataPos;//从列表跳转时的数据下标传回标记

    @Override
    public SingleSpotInfo getNewSpotInfo(String tag) {
        // Only the "gongxuPhotoFragment" tag is matched; any other tag falls through to null.
        switch (tag) {
            case "gongxuPhotoFragment":
                return gongxuSingleSpotInfo;
        }
        return null;
    }

    /**
     * 获取tag对应的fragment
     */
    @Override
    protected PrivateBasePhotoOperationFragment getCurrentFragment(String tag) {
        // The fragment is looked up by its fragment-manager tag, so the result is null when no
        // fragment with that tag is attached.
        PrivateBasePhotoOperationFragment fragment = (PrivateBasePhotoOperationFragment) getSupportFragmentManager().findFragmentByTag(tag);
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procedure_checker_takephoto);

        currentCheckApplication = (ProcedureCheckApplication) getIntent().getSerializableExtra(INTENT_KEY_CHECK_APPLICATION);
        currentProcedure = HostApplication.getApplication().getCurrentProcedure();
        upDataPos = getIntent().getIntExtra("upDataPos", -1);

        ((TextView) findViewById(com.tallalix.zxing.R.id.tv_title)).setText(getScreenTitle());

        //模块使用
        path1 = "gc/gxgl";
        initView();
    }

    private String getScreenTitle() {

        String procedureName = currentProcedure.getName();
        String applicationPart;
        // An index of 0 uses the plain not-applied label; any other index is substituted into the
        // title format, e.g. index 2 fills the placeholder with 2.
        if (0 == currentCheckApplication.getIndex()) {
            applicationPart = getString(R.string.procedure_status_not_applied_check);
        } else {
            applicationPart = getString(R.string.procedure_check_application_title);
            applicationPart = String.format(Locale.CHINA, applicationPart, currentCheckApplication.getIndex());
        }

        // For example, a procedure named "A" with index 0 yields "A-" followed by the not-applied
        // label.
        return procedureName + "-" + applicationPart;
    }

    private void initView() {
        btn_upload = findViewById(R.id.btn_upload);


        // setContentView has already run, so the fragment declared in the layout under this tag
        // can be found here.
        gongxuPhotoFragment = (WithIdPhotoFragment) getSupportFragmentManager().findFragmentByTag("gongxuPhotoFragment");

        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否存在文件
                submitPhoto();
            }
        });
    }

    //提交工序立卡照片
    private void submitPhoto() {
        List<NewSysFile> procedureFiles = getFilesByTag("gongxuPhotoFragment");
        // With no files, the user gets a toast and the method returns before the loading dialog
        // opens, so no request is made.
        if (ListUtil.isEmpty(procedureFiles)) {
            ToastUtil.showLong(this, "请拍摄或选择照片");
            return;
        }
        // Both the error and onNext callbacks dismiss this dialog.
        LoadingDialogUtil.show(this, "正在提交");

        Gson gson = new Gson();

        User user = HostApplication.getApplication().getCurrentUser();
        Project project = HostApplication.getApplication().getCurrentProject();
        // The privacy flag is sent as the string "1" or "0".
        int isPrivateCode = currentCheckApplication.getNewSpotInfo().isPrivate()?1:0;
        //moduleFile
        List<ProcedureFile> moduleFile = new ArrayList<>();
        // Each file's url and filename go into moduleFile with the string label "0"; this list is
        // serialized only into the "moduleFile" form part.
        for (NewSysFile item : procedureFiles) {
            ProcedureFile procedureFile = new ProcedureFile();
            procedureFile.setLabel("0");
            procedureFile.setUrl(item.getUrl());
            procedureFile.setFilename(item.getFilename());
            moduleFile.add(procedureFile);
        }


        RePortGxMediaResponse rePortGxMediaResponse = new RePortGxMediaResponse();
        //参数：工序立卡照片上传参数
        ArrayList<RePortGxMediaResponse.FilesDTO> filesDTOS = new ArrayList<>();
        List<NewSysFile> newSysFiles = getFilesByTag("gongxuPhotoFragment");
        List<RePortGxMediaResponse.FilesDTO.ModuleFilesDTO> files = new ArrayList<>();
        if (!ListUtil.isEmpty(newSysFiles)) {
            // Each file becomes one ModuleFilesDTO carrying its filename, url and the integer
            // label 0.
            for (int i = 0; i < newSysFiles.size(); i++) {
                RePortGxMediaResponse.FilesDTO.ModuleFilesDTO moduleFilesDTO = new RePortGxMediaResponse.FilesDTO.ModuleFilesDTO();
                moduleFilesDTO.setFilename(newSysFiles.get(i).getFilename());
                moduleFilesDTO.setUrl(newSysFiles.get(i).getUrl());
                moduleFilesDTO.setLabel(0);
                files.add(moduleFilesDTO);
            }
        }
        //2、复杂的数据格式json转换
        RePortGxMediaResponse.FilesDTO filesDTO = new RePortGxMediaResponse.FilesDTO();
        // All files go into a single FilesDTO group with gid "0", which is the only entry of the
        // outer files list.
        filesDTO.setGid("0");
        filesDTO.setModuleFiles(files);  //二级child
        filesDTOS.add(filesDTO);  //外层first

        //1、数据组合
        rePortGxMediaResponse.setCheckindex(String.valueOf(currentCheckApplication.getIndex()));
        rePortGxMediaResponse.setCreater(user.getRealName());
        rePortGxMediaResponse.setCreaterid(user.getId());
        rePortGxMediaResponse.setGxid(String.valueOf(currentCheckApplication.getProcedureId()));
        rePortGxMediaResponse.setIsprivate(String.valueOf(isPrivateCode));
        rePortGxMediaResponse.setProid(project.getId());
        rePortGxMediaResponse.setFiles(filesDTOS);  //外层first

        Gson bodyGson = new Gson();
        // The whole RePortGxMediaResponse is serialized to JSON, and this body is what
        // reportGxMedia receives.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyGson.toJson(rePortGxMediaResponse));
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("proid", project.getId());
        builder.addFormDataPart("gxid", String.valueOf(currentCheckApplication.getProcedureId()));
        builder.addFormDataPart("creater", user.getRealName());
        builder.addFormDataPart("createrid", user.getId());
        builder.addFormDataPart("isprivate", String.valueOf(isPrivateCode));
        builder.addFormDataPart("checkindex", String.valueOf(currentCheckApplication.getIndex()));
        builder.addFormDataPart("moduleFile", gson.toJson(moduleFile));

        // The request goes to the service bound to Constants.BASEURL_NEW, and the observable is
        // wrapped by ObservableDecorator before subscribing.
        Observable<ReportMediaResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).reportGxMedia(body);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ReportMediaResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(NewProcedureCheckerTakePhotoActivity.this, "提交失败" + errorInfo);
            }

            @Override
            public void onNext(ReportMediaResponse response) {
                LoadingDialogUtil.dismiss();
                // Only the code string "00000" counts as success; any other code shows the message
                // from response.getError().
                if (response.getCode().equals("00000")) {
                    ToastUtil.showLong(NewProcedureCheckerTakePhotoActivity.this, "提交成功");
                    //通知列表更新对应下标的数据
                    EventBusUtil.post(new UIEvent(UIEventStatus.PROCEDURE_UPDATE, upDataPos));
                    //父目录数据刷新
                    EventBusUtil.post(new UIEvent(UIEventStatus.PROCEDURE_REFRESH_DATA, this));

                    // Result code 0 is set before finishing, so the caller's onActivityResult
                    // receives 0.
                    setResult(0);
                    finish();
                } else {
                    ToastUtil.showLong(NewProcedureCheckerTakePhotoActivity.this, "提交失败" + response.getError().getMessage());
                }
            }
        });
    }


    @Override
    protected boolean isSupportMutiVideo() {
        return true;
    }
}

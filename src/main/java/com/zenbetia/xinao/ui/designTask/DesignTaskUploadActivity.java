package com.zenbetia.xinao.ui.designTask;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.adapter.FormFieldsAdapter3;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.FileuploadResponse;
import com.zenbetia.xinao.network.response.DesignTaskSaveResponse;
import com.zenbetia.xinao.network.response.FileUploadBean;
import com.zenbetia.xinao.network.response.FileUploadSignBean;
import com.zenbetia.xinao.network.response.model.DServerResponse;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.ProjectMoreInfo;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignFileModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignInfoModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskInfoModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskProjectModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSJRWTaskDetailResponse;
import com.zenbetia.xinao.network.response.model.TokenBean;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.landcompensate.modle.NewToeknBody;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao.util.UriToPathUtil;
import com.zenbetia.xinao.util.WatermarkUtil;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.evlatec.util.FileSizeUtil;
import com.z3app.android.util.FileUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

import top.zibin.luban.Luban;

/**
 * 设计任务 提交设计界面，选择并上传设计资料
 */
public class DesignTaskUploadActivity extends BaseFragmentActivity {

    private ListView lv_records;
    private DesignTaskProjectModel detailmodel;
    private EditText et_design_message;
    private TextView tv_filename;
    private ListView lv_files;
    private ImageButton btn_file_delete;
    /**
     * Adapter for lv_files, built on fileNames; its row positions are used directly as indices
     * into fileList when a row is deleted.
     */
    private filesAdapter filesAdapter_2;
    /**
     * Gids of previously saved files the user removed in this session; joined by
     * StringUtil.listConvertStr into the deleteIdStr handed to the save and upload calls.
     */
    private ArrayList<String> deleteFileId;
    private DesignTaskInfoModel taskinfo;

    private User user;
    private FormFieldsAdapter3<User> adapter1;
    private ArrayList<SimpleFormField2<User>> fields;
    private ProjectMoreInfo proInfo;
    /**
     * Filename to gid for files that were already saved on the server. Created only when the
     * detail data has files, so it stays null for a fresh design; with duplicate filenames the
     * later put wins and only the last gid is kept.
     */
    private Map<String, String> picNameToId;
    private GetSJRWTaskDetailResponse detailData;
    private Map<String, String> compressFile;
    /**
     * The most recently picked image; both upload callbacks read its name when they finish, to add
     * the displayed entry to fileNames.
     */
    private File tempFile;
    private ArrayList<String> fileNames;
    /**
     * Local paths of watermarked copies, filled from BitmapUtils when the background thread
     * reports completion; row deletion removes entries by rebuilding the same media path that
     * MyRunnable writes to.
     */
    private ArrayList<String> fileUrlList;
    private File file;

    /**
     * File records sent as the BizFileDTOList of the save request. Seeded with the existing design
     * files, appended after each successful upload and trimmed by row deletion at the same index
     * as the adapter list.
     */
    private List<DesignTaskSaveResponse.BizFileDTOListDTO> fileList =new ArrayList<>();

    /**
     * Registers on the event bus before anything else so events posted by the watermark thread or
     * by services reach this activity; the init calls must keep their order because the views read
     * the data loaded first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_upload_design);

        EventBusUtil.register(this);
        initDataSource();
        initView();
        setOnClickListener();
    }

    /**
     * Runs every time the activity comes back to the foreground, including the return from the
     * image picker, so the static selection in BitmapUtils does not carry over from another
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //重置存储选择图片的静态变量
        BitmapUtils.clear();
    }

    /**
     * Unregisters before super.onDestroy so no bus events are delivered to an activity that is
     * being torn down.
     */
    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }


    /**
     * Both extras are dereferenced without checks, so the caller must supply the detail response;
     * the project model is read later in configContentFields and on save. For two saved files
     * a.jpg and b.jpg, fileList gets two records, fileNames becomes [a.jpg, b.jpg] and picNameToId
     * maps each name to its gid.
     */
    private void initDataSource() {
        detailmodel = (DesignTaskProjectModel) getIntent().getSerializableExtra("INTENT_KEY_DESIGN_DETAIL");
        detailData = (GetSJRWTaskDetailResponse) getIntent().getSerializableExtra("INTENT_KEY_DESIGN_TASK_DETAIL_DATA");
        user = HostApplication.getApplication().getCurrentUser();
        fileUrlList = new ArrayList<>();
        fileNames = new ArrayList<>();
        deleteFileId = new ArrayList<>();

        // Only an existing design with at least one file seeds the lists; otherwise the file list
        // starts empty and picNameToId stays null.
        if(detailData.getDesigninfo() != null && !ListUtil.isEmpty(detailData.getDesigninfo().getFiles())){
            List<DesignFileModel> files = detailData.getDesigninfo().getFiles();
            picNameToId = new HashMap<>();
            for (DesignFileModel designFileModel:
                 files) {
                DesignTaskSaveResponse.BizFileDTOListDTO bizFileDTOListDTO = new DesignTaskSaveResponse.BizFileDTOListDTO();
                bizFileDTOListDTO.setUrl(designFileModel.getFileurl());
                bizFileDTOListDTO.setFilename(designFileModel.getFilename());
                fileList.add(bizFileDTOListDTO);
                fileNames.add(designFileModel.getFilename());
                picNameToId.put(designFileModel.getFilename(),designFileModel.getGid());
            }
        }

    }

    /**
     * Builds the title and both lists; the files adapter is handed fileNames so seeded names
     * appear before any upload.
     */
    private void initView() {

        TextView title = findViewById(R.id.tv_title);
        title.setText("提交设计");

        lv_records = findViewById(R.id.lv_records);
        et_design_message = findViewById(R.id.et_design_message);
        lv_files = findViewById(R.id.lv_files);
        filesAdapter_2 = new filesAdapter(this);
        filesAdapter_2.setList(fileNames);
        lv_files.setAdapter(filesAdapter_2);
        displayView();
    }


    /**
     * proInfo and taskinfo are assigned before configContentFields because that method reads both
     * while building the fields.
     */
    private void displayView() {
        proInfo = detailData.getProInfo();
        taskinfo = detailData.getTaskinfo();
        adapter1 = new FormFieldsAdapter3<>(this);
        configContentFields();
        adapter1.setList(fields);
        lv_records.setAdapter(adapter1);

        //恢复设计说明
        if(detailData.getDesigninfo()!=null){
            et_design_message.setText(detailData.getDesigninfo().getInfo());
        }

    }

    private void setOnClickListener() {


    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    /**
     * Opens the system content picker for images with request code 1; the choice comes back in
     * onActivityResult.
     */
    public void onBtnUploadClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 1);

    }

    /**
     * Scans fields for the one whose attribute matches and returns what the user typed, or the
     * field's default when the typed value is empty; returns an empty string when no field
     * matches. A matching field's value must be non-null since isEmpty is called on it. Example:
     * for jhry with value "" and default "A" the result is "A".
     */
    private String getFieldAttribute(String fieldName) {
        for (SimpleFormField2<User> field : fields) {
            if (fieldName.equals(field.getAttribute())) {
                if (field.getValue().isEmpty()) {
                    return field.getDefaultValue();
                } else {
                    return field.getValue();
                }
            }
        }
        return "";
    }

    /**
     * Checks stop at the first missing item and show its toast, so only one problem is reported
     * per tap; nothing is written to detailData until every check passes.
     */
    public void onBtnPassClick(View view) {
        //检查是否全部填写完整
        String message = et_design_message.getText().toString(); //说明

        String jhryStr = getFieldAttribute("jhry"); //校核人员
        String shryStr = getFieldAttribute("shry"); //审核人员
        String  sjtnumStr = getFieldAttribute("sjtnum");//设计图图号

        // 人员、图号、说明不能为空，设计资料不能为空
        if (jhryStr == null || jhryStr.isEmpty()) {
            ToastUtil.show(this, "请填写校核人员", Toast.LENGTH_SHORT);
            return;
        } else if (shryStr == null || shryStr.isEmpty()) {
            ToastUtil.show(this, "请填写审核人员", Toast.LENGTH_SHORT);
            return;
        } else if (sjtnumStr == null || sjtnumStr.isEmpty()) {
            ToastUtil.show(this, "请输入设计图图号", Toast.LENGTH_SHORT);
            return;
        } else if (TextUtils.isEmpty(message)) {
            ToastUtil.show(this, "请填写设计说明", Toast.LENGTH_SHORT);
            return;
        } else if (ListUtil.isEmpty(filesAdapter_2.getList())) {
            ToastUtil.show(this, "请上传设计资料", Toast.LENGTH_SHORT);
            return;
        }
        // A design that was never saved has no design info, so one is created with an empty gid;
        // designTaskProgramSave reads getDesigninfo() without a null check and sends that empty
        // gid.
        if(detailData.getDesigninfo() == null){
            DesignInfoModel designInfoModel = new DesignInfoModel();
            designInfoModel.setGid("");
            detailData.setDesigninfo(designInfoModel);
        }
        detailData.getDesigninfo().setInfo(message);
        detailData.getDesigninfo().setPicnum(sjtnumStr);
        detailData.getTaskinfo().setJhmen(jhryStr);
        detailData.getTaskinfo().setShmen(shryStr);

        final CustomAlertDialog alertDialog = new CustomAlertDialog(
                this,
                getString(R.string.dialog_title_prompt),
                "确认提交设计？",
                new CustomAlertDialog.OnCustomDialogListener() {
                    @Override
                    public void back(boolean cancel) {
                        if (!cancel) {
                            // 点击确认按钮
                            LoadingDialogUtil.show(DesignTaskUploadActivity.this, "正在处理资料");
                            // The save runs only when the dialog reports a non-cancel choice; the
                            // loading dialog shown here is dismissed in both of
                            // designTaskProgramSave's callbacks.
                            String deleteIdStr = StringUtil.listConvertStr(ListUtil.getSafeList(deleteFileId));
                            designTaskProgramSave(detailmodel, detailData, user, deleteIdStr);
                        }
                    }
                }, CustomAlertDialog.DialogStyle.YESNO);
        // 取消按钮
        alertDialog.setPositiveButtonTitle(getString(R.string.cancel));
        alertDialog.setNegativeButtonTitle(getString(R.string.ok));

        alertDialog.show();

    }

    /**
     * Builds the save request from the current user, the edited detailData and the task model,
     * then posts it through proDesignSave on the BASEURL_NEW service. Success is a response code
     * of "00000", which toasts and closes the screen; any other code or a transport error keeps
     * the screen open with the message so the user can retry.
     */
    protected void designTaskProgramSave(DesignTaskProjectModel detailmodel, GetSJRWTaskDetailResponse detailData, User user, String deleteIdStr) {
        DesignTaskSaveResponse designTaskSaveResponse = new DesignTaskSaveResponse();
        designTaskSaveResponse.setCreater(user.getRealName());
        designTaskSaveResponse.setCreaterid(user.getId());
        designTaskSaveResponse.setGid(detailData.getDesigninfo().getGid());
        designTaskSaveResponse.setProid(detailmodel.getGid());
        designTaskSaveResponse.setInfo(detailData.getDesigninfo().getInfo());
        designTaskSaveResponse.setJhmen(detailData.getTaskinfo().getJhmen()); //校核人员
        designTaskSaveResponse.setPicnum(detailData.getDesigninfo().getPicnum()); //设计图图号
        designTaskSaveResponse.setShmen(detailData.getTaskinfo().getShmen()); //审核人员
        designTaskSaveResponse.setTaskid(detailmodel.getDid());
        // The file list is attached only when it has records; otherwise the request carries
        // whatever default the model holds.
        if(!ListUtil.isEmpty(fileList)){
            designTaskSaveResponse.setBizFileDTOList(fileList);
        }


        Observable<DServerResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW).proDesignSave(designTaskSaveResponse);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<DServerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(DesignTaskUploadActivity.this, "提交失败" + errorInfo, Toast.LENGTH_LONG).show();

            }

            @Override
            public void onNext(DServerResponse response) {
                LoadingDialogUtil.dismiss();
                // getCode() is called with equals, so the response must carry a code.
                if (response.getCode().equals("00000")) {
                    ToastUtil.show(DesignTaskUploadActivity.this, "提交成功", Toast.LENGTH_SHORT);
                    finish();
                } else {
                    Toast.makeText(DesignTaskUploadActivity.this, "提交失败" + response.getMsg(), Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The request code is not checked, so any RESULT_OK result is treated as a picked
            // image. data must carry its URI; a URI that gives no file path is only reported.
            Uri uri = data.getData();
            // Asks the media store for the DATA column of the returned URI; img_path stays null
            // when the cursor is null, the column is absent or there are no rows.
            String[] proj = {MediaStore.Images.Media.DATA};

            // 好像是android多媒体数据库的封装接口，具体的看Android文档
            Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
            String img_path = null;
            if (actualimagecursor != null) {
                // 按我个人理解 这个是获得用户选择的图片的索引值
                int actual_image_column_index = actualimagecursor
                        .getColumnIndex(MediaStore.Images.Media.DATA);
                // 将光标移至开头 ，这个很重要，不小心很容易引起越界
                if (actual_image_column_index != -1 && actualimagecursor.moveToFirst()) {
                    // 最后根据索引值获取图片路径
                    img_path = actualimagecursor.getString(actual_image_column_index);
                }
            }

            // When the media store gives no path, the helper derives one from the URI; only after
            // both attempts fail is the pick abandoned.
            if (TextUtils.isEmpty(img_path)) {
                img_path = UriToPathUtil.getImageAbsolutePath(DesignTaskUploadActivity.this, uri);
            }
            if (TextUtils.isEmpty(img_path)) {
                ToastUtil.show(this, "无法读取所选图片", Toast.LENGTH_SHORT);
                return;
            }
            // file and tempFile are kept as fields because the upload callbacks, which run later,
            // read tempFile for the displayed name.
            file = new File(img_path);
            tempFile = new File(file.toString().trim());
            // This loading dialog is dismissed by whichever finishes first: the
            // COMPLETE_WATERMARK_INFO handler or either getUploadSign callback.
            LoadingDialogUtil.show(DesignTaskUploadActivity.this, R.string.str_processing_photo);
            if (BitmapUtils.act_bool) {
                BitmapUtils.act_bool = false;
            }
            // 开线程处理图片
            new Thread(new MyRunnable(img_path)).start();



            //获取上传凭证
            Uri fileUri = Uri.fromFile(new File(img_path));
            // The MIME type must be stored before getUploadSign runs, since both the sign request
            // and uploadFileNew read the mimeType field. Uri.fromFile yields a file URI, so
            // getMimeType uses the extension branch: a path ending in .JPG gives jpg and then
            // image/jpeg.
            mimeType = getMimeType(this, fileUri);
            Log.e("TAG", "onEventMainThread: " + contentType + mimeType);
            // Receives the picked path rather than the thread's output, so the uploaded bytes are
            // the original image while the reduced, watermarked copy only feeds BitmapUtils and
            // fileUrlList.
            getUploadSign(img_path);


            ToastUtil.show(this, tempFile.getName(), Toast.LENGTH_SHORT);
        }
    }


    /**
     * Background job for one picked image; holds its source path so several picks can each run
     * their own thread.
     */
    private class MyRunnable implements Runnable {
        private String path;

        public MyRunnable(String path) {
            this.path = path;
        }

        /**
         * Writes the reduced bitmap into the media folder under the source's own file name, e.g. a
         * picked path ending in IMG_1.jpg gives media path plus IMG_1.jpg. The completion event is
         * posted outside the try so an IOException still ends the loading dialog.
         */
        @Override
        public void run() {
            try {
                String destPicName = path.substring(path.lastIndexOf("/") + 1);
                //下面生成上传和显示照片的基本文件名
                String destPath = FileHelper.getInstance().getMediaPath() + destPicName;
                Bitmap bitmap = BitmapUtils.reduceImageSize(path);
                WatermarkUtil.saveBitmap(bitmap, destPath, true);
                replacePathAndBitmap(destPath, bitmap);
            } catch (IOException e) {
                LogUtil.e(DesignTaskUploadActivity.this, e);
            }
                // Delivered to onEventMainThread(UIEvent), which moves the handling back onto the
                // main thread.
                EventBusUtil.post(new UIEvent(UIEventStatus.COMPLETE_WATERMARK_INFO, this));
        }
    }

    /**
     * 替换照片地址和图，如果已经存在，则替换图片，如果不存在，则增加照片地址和图
     *
     * @param destPath
     * @param destBitmap
     */
    private void replacePathAndBitmap(String destPath, Bitmap destBitmap) {
        // Keeps selectedPhotoPaths and selectedPhotos parallel: a path already present has its
        // bitmap replaced at the same index, a new path appends to both lists. Example: with paths
        // [p1, p2] and destPath p2, location is 1 and the bitmap at index 1 is swapped. These are
        // static lists shared with BitmapUtils and are changed here from the worker thread.
        List<String> tempPaths = BitmapUtils.selectedPhotoPaths;
        List<Bitmap> tempBitmaps = BitmapUtils.selectedPhotos;
        int location = tempPaths.indexOf(destPath);
        if (tempPaths.contains(destPath) && location != -1) {
            tempBitmaps.remove(location);
            tempBitmaps.add(location, destBitmap);
        } else {
            tempPaths.add(destPath);
            tempBitmaps.add(destBitmap);
        }
    }

    /**
     * 处理上传单张图片返回的结果事件
     *
     * @param event
     */
    private void handleUploadSinglePhotoResultEvent(ResponseEvent event) {
        // The event data must be the local file path as a String; the local copy is deleted only
        // after a successful upload.
        if (event.isOK()) {
            String filePath = (String) event.getData();
            FileUtil.deleteFile(new File(filePath));
        }
    }

    /**
     * 处理文件参数
     *
     * @param event
     */
    private void handleCompressFileDone(ResponseEvent event) {
        // The event data is the path of the compressed archive. A new dialog is shown because the
        // caller just dismissed the previous one; the UploadAllPhotosDone case later dismisses
        // this one and closes the screen.
        String zipFilePath = (String) event.getData();
        LoadingDialogUtil.show(DesignTaskUploadActivity.this, "正在提交");
        String deleteIdStr = StringUtil.listConvertStr(ListUtil.getSafeList(deleteFileId));
        ProjectService.getInstance().uploadDesignDrawFiles(zipFilePath, detailmodel, detailData, user, deleteIdStr);
    }

    /**
     * Produces eight form rows: five read-only display rows, then three editable rows tagged jhry,
     * shry and sjtnum, which are the attributes getFieldAttribute looks up on submit. Rows appear
     * in the order they are added.
     */
    private void configContentFields() {
        fields = new ArrayList<>();
        SimpleFormField2<User> formField = new SimpleFormField2<>();
        String fieldName;

        fieldName = getString(R.string.project_name);
        formField.setName(fieldName);
        formField.setType("text");
        // A task whose gid is "-1" shows its own task name; any other gid shows the project name
        // from proInfo, which must then be present.
        if (detailmodel.getGid().equals("-1")) {
            formField.setValue(detailmodel.getTaskname());
        } else {
            formField.setValue(proInfo.getProName());
        }

        formField.setReadOnly(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.project_definition);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setValue(detailmodel.getCode());
        formField.setReadOnly(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.design_task_jsdw);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setValue(taskinfo.getJsdw());
        formField.setReadOnly(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.design_task_ft_time);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setValue(DateUtil.getDate(detailData.getTaskinfo().getFttime()));
        formField.setReadOnly(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.design_task_sjry);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setReadOnly(true);
        formField.setValue(detailData.getTaskinfo().getSjr());
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.design_task_jhry);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setAttribute("jhry");
        // Prefilled from the existing task so a user who leaves the field blank still passes
        // validation with the saved value.
        formField.setDefaultValue(detailData.getTaskinfo().getJhmen());
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.design_task_shry);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setAttribute("shry");
        formField.setDefaultValue(detailData.getTaskinfo().getShmen());
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.design_task_sjt_number);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setAttribute("sjtnum");
        formField.setRequired(true);
        // Without earlier design info no default is set, so a blank entry returns the field's
        // unset default, which onBtnPassClick rejects as missing when it is null or empty.
        if(detailData.getDesigninfo() != null){
            formField.setDefaultValue(detailData.getDesigninfo().getPicnum());
        }

        fields.add(formField);
    }


    /**
     * Toast events aimed at this activity are shown and consumed first, so they never reach the
     * switch below.
     */
    public void onEventMainThread(UIEvent event) {
        if (event.isToastForTarget(this)) {
            ToastUtil
                    .showShort(this, event.getMessage());
            return;
        }

        switch (event.getId()) {
            case UIEventStatus.COMPLETE_WATERMARK_INFO:
                LoadingDialogUtil.dismiss();
                // Appends the whole static path list from BitmapUtils, not only the newest path.
                fileUrlList.addAll(BitmapUtils.selectedPhotoPaths);
                break;
        }
    }


    /**
     * Any failed response, whatever its id, dismisses the loading dialog and shows the message
     * before the switch is reached, so the cases below handle successes only.
     */
    public void onEventMainThread(ResponseEvent event) {
        // 通信异常，返回错误消息
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }

        switch (event.getId()) {
            // The dialog is dismissed first because handleCompressFileDone opens a new one for the
            // next step.
            case ResponseEventStatus.CompressPhotosDone:
                LoadingDialogUtil.dismiss();
                handleCompressFileDone(event);
                break;
            case ResponseEventStatus.UploadAllPhotosDone:
                LoadingDialogUtil.dismiss();
                finish();
                ToastUtil.show(this, "提交成功", Toast.LENGTH_SHORT);
                break;
            case ResponseEventStatus.UploadSinglePhotosDone:
                handleUploadSinglePhotoResultEvent(event);
                break;
        }
    }


    /**
     * Shows one row per file name with a delete icon; the second text line is hidden in every row.
     */
    class filesAdapter extends ArrayListAdapter<String> {

        private LayoutInflater inflater;

        public filesAdapter(Activity context) {
            super(context);
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Reuses recycled rows through the holder kept in the view tag, and rebinds the name,
         * icon, position tag and listener on every call so a recycled row never acts on an old
         * position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String fileName = getList().get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.lv_item_single_selection_sheji, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvFirst.setText(fileName);
            holder.tvSecond.setVisibility(View.GONE);
            holder.ivRightArrow.setImageResource(R.drawable.stuff_cancelation_deletenew);
            holder.ivRightArrow.setTag(position);

            // 点击删除该文件
            holder.ivRightArrow.setOnClickListener(new MyOnClickListener(holder) {
                @Override
                public void onClick(View v, ViewHolder holder) {
                    // The position comes from the icon's tag at click time, so it matches the
                    // row's latest binding. For a file saved earlier, its gid is looked up by name
                    // so the server side can remove it.
                    int positionDelete = (Integer) holder.ivRightArrow.getTag();

                    if (picNameToId != null && !picNameToId.isEmpty()) {
                        String id = picNameToId.get(getList().get(positionDelete));
                        deleteFileId.add(id);
                    }

                    // Rebuilds the media path that MyRunnable used, so the watermarked copy's
                    // entry is removed from fileUrlList.
                    String deletename = getList().get(positionDelete);
                    String name = FileHelper.getInstance().getMediaPath() + deletename;
                    fileUrlList.remove(name);
                    // fileList and the adapter list are cut at the same index, which works only
                    // while both were appended in step. Example: names [a.jpg, b.jpg], deleting
                    // position 1 drops b.jpg and fileList[1].
                    fileList.remove(positionDelete);
                    getList().remove(positionDelete);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Caches the three row views so findViewById runs once per inflated row.
         */
        class ViewHolder {
            private TextView tvFirst;
            private TextView tvSecond;
            private ImageView ivRightArrow;

            public ViewHolder(View view) {
                tvFirst = view.findViewById(R.id.tv_first);
                tvSecond = view.findViewById(R.id.tv_second);
                ivRightArrow = view.findViewById(R.id.iv_right_arrow);
            }
        }

        /**
         * Binds a row's holder to its click listener so the handler gets the holder of the row
         * that was tapped.
         */
        private abstract class MyOnClickListener implements View.OnClickListener {
            private ViewHolder mHolder;

            public MyOnClickListener(ViewHolder holder) {
                this.mHolder = holder;
            }

            @Override
            public void onClick(View v) {
                onClick(v, mHolder);
            }

            public abstract void onClick(View v, ViewHolder holder);
        }
    }

    /**
     * Upload token filled by getNewToken and sent with uploadFile's request; it stays null until
     * that call succeeds.
     */
    public String token;

    /**
     * For a file-scheme image intent, looks up the media store row whose DATA equals the decoded
     * path and rewrites the URI to the external images content URI with that _ID; other schemes
     * and types return the intent's URI unchanged. The intent must carry both data and a type.
     */
    public Uri geturi(Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();
        if (uri.getScheme().equals("file") && (type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = DesignTaskUploadActivity.this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                // The loop leaves the _ID of the last matching row in index; 0 means no row
                // matched, and then the original file URI is kept.
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    // set _id value
                    index = cur.getInt(index);
                }
                if (index == 0) {
                } else {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }




    /**
     * Compresses the file with Luban before sending it as the multipart part named "file" with the
     * current token. The original name is captured first, so the saved record keeps the picked
     * file's name even if compression produces a differently named file.
     */
    public synchronized void uploadFile(Context context, File file) {
        String filename = file.getName();
        try {
            // get() compresses synchronously; if it throws, the uncompressed file is sent instead.
            file = Luban.with(context)
                    .load(file)
                    .get().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Observable<FileuploadResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_UPLOAD).fileUpload(token, body);
        LoadingDialogUtil.show1(DesignTaskUploadActivity.this, "正在压缩...");


        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<FileuploadResponse>() {
            @Override
            public void onHandleError(String errorInfo) {

                LoadingDialogUtil.dismiss1();
                ToastUtil.showLong(context, "上传失败" + errorInfo);
            }

            @Override
            public void onNext(FileuploadResponse fileuploadResponse) {
                // Only code "200" adds the file; any other code just closes the dialog, leaving
                // both lists unchanged.
                if ("200".equals(fileuploadResponse.getCode())) {

                    DesignTaskSaveResponse.BizFileDTOListDTO bizFileDTOListDTO = new DesignTaskSaveResponse.BizFileDTOListDTO();
                    bizFileDTOListDTO.setUrl(fileuploadResponse.getData().getFileUrl());
                    bizFileDTOListDTO.setFilename(filename);
                    fileList.add(bizFileDTOListDTO);


                    fileNames.add(tempFile.getName());
                    filesAdapter_2.setList(fileNames);

                }
                LoadingDialogUtil.dismiss1();
            }
        });

    }

    /**
     * Fetches a new upload token from the BASEURL_NEW service; an empty data field keeps the
     * previous token and shows the code instead.
     */
    public void getNewToken(Context context) {
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new NewToeknBody().toString());
        Observable<TokenBean> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW).getTokenNew();
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<TokenBean>() {
            @Override
            public void onHandleError(String errorInfo) {

                ToastUtil.showLong(context, "获取token失败" + errorInfo);
            }

            @Override
            public void onNext(TokenBean getTokenNewResponse) {
                if (!TextUtils.isEmpty(getTokenNewResponse.getData())) {
                    token=getTokenNewResponse.getData();
                } else {
                    ToastUtil.showLong(context, "获取token失败" + getTokenNewResponse.getCode());
                }
            }
        });
    }



    /**
     * Server folder sent with each sign request; uploadFileNew later expects the signed URL's path
     * to start with "gc".
     */
    public String path1 = "gc/sjrw";//存储路径
    public String contentType = "";
    /**
     * Set in onActivityResult before each sign request and read again by uploadFileNew; null when
     * neither the resolver nor MimeTypeMap recognises the file.
     */
    private String mimeType = "";



    /**
     * 获取上传凭证
     */
    public void getUploadSign(String filePath)
    {
        // Takes the text after the last slash and swaps ASCII parentheses for full-width ones.
        // Example: a path ending in plan(1).jpg gives plan（1）.jpg, which is then prefixed with the
        // current time in milliseconds.
        String fileName=filePath.substring(filePath.lastIndexOf("/")+1);
        if(fileName.contains("(")){
            fileName= fileName.replace("(", "（");
        }
        if(fileName.contains(")")){
            fileName= fileName.replace(")", "）");
        }
        FileUploadBean fileUploadBean=new FileUploadBean();
        // The millisecond prefix makes each requested name unique, so two uploads of the same file
        // name are stored apart.
        fileUploadBean.setFileName(System.currentTimeMillis()+fileName);
        fileUploadBean.setContentType(mimeType);
        fileUploadBean.setPath(path1);
        Observable<FileUploadSignBean> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_LOGIN).getUploadSign(fileUploadBean);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<FileUploadSignBean>() {
            @Override
            public void onHandleError(String errorInfo) {

                LoadingDialogUtil.dismiss();
                LoadingDialogUtil.dismiss1();
                ToastUtil.showLong(DesignTaskUploadActivity.this, "获取签名失败" + errorInfo);
            }

            @Override
            public void onNext(FileUploadSignBean getTokenNewResponse) {
                LoadingDialogUtil.dismiss();
                LoadingDialogUtil.dismiss1();
                // Both loading dialogs are already closed above, so a non-"00000" code ends the
                // flow silently, with no upload and no message.
                if ("00000".equals(getTokenNewResponse.getCode())) {
                    Log.e("TAG", "onNext: "+"可以上传照片" );
                    uploadFileNew(getTokenNewResponse,filePath);
                }
            }
        });
    }


    /**
     * 上传文件
     *
     * @param getTokenNewResponse
     */
    public synchronized void uploadFileNew(FileUploadSignBean getTokenNewResponse, String filePath) {

        // Splits the signed URL into a Retrofit base of scheme and authority plus a slash, an
        // object path from the first "gc" to the last "?", and its AccessKeyId, Expires and
        // Signature query values, which are passed back as separate parameters. The URL must
        // contain "?", and the first "gc" in the whole string must be where the object path
        // starts.
        String signedUrl = getTokenNewResponse.getData().getSignedUrl();

        Uri uri = Uri.parse(signedUrl);
        String baseUrl = uri.getScheme() + "://" + uri.getEncodedAuthority() + "/";
        String path= signedUrl.substring(signedUrl.indexOf("gc"),signedUrl.lastIndexOf("?"));//存储路径
        Log.e("TAG", "uploadFileNew: "+path );
        String AccessKeyId = uri.getQueryParameter("AccessKeyId");
        String expires = uri.getQueryParameter("Expires");
        String signature = uri.getQueryParameter("Signature");
        String host = getTokenNewResponse.getData().getActualSignedRequestHeaders().getHost();

        Log.e("TAG", "uploadFileNew:host " + host);
        Log.e("TAG", "uploadFileNew:AccessKeyId " + AccessKeyId);
        Log.e("TAG", "uploadFileNew:expires " + expires);

        // 上传文件的数据内容
        Long filesSize = FileSizeUtil.getFilesSize(filePath);
        File file = new File(filePath);
        RequestBody requestBody= RequestBody.create(MediaType.parse("application/octet-stream"), file);

        Log.e("TAG", "uploadFileNew: "+  AccessKeyId + "---"  + expires);
        Observable<Void> observable = RetrofitUtil.getInstance().getService(ApiService.class, baseUrl).fileUploadNew( mimeType, filesSize+"", path,  AccessKeyId, expires,  signature, requestBody);
        LoadingDialogUtil.show1(DesignTaskUploadActivity.this, "正在压缩...");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss1();
                ToastUtil.showLong(DesignTaskUploadActivity.this, "上传失败" + errorInfo);
            }

            @Override
            public void onNext(Void v) {
                LoadingDialogUtil.dismiss1();
                ToastUtil.showLong(DesignTaskUploadActivity.this, "上传成功");
                DesignTaskSaveResponse.BizFileDTOListDTO bizFileDTOListDTO = new DesignTaskSaveResponse.BizFileDTOListDTO();
                // The record pairs the file URL from the sign response with the local file's name,
                // which lacks the time prefix and parenthesis swap applied to the requested name.
                bizFileDTOListDTO.setUrl(getTokenNewResponse.getData().getFileUrl());
                bizFileDTOListDTO.setFilename(file.getName());
                fileList.add(bizFileDTOListDTO);
                // The displayed name comes from tempFile, the latest pick; fileList and fileNames
                // each gain one entry here so deletion indices stay aligned.
                fileNames.add(tempFile.getName());
                filesAdapter_2.setList(fileNames);

            }
        });

    }

    /**
     * 获取Uri对应的MimeType
     *
     * @param uri
     * @param context
     * @return
     */
    public static String getMimeType(Context context, Uri uri) {
        String type;//定义返回值
        // Content URIs ask the ContentResolver, which can return null when the provider does not
        // report a type.
        if ("content".equals(uri.getScheme())) {//如果uri为content类型使用ContentResolver来解析type
            ContentResolver cr = context.getContentResolver();
            type = cr.getType(uri);
        } else {//否则取uri路径后缀与MimeTypeMap获取的MimeType做匹配来获取type，
            // Other schemes use the URL's extension, lowercased because MimeTypeMap matches
            // lowercase extensions; an unknown or missing extension yields null.
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        return type;
    }


}

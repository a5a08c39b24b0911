/*
 * Uploads photo and video files picked up from UI events and keeps a list of what has been
 * uploaded. On a resize-done or video-result event, onEventMainThread stores the file's MIME type
 * in mimeType, and getUploadSign1 asks the login service for a signed URL. uploadFileNew then
 * sends the raw file to that URL, adds the resulting NewSysFile to list and posts
 * RESULT_TRANSFER_PHOTO. A second path, uploadFile, compresses the file with Luban and posts it as
 * multipart with token; a 401 reply makes getNewToken replace the token and call uploadFile again.
 * Delete events remove the matching entry from list.
 */
package com.zenbetia.xinao.ui.common.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.network.FileuploadResponse;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.FileUploadBean;
import com.zenbetia.xinao.network.response.FileUploadSignBean;
import com.zenbetia.xinao.network.response.model.TokenBean;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.landcompensate.modle.NewToeknBody;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.evlatec.util.FileSizeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

import top.zibin.luban.Luban;

/**
 * Overrides the base activity's compress and upload result hooks with no-ops, so uploads here are
 * driven only by onEventMainThread and the two upload methods.
 */
public class ABasePhotoOperationActivity_AutoUpload extends ABasePhotoOperationActivity {

    /**
     * Sent as the path in the sign request; uploadFileNew finds the object key by searching the
     * signed URL for the literal "gc", not by reading this field.
     */
    public String path1="gc";
    public String contentType="";
    /**
     * Shared between the event handler and getUploadSign1, so it holds the type of the most
     * recently received file.
     */
    private String mimeType;
 /**
  * Passed with each uploadFile request and overwritten by getNewToken when the server answers 401.
  */
 public String token;
    /* 初始化的UI及事件 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    public void onBackButtonClicked(View v) {
        finish();
    }
    @Override
    public void onEventMainThread(UIEvent event) {
        // Calling super first keeps the base class's own handling of the same event.
        super.onEventMainThread(event);
        switch (event.getId()) {
            case UIEventStatus.IMAGE_RESIZE_DONE:
            case UIEventStatus.RESULT_TAKE_VIDEO:
                if (!TextUtils.isEmpty(event.getMessage())) {
                    // Uri.fromFile yields a file scheme, so getMimeType takes its extension-lookup
                    // branch.
                    Uri uri= Uri.fromFile(new File(event.getMessage()));
                    // The sign request reads mimeType, so it must be set before getUploadSign1
                    // runs. The later upload resolves the type from its own file.
                    mimeType = getMimeType(this,uri);
                    getUploadSign1(event.getMessage());
                }
                break;
            case UIEventStatus.RESULT_DELETE_PHOTO:
                // The event data is a file name; a null name makes startsWith throw, the catch
                // absorbs it, and the empty check below then skips removal.
                String fileName = ((String) event.getData());
                try {
                    if(fileName.startsWith("VID")){
                        // For names starting with "VID", data2 is looked up in imagePath2VideoPath
                        // and the mapped file's name is matched instead; if there is no mapping,
                        // new File(null) throws and the original name is kept.
                        String data2 = (String) event.getData2();
                        String videoPath = PrivateBasePhotoOperationFragment.imagePath2VideoPath.get(data2);
                        File file = new File(videoPath);
                        fileName = file.getName();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(!TextUtils.isEmpty(fileName)){
                    // Only the first entry whose URL ends with the name or whose filename equals
                    // it is removed; the break also avoids continuing a for-each over a list just
                    // modified, which would throw ConcurrentModificationException.
                    for (NewSysFile newSysFile:list){
                        if(newSysFile.getUrl().endsWith(fileName)||newSysFile.getFilename().equals(fileName)){
                            list.remove(newSysFile);
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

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
    public void getUploadSign1(String filePath){
        // For "/sdcard/a/IMG_1.jpg" at millisecond time 123, the name sent is "123IMG_1.jpg".
        String fileName = filePath.substring(filePath.lastIndexOf("/")+1);
        FileUploadBean fileUploadBean = new FileUploadBean();
        fileUploadBean.setFileName(System.currentTimeMillis()+fileName);
        fileUploadBean.setContentType(mimeType);
        fileUploadBean.setPath(path1);
        Observable<FileUploadSignBean> observable =  RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_LOGIN)
                .getUploadSign(fileUploadBean);
        // Both loading dialogs are dismissed in either outcome; a response whose code is not
        // "00000" ends silently with no upload and no message.
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<FileUploadSignBean>() {

            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                LoadingDialogUtil.dismiss1();
                ToastUtil.showLong(ABasePhotoOperationActivity_AutoUpload.this, "获取签名失败" + message);

            }

            @Override
            public void onNext(FileUploadSignBean getTokenNewResponse) {
                LoadingDialogUtil.dismiss();
                LoadingDialogUtil.dismiss1();
                if ("00000".equals(getTokenNewResponse.getCode())) {
                    Log.e("TAG", "onNext: 可以上传照片" );
                    uploadFileNew(getTokenNewResponse,filePath);
                }
            }


        });
    }
    /**
     * Synchronized on the activity, shared with uploadFile, so the two upload methods never build
     * requests at the same time.
     */
    public synchronized void uploadFileNew(FileUploadSignBean getTokenNewResponse,String filePath) {
        // Split the signed URL into base URL, object path and signature query parameters
        String signedUrl = getTokenNewResponse.getData().getSignedUrl();
        Uri uri = Uri.parse(signedUrl);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String replaceUrl = scheme + "://" + uri.getEncodedAuthority() + "/";
        String substring = signedUrl.substring(signedUrl.indexOf("gc"), signedUrl.lastIndexOf("?"));
        Log.e("TAG", "uploadFileNew: " + substring);
        String accessKeyId = uri.getQueryParameter("AccessKeyId");
        String expires = uri.getQueryParameter("Expires");
        String signature = uri.getQueryParameter("Signature");
        // host and host1 are only logged and play no part in the request.
        String host1 = getTokenNewResponse.getData().getActualSignedRequestHeaders().getHost();
        Log.e("TAG", "uploadFileNew:host " + host1);
        Log.e("TAG", "uploadFileNew:expires " + expires);
        Long filesSize = FileSizeUtil.getFilesSize(filePath);
        File file = new File(filePath);
        // The body is labelled octet-stream, while the content type sent as a separate argument
        // comes from getMimeType for the same file.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        Observable<Void> observable = RetrofitUtil.getInstance().getService(ApiService.class, replaceUrl)
                .fileUploadNew(getMimeType(this, Uri.fromFile(file)), filesSize + "",substring, accessKeyId, expires, signature, body);
        // The dialog is shown before subscribing, and both callbacks dismiss it.
        LoadingDialogUtil.show1(this, "正在压缩...");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<Void>() {

            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss1();
                ToastUtil.showLong(ABasePhotoOperationActivity_AutoUpload.this, "上传失败" + message);

            }

            @Override
            public void onNext(Void toeknBodyResponse) {
                LoadingDialogUtil.dismiss1();
                ToastUtil.showLong(ABasePhotoOperationActivity_AutoUpload.this, "上传成功");
                // The upload reply is Void, so the stored URL is the fileUrl from the sign
                // response, paired with the local file name.
                NewSysFile uploadModel=new NewSysFile(getTokenNewResponse.getData().getFileUrl(),file.getName());
                // The timestamp uses the device's default locale and time zone.
                String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                uploadModel.setUploadTime(format);
                EventBusUtil.post(new UIEvent(UIEventStatus.RESULT_TRANSFER_PHOTO,uploadModel,this));
                list.add(uploadModel);
                if(ListUtil.isEmpty(list)){
                    list.add(uploadModel);
                }
            }


        });
    }

    /**
     * The live record of uploaded files: appended on each successful upload, trimmed by delete
     * events; getList hands out this same instance.
     */
    List<NewSysFile> list = new ArrayList<>();
    public List<NewSysFile> getList(){
        return list;
    }
    public synchronized void uploadFile(Context context, File file) {
        String filename = file.getName();
        try {
            // If compression throws, the uncompressed file is uploaded instead.
            file = Luban.with(context).load(file).get().get(0);
        }catch (Exception e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        // The copy exists because file is reassigned above, and the anonymous subscriber can only
        // capture an effectively final variable.
        File finalFile = file;
        Observable<FileuploadResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_UPLOAD)
                .fileUpload(token,part);
        LoadingDialogUtil.show1(this,"正在压缩...");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<FileuploadResponse>() {


            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss1();
                ToastUtil.showLong(context,"上传失败"+message);

            }

            @Override
            public void onNext(FileuploadResponse fileuploadResponse) {
                if("200".equals(fileuploadResponse.getCode())){
                    // The record keeps the name taken before compression, not the compressed
                    // file's name.
                    NewSysFile uploadModel=new NewSysFile(fileuploadResponse.getData().getFileUrl(),filename);
                    String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    uploadModel.setUploadTime(format);
                    EventBusUtil.post(new UIEvent(UIEventStatus.RESULT_TRANSFER_PHOTO,uploadModel,this));
                    list.add(uploadModel);
                    if(ListUtil.isEmpty(list)){
                        list.add(uploadModel);
                    }
                }else if("401".equals(fileuploadResponse.getCode())){
                    // Token expired: fetch a new one and retry the upload
                    getNewToken(ABasePhotoOperationActivity_AutoUpload.this, finalFile);
                }
                // Reached for every code, so the dialog closes even when a 401 retry is started.
                LoadingDialogUtil.dismiss1();
            }


        });
    }
    /**
     * Returns a MIME type, not an extension, despite the variable's name, and may return null when
     * the resolver or MimeTypeMap has no entry. For a file URI ending "IMG_1.JPG", the extension
     * "JPG" is lowercased to "jpg" and looked up as "image/jpeg".
     */
    public static String getMimeType(Context context, Uri uri) {
        String extension;

        //check uri scheme
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            ContentResolver cr = context.getContentResolver();
            extension = cr.getType(uri);
        } else {
            String fileName = uri.toString();
            extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
            extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        return extension;
    }
    /**
     * Passing a null file only refreshes token; otherwise a non-empty token triggers uploadFile
     * for that file, and an empty one shows the response code instead.
     */
    public void getNewToken(Context context, File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new NewToeknBody().toString());
        Observable<TokenBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .getTokenNew();
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<TokenBean>() {

            @Override
            public void onHandleError(String message) {
                ToastUtil.showLong(context,"获取token失败"+message);

            }

            @Override
            public void onNext(TokenBean getTokenNewResponse) {

                if (!TextUtils.isEmpty(getTokenNewResponse.getData())) {
                    token=getTokenNewResponse.getData();
                    if(file!=null){
                        uploadFile(ABasePhotoOperationActivity_AutoUpload.this,file);
                    }
                } else {
                    ToastUtil.showLong(context,"获取token失败"+getTokenNewResponse.getCode());

                }
            }


        });
    }
}

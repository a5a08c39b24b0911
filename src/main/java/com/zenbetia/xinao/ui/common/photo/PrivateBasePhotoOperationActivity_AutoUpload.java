/*
 * Uploads photos and videos from the fragment screens of an activity and keeps a per-tag list of
 * the files the server accepted. Image and video events call getUploadSign1, which asks for a
 * signed URL. uploadFileNew then sends the file there and either records it in fileMap or, when
 * dkey is set, first passes it through foundationPit. uploadFile is a separate path: it compresses
 * with Luban, posts to a token-checked endpoint, and calls getNewToken on a 401 before retrying.
 * Delete events and clearPhotosByTag remove records, and getFilesByTag exposes them.
 */
package com.zenbetia.xinao.ui.common.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.network.FileuploadResponse;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.FileUploadBean;
import com.zenbetia.xinao.network.response.FileUploadSignBean;
import com.zenbetia.xinao.network.response.PhotofoundationPitBean;
import com.zenbetia.xinao.network.response.model.TokenBean;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.weldingMachine.Fail_PhotiJikeng_Activity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.facebook.stetho.common.LogUtil;
import com.google.gson.Gson;
import com.evlatec.util.FileSizeUtil;

import java.io.File;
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
 * Records are added to fileMap only inside success callbacks, so a photo already shown in a
 * fragment has no record until its upload finishes.
 */
public abstract class PrivateBasePhotoOperationActivity_AutoUpload extends PrivateBasePhotoOperationActivity {

    /**
     * Token passed to fileUpload in uploadFile; getNewToken overwrites it after the server answers
     * 401.
     */
    public String token;
    /**
     * Folder sent with each sign request. uploadFileNew cuts the object path out of the signed URL
     * starting at the first "gc", so the two must match.
     */
    public String path1 = "gc";
    public String contentType = "";
    /**
     * MIME type of the file about to be signed. It is set just before each getUploadSign1 call,
     * which reads it at once while building the request, so it must be assigned first.
     */
    private String mimeType  = "";
    /**
     * Uploaded files keyed by fragment tag, in the order their uploads succeeded. Each entry holds
     * the server file URL and the local file name, which is what the delete case matches against.
     */
    public Map<String, List<NewSysFile>> fileMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onBackButtonClicked(View view) {

        finish();
    }

    @Override
    public void onEventMainThread(UIEvent event) {
        super.onEventMainThread(event);

        switch (event.getId()) {
            case UIEventStatus.IMAGE_RESIZE_DONE:
            case UIEventStatus.RESULT_TAKE_VIDEO:
                // a photo or video of another open screen is that screen's to upload
                if (!event.isForTarget(this)) {
                    break;
                }
                // The target id becomes the fragmentTag key under which the upload will be
                // recorded.
                fragmentTag = event.getTargetId();
                // Event data is either a list of paths (several picks) or a single path; empty
                // paths are skipped, and each remaining path starts its own sign-and-upload chain.
                if (event.getData() instanceof ArrayList) {
                    List<String> imgList = (ArrayList<String>) event.getData();
                    for (String path : imgList) {
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        File f = new File(path);
                        Uri uri=Uri.fromFile(f);
                        mimeType = getMimeType(this, uri);
                        Log.e("TAG", "onEventMainThread: "+contentType +  mimeType);
                        getUploadSign1(fragmentTag, path);
                    }
                    // Returning here has the same effect as the break below; it only ends the
                    // switch.
                    return;
                } else if (event.getData() instanceof String) {
                    String path = (String) event.getData();
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    File f = new File(path);
                    Uri uri=Uri.fromFile(f);
                    mimeType = getMimeType(this, uri);
                    Log.e("TAG", "onEventMainThread: "+contentType +  mimeType );
                    getUploadSign1(fragmentTag, path);

                }


                break;
            // Unlike the image and video cases, this case does not check isForTarget, so any
            // delete event removes from the list of its target id.
            case UIEventStatus.RESULT_DELETE_PHOTO:
                fragmentTag = event.getTargetId();
                String path = (String) event.getData();
                // If the data is null, startsWith throws and the exception is caught; path stays
                // null and the isEmpty check skips removal. If no video is mapped for data2, new
                // File(null) throws and the thumbnail path is used as is.
                try {
                    // a video thumbnail stands for the video file that was uploaded
                    if (path.startsWith("VID")) {
                        String videoPath = PrivateBasePhotoOperationFragment.imagePath2VideoPath.get((String) event.getData2());
                        File videoFile = new File(videoPath);
                        path = videoFile.getName();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(path)) {
                    List<NewSysFile> list = fileMap.get(fragmentTag);
                    if (list != null) {
                        for (NewSysFile newSysFile : list) {
                            // Matches either the end of the stored URL or the stored local name.
                            // For example, a record with name IMG_1.jpg is removed when path is
                            // IMG_1.jpg.
                            if (newSysFile.getUrl().endsWith(path) || newSysFile.getFilename().equals(path)) {
                                // Only the first match is removed, and the break stops iteration
                                // right after the removal, which avoids a
                                // ConcurrentModificationException from the for-each loop.
                                list.remove(newSysFile);
                                break;
                            }

                        }
                    }

                }
                break;
        }
    }

    /**
     * Clears photos only in fragments for the given tags, but empties all of fileMap, including
     * records of tags not in the list.
     */
    public void clearPhotosByTag(List<String> tags) {
        for (String tag : tags) {
            PrivateBasePhotoOperationFragment fragment = getCurrentFragment(tag);
            if (fragment != null) {
                fragment.clearPhotos();
            }
        }
        fileMap.clear();
    }

    /**
     * Varargs form that behaves the same as the list form above.
     */
    public void clearPhotosByTag(String... tags) {
        for (String tag : tags) {
            PrivateBasePhotoOperationFragment fragment = getCurrentFragment(tag);
            if (fragment != null) {
                fragment.clearPhotos();
            }
        }
        fileMap.clear();
    }



    /**
     * Asks the login server for a signed upload URL and, on code "00000", hands the response to
     * uploadFileNew. Any other code ends the chain with only the dialogs dismissed.
     */
    public void getUploadSign1(final String currentTag, final String filePath) {
        // Takes the text after the last slash: /sdcard/a/IMG_1.jpg gives IMG_1.jpg. A path with no
        // slash gives index -1 + 1 = 0, which is the whole string.
        final String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        FileUploadBean fileNewBean = new FileUploadBean();
        // Prefixing the current time in milliseconds keeps repeated uploads of the same name
        // distinct, for example 12345IMG_1.jpg.
        fileNewBean.setFileName(System.currentTimeMillis() + fileName);
        fileNewBean.setContentType(mimeType);
        fileNewBean.setPath(path1);
        Observable<FileUploadSignBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_LOGIN)
                .getUploadSign(fileNewBean);
        Observable observable2 = ObservableDecorator.decorate(observable);
        observable2.subscribe(new SimpleSubscriber<FileUploadSignBean>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                LoadingDialogUtil.dismiss1();
                ToastUtil.showLong(PrivateBasePhotoOperationActivity_AutoUpload.this, "获取签名失败" + message);
            }

            @Override
            public void onNext(FileUploadSignBean getTokenNewResponse) {
                LoadingDialogUtil.dismiss();
                LoadingDialogUtil.dismiss1();
                if ("00000".equals(getTokenNewResponse.getCode())) {
                    Log.e("TAG", "onNext: 可以上传照片");
                    uploadFileNew(currentTag, getTokenNewResponse, filePath);
                }
            }
        });
    }

    // uploads the file to the signed URL returned by getUploadSign1
    public synchronized void uploadFileNew(final String currentTag, FileUploadSignBean getTokenNewResponse, String filePath) {
        // The signed URL carries the credentials as query parameters. Host, object path and
        // credentials are taken apart here and sent as separate arguments.
        final String url = getTokenNewResponse.getData().getSignedUrl();
        Uri uri = Uri.parse(url);
        // Rebuilds the base URL as scheme, "://", authority and a trailing slash, so Retrofit can
        // use it as the service base.
        String urlHead = uri.getScheme() + "://" + uri.getEncodedAuthority() + "/";
        // Object path from the first "gc" up to the last "?", exclusive. For a URL ending in
        // /gc/123IMG_1.jpg?Expires=9, this gives gc/123IMG_1.jpg. If either marker is missing,
        // indexOf returns -1 and substring throws.
        String path = url.substring(url.indexOf("gc"), url.lastIndexOf("?"));
        Log.e("TAG", "uploadFileNew: " + path    );
        String AccessKeyId = uri.getQueryParameter("AccessKeyId");
        String Expires = uri.getQueryParameter("Expires");
        String Signature = uri.getQueryParameter("Signature");
        String Host = getTokenNewResponse.getData().getActualSignedRequestHeaders().getHost();
        Log.e("TAG", "uploadFileNew:host " + Host);
        Log.e("TAG", "uploadFileNew:AccessKeyId " + AccessKeyId);
        Log.e("TAG", "uploadFileNew:expires " + Expires);
        // The size is sent as a decimal string alongside the body.
        final Long fileSize = FileSizeUtil.getFilesSize(filePath);
        final File file = new File(filePath);
        RequestBody file1 = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        Log.e("TAG", "uploadFileNew: " + AccessKeyId + "---" + Expires);
        // The content type is computed again from the local file here, not taken from the mimeType
        // field used in the sign request.
        Observable<Void> observable = RetrofitUtil.getInstance().getService(ApiService.class, urlHead).fileUploadNew(getMimeType(this, Uri.fromFile(file)),
                fileSize + "", path, AccessKeyId, Expires, Signature, file1);
        // show1 pairs with dismiss1 in both callbacks, so the dialog closes on success and on
        // failure.
        LoadingDialogUtil.show1(PrivateBasePhotoOperationActivity_AutoUpload.this, "正在压缩...");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss1();
                ToastUtil.showLong(PrivateBasePhotoOperationActivity_AutoUpload.this, "上传失败，" + message);
            }

            @Override
            public void onNext(Void aVoid) {
                LoadingDialogUtil.dismiss1();

                // With dkey empty, the file is recorded straight away. Otherwise dkey is reset to
                // "" first, so only this one upload goes through foundationPit, and recording is
                // left to that check.
                if (TextUtils.isEmpty(dkey)) {
                    ToastUtil.showLong(PrivateBasePhotoOperationActivity_AutoUpload.this, "上传成功");
                    // The IMAGE_RESIZE_DONE1 event is posted only for non-empty paths that do not
                    // end in .mp4, so videos are recorded without posting it.
                    if (!TextUtils.isEmpty(filePath) && !filePath.endsWith(".mp4")) {
                        UIEvent event = new UIEvent(UIEventStatus.IMAGE_RESIZE_DONE1, this, currentTag, "");
                        event.setData(filePath);
                        EventBusUtil.post(event);
                    }
                    // The record keeps the local file name without the timestamp prefix, so a
                    // delete event carrying the local name can find it.
                    NewSysFile newSysFile = new NewSysFile(getTokenNewResponse.getData().getFileUrl(), file.getName());
                    List<NewSysFile> list = fileMap.get(currentTag);
                    // A missing or empty list is replaced by a new list holding just this file; an
                    // existing non-empty list is appended to.
                    if (ListUtil.isEmpty(list)) {
                        fileMap.put(currentTag, new ArrayList<NewSysFile>());
                        fileMap.get(currentTag).add(newSysFile);
                    } else {
                        list.add(newSysFile);
                    }
                }else {
                    dkey = "";
                    foundationPit(filePath,currentTag,getTokenNewResponse,file);
                }

            }

        });
    }

    /**
     * 基坑照片识别
     */
    private void foundationPit(String filePath, String currentTag, FileUploadSignBean getTokenNewResponse, File file) {
        // Sends only the uploaded file's URL, as form field imgUrl, to the recognition server; the
        // file itself is not sent again.
        LoadingDialogUtil.show(PrivateBasePhotoOperationActivity_AutoUpload.this, "正在识别"  );
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("imgUrl", getTokenNewResponse.getData().getFileUrl());
        MultipartBody requestBody = builder.build();
        String url ;
        if ("debug".equals("debug")){
            url  = com.zenbetia.xinao.service.SettingsManager.getInstance().getAiCheckServer();

        }else {
            url  = "https://portal.example/prod-risk-portal/";
        }
        Observable<PhotofoundationPitBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, url)
                .foundationPit(requestBody,"");

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<PhotofoundationPitBean>() {
            @Override
            public void onHandleError(String message) {
                // On a request error, the file stays uploaded on the server but is not added to
                // fileMap.
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(PrivateBasePhotoOperationActivity_AutoUpload.this, "获取签名失败" + message);
            }

            @Override
            public void onNext(PhotofoundationPitBean photofoundationPitBean) {
                LoadingDialogUtil.dismiss();
                String resultCode = photofoundationPitBean.getResultCode();
                // The outer "0" checks the result code of the call. Inside, a valid value of "0"
                // opens Fail_PhotiJikeng_Activity with the result data and the file URL and
                // records nothing, while any other value records the file exactly as uploadFileNew
                // does.
                if ("0".equals(resultCode)){
                    if ("0".equals(photofoundationPitBean.getData().getValid())){
                        Intent intent = new Intent(PrivateBasePhotoOperationActivity_AutoUpload.this, Fail_PhotiJikeng_Activity.class);
                        intent.putExtra("data",photofoundationPitBean.getData());
                        intent.putExtra("url",getTokenNewResponse.getData().getFileUrl());
                        startActivity(intent);
                    }else {
                        ToastUtil.showLong(PrivateBasePhotoOperationActivity_AutoUpload.this, "上传成功");
                        if (!TextUtils.isEmpty(filePath) && !filePath.endsWith(".mp4")) {
                            UIEvent event = new UIEvent(UIEventStatus.IMAGE_RESIZE_DONE1, this, currentTag, "");
                            event.setData(filePath);
                            EventBusUtil.post(event);
                        }
                        NewSysFile newSysFile = new NewSysFile(getTokenNewResponse.getData().getFileUrl(), file.getName());
                        List<NewSysFile> list = fileMap.get(currentTag);
                        if (ListUtil.isEmpty(list)) {
                            fileMap.put(currentTag, new ArrayList<NewSysFile>());
                            fileMap.get(currentTag).add(newSysFile);
                        } else {
                            list.add(newSysFile);
                        }
                    }
                }else {
                    // Any result code other than "0" also leaves the file out of fileMap.
                    ToastUtil.showShort(PrivateBasePhotoOperationActivity_AutoUpload.this, "识别失败，请重新拍摄");
                }

            }
        });
    }

    /**
     * Returns a MIME type or null. content URIs ask the ContentResolver. Other URIs map the
     * lower-cased extension taken from the URI string, so a name without a known extension such as
     * notes or a.xyz yields null.
     */
    public static String getMimeType(Context context, Uri uri) {
        String extension;

        if ("content".equals(uri.getScheme())) {
            //If scheme is a content
            ContentResolver cr = context.getContentResolver();
            extension = cr.getType(uri);
        } else {
            //If scheme is a File
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());

        }

        return extension;
    }



    /**
     * Compresses the file, then uploads it as multipart field "file" with the current token. On
     * code 200 it records the file, on 401 it refreshes the token and retries, and on any other
     * code it shows the server's messages.
     */
    public synchronized void uploadFile (final Context context, File f, final String currentTag, final String path)  {
        String fileName = f.getName();

        // compress before upload; the original file is sent if compression fails
        try {
            // Luban returns a list of compressed files and the first is used. On any exception, f
            // still points to the original file, which is then sent uncompressed.
            f = Luban.with(context).load(f).get().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody requestFile = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), f);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", f.getName(), requestFile);
        final File finalF = f;
        // The name is captured before compression, so the record stores the original name even
        // though the multipart part carries the compressed file's name.
        final String finalFileName = fileName;
        Observable<FileuploadResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_UPLOAD).
                fileUpload(token, body);
        LoadingDialogUtil.show1(this, "正在压缩...");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<FileuploadResponse>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss1();
                ToastUtil.showLong(context, "上传失败" + message);
            }

            @Override
            public void onNext(FileuploadResponse fileuploadResponse) {
                String json = new Gson().toJson(fileuploadResponse);
                LogUtil.e(json);
                LoadingDialogUtil.dismiss1();
                // Success recording matches uploadFileNew: the event is posted only for non-.mp4
                // paths, and the file is then appended to the list of currentTag.
                if ("200".equals(fileuploadResponse.getCode())) {
                    if (!TextUtils.isEmpty(path) && !path.endsWith(".mp4")) {
                        UIEvent event = new UIEvent(UIEventStatus.IMAGE_RESIZE_DONE1, this, currentTag, "");
                        event.setData(path);
                        EventBusUtil.post(event);
                    }
                    NewSysFile newSysFile = new NewSysFile(fileuploadResponse.getData().getFileUrl(), finalFileName);
                    List<NewSysFile> list = fileMap.get(currentTag);
                    if (ListUtil.isEmpty(list)) {
                        fileMap.put(currentTag, new ArrayList<NewSysFile>());
                        fileMap.get(currentTag).add(newSysFile);
                    } else {
                        list.add(newSysFile);
                    }
                } else if ("401".equals(fileuploadResponse.getCode())) {
                    // The retry passes finalF, the file already sent, so uploadFile runs it
                    // through Luban again. Each further 401 triggers another refresh and retry.
                    getNewToken(PrivateBasePhotoOperationActivity_AutoUpload.this, finalF, currentTag, path);
                } else {
                    ToastUtil.showLong(context, "上传失败" + fileuploadResponse.getMsg() + fileuploadResponse.getHintMessage());
                }


            }
        });
    }

    /**
     * Fetches a new token, stores it in token, and repeats uploadFile with the same file and tag.
     * The retry happens only when path is not empty, and an empty token in the response stops the
     * chain with a toast.
     */
    public void getNewToken(final Context context, final File f, final String currentTag, final String path) {
        String url;
        url = Constants.BASEURL_NEW;
        Observable<TokenBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, url)
                .getTokenNew();

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<TokenBean>() {
            @Override
            public void onHandleError(String message) {

                ToastUtil.showLong(context, "获取token失败" + message);
            }

            @Override
            public void onNext(TokenBean getTokenNewResponse) {
                if (!TextUtils.isEmpty(getTokenNewResponse.getData())) {
                    token = getTokenNewResponse.getData();
                    if (!TextUtils.isEmpty(path)) {
                        uploadFile(PrivateBasePhotoOperationActivity_AutoUpload.this, f, currentTag, path);
                    }
                } else {
                    ToastUtil.showLong(context, "获取token失败" + getTokenNewResponse.getCode());
                }

            }
        });

    }

    /**
     * Returns the same list object held in fileMap, so changes made by the caller change the
     * stored records; it returns null for a tag with no uploads.
     */
    public List<NewSysFile> getFilesByTag(String tag) {
        return fileMap.get(tag);
    }


}

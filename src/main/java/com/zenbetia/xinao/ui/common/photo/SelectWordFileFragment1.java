/*
 * Lets the user pick a document from the system file chooser, checks its extension and size, asks
 * the server for a signed upload URL, uploads the file there, and then lists it. The host activity
 * must implement DocmentInfo, which supplies the starting entries, and OnFileSelected, which
 * receives both lists after each change. Two lists are kept index-aligned: local entries for
 * display and uploaded-file records for the host. The chooser button hides once the list holds 10
 * entries. A second path fetches a token and sends a compressed multipart upload with it.
 */
package com.zenbetia.xinao.ui.common.photo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.lock.ToastUtils;
import com.zenbetia.xinao.network.FileuploadResponse;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.FileUploadBean;
import com.zenbetia.xinao.network.response.FileUploadSignBean;
import com.zenbetia.xinao.network.response.model.TokenBean;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.landcompensate.modle.NewToeknBody;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.evlatec.util.FileSizeUtil;
import com.evlatec.util.FileUtils;
import com.shizhefei.fragment.LazyFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

import top.zibin.luban.Luban;

/**
 * 上传文件的fragment。可直接使用。
 */
public class SelectWordFileFragment1 extends LazyFragment {

    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to recognise
     * the chooser's result.
     */
    private static final int FILE_SELECT_CODE = 0;
    private BaseRecyclerAdapter<FileInfo> mAdapter;

    private RecyclerView mRecyclerView;
    private TextView tv_choose;
    /**
     * Entries shown by the adapter; each index matches the same index in newSysFiles, which is why
     * a deletion removes the same position from both lists.
     */
    private List<FileInfo> fileInfos = new ArrayList<>();
    /**
     * Records reported to the host through onSelecFiles; seeded from the host's entries at startup
     * and appended with the server file URL after each upload.
     */
    private List<NewSysFile> newSysFiles = new ArrayList<>();
    /**
     * Written by getNewToken and sent with the multipart request in uploadFile; it stays null
     * until a token request succeeds.
     */
    public String token; //token保存

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_file);
        // initAdapter must run before initUI, because initUI attaches mAdapter to the RecyclerView
        // and refreshes it straight away.
        initAdapter();
        initUI();


    }


    private void initUI() {

        mRecyclerView = (RecyclerView) findViewById(R.id.lv_records);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        tv_choose = (TextView) findViewById(R.id.tv_choose);
        tv_choose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showFileChooser();
            }
        });


        // The cast throws ClassCastException unless the host activity implements DocmentInfo; its
        // entries seed the shown list.
        fileInfos.addAll(((DocmentInfo) getActivity()).getFileInfos());
        mAdapter.refresh(fileInfos);
        // With 9 entries the button stays visible; a tenth hides it until a deletion brings the
        // count below 10 again.
        if (fileInfos.size() >= 10) {
            tv_choose.setVisibility(View.GONE);
        } else {
            tv_choose.setVisibility(View.VISIBLE);
        }

        ((OnFileSelected) getActivity()).onSelected(fileInfos);
        // One NewSysFile per seeded entry, built from its local path and name, keeps both lists
        // the same length before any upload or delete.
        for (FileInfo fileInfo : fileInfos) {
            NewSysFile newSysFile = new NewSysFile(fileInfo.getPath(), fileInfo.getName());
            newSysFiles.add(newSysFile);
        }
        ((OnFileSelected) getActivity()).onSelecFiles(newSysFiles);
    }

    /**
     * Replaces the shown entries with the host's current list and redraws the rows.
     */
    private void reset() {

        fileInfos.clear();
        fileInfos.addAll(((DocmentInfo) getActivity()).getFileInfos());
        mAdapter.refresh(fileInfos);
    }

    private void initAdapter() {
        // Each row shows the file name, an icon chosen from the path's ending, and a delete button
        // bound to that row's position.
        mAdapter = new BaseRecyclerAdapter<FileInfo>(R.layout.item_fragment_file) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, FileInfo model, int position) {

                holder.text(R.id.tv_filepath, model.getName());

                holder.image(R.id.img_filetype, getImageId(model.getPath()));
                holder.itemView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        UIEvent event1 = new UIEvent(UIEventStatus.REQUEST_GONGXU_DELETE_PHOTO);
                        event1.setStatus(position);
                        //删除的文件到已删除地方
                        UIEvent event = new UIEvent(UIEventStatus.RESULT_DELETE_PHOTO);
                        // The removed file's path and name travel on the RESULT_DELETE_PHOTO
                        // event, so listeners learn which file was taken out.
                        event.setData2(fileInfos.get(position).getPath());
                        event.setData(fileInfos.get(position).getName());
                        EventBusUtil.post(event);
                        // Removing the same position from both lists keeps them aligned. The host
                        // then receives both lists, and the button shows again once the count
                        // drops below 10.
                        fileInfos.remove(position);
                        newSysFiles.remove(position);
                        ((OnFileSelected) getActivity()).onSelecFiles(newSysFiles);
                        ((OnFileSelected) getActivity()).onSelected(fileInfos);
                        mAdapter.refresh(fileInfos);
                        if (fileInfos.size() >= 10) {
                            tv_choose.setVisibility(View.GONE);
                        } else {
                            tv_choose.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        };

    }

    /**
     * Picks an icon by the path's trailing letters, checked in order. The match is case-sensitive
     * and needs no dot, so "FILE.PDF" gets the unknown icon while "notapdf" gets the pdf icon.
     */
    private int getImageId(String path) {
        int id;
        if (path.endsWith("pdf")) {
            id = R.mipmap.pdf;
        } else if (path.endsWith("pdf")) {
            id = R.mipmap.pdf;
        } else if (path.endsWith("cad")) {
            id = R.mipmap.cad;
        } else if (path.endsWith("txt")) {
            id = R.mipmap.txt;
        } else if (path.endsWith("ppt") || path.endsWith("pptx")) {
            id = R.mipmap.ppt;
        } else if (path.endsWith("psd")) {
            id = R.mipmap.psd;
        } else if (path.endsWith("xls") || path.endsWith("xlsx")) {
            id = R.mipmap.excel;
        } else if (path.endsWith("mp3") || path.endsWith("wav")) {
            id = R.mipmap.music;
        } else if (path.endsWith("mp4") || path.endsWith("avi")) {
            id = R.mipmap.video;
        } else if (path.endsWith("zip")) {
            id = R.mipmap.rar;
        } else if (path.endsWith("doc") || path.endsWith("docx")) {
            id = R.mipmap.word;
        } else {
            id = R.mipmap.unknow;
        }
        return id;
    }


    /**
     * 显示调用系统文件管理
     */

    private void showFileChooser() {
        // Any MIME type is offered here. The type and size checks happen in onActivityResult.
        // CATEGORY_OPENABLE limits results to content that can be opened as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Server folder name sent with every sign request.
     */
    public String path1 = "gc/gcpc";
    public String contentType = "";
    /**
     * MIME type of the most recently chosen file. It is written in onActivityResult and read by
     * both getUploadSign1 and uploadFileNew, so a second pick before an upload finishes replaces
     * it.
     */
    private String mimeType = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FILE_SELECT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();

                    //判断文件类型和大小

                    String path = FileUtils.getPathFromUri(getActivity(), uri);

                    // A URI that can't be turned into a file path ends handling here without any
                    // message.
                    if (!TextUtils.isEmpty(path)) {

                        Long filesSize = FileSizeUtil.getFilesSize(path);
                        // Integer division to whole megabytes: a file of 21,900,000 bytes gives 20
                        // and passes, while 22,020,096 bytes gives 21 and is rejected.
                        long filesize = filesSize / (1024 * 1024);
                        // Only paths ending in jpg, jpeg, doc, docx, xls, xlsx or pdf are
                        // accepted; the check is case-sensitive.
                        if (path.endsWith("jpg") || path.endsWith("jpeg") || path.endsWith("docx") || path.endsWith("doc") || path.endsWith("xls") || path.endsWith("xlsx") || path.endsWith("pdf")) {
                            if (filesize > 20) {
                                ToastUtils.show("文件大于20M,请重新上传", getActivity());
                                return;
                            }

                            // The path is wrapped in a file URI, so getMimeType takes its
                            // extension branch instead of asking the content resolver.
                            Uri fileUri = Uri.fromFile(new File(path));
                            String mimeType11 = SelectWordFileFragment1.this.getMimeType(getActivity(), fileUri);
                            // This must be set before getUploadSign1 runs, because the sign
                            // request and the later upload both read the field.
                            mimeType = mimeType11;
                            Log.e("TAG", "onEventMainThread: " + contentType + mimeType);
                            getUploadSign1(path);
                        } else {
                            ToastUtils.show("暂不能上传该类型文件，请更换类型", getActivity());
                        }


                    }

                    break;
                }
        }
        // Reached for every result except the size rejection, which returns before this call.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取文件上传地址
     *
     * @param path
     */
    public void getUploadSign1(final String path) {


        // Worked example: "/sdcard/a(1).pdf" gives "a(1).pdf", and both ASCII parentheses then
        // become full-width ones, giving "a（1）.pdf".
        String filename = path.substring(path.lastIndexOf("/") + 1);
        if (filename.contains("(")) {
            filename = filename.replace("(", "（");
        }
        if (filename.contains(")")) {
            filename = filename.replace(")", "）");
        }
        FileUploadBean fileUploadBean = new FileUploadBean();

        // The millisecond clock is prefixed, so a clock value of 123 gives "123a（1）.pdf"; repeated
        // uploads of one file get different server names.
        fileUploadBean.setFileName(System.currentTimeMillis() + filename);
        fileUploadBean.setContentType(mimeType);
        fileUploadBean.setPath(path1);

        Observable<FileUploadSignBean> observable = RetrofitUtil.getInstance().getService(ApiService.class,Constants.BASEURL_LOGIN).getUploadSign(fileUploadBean);

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<FileUploadSignBean>() {
            @Override
            public void onHandleError(String msg) {
                LoadingDialogUtil.dismiss();
                LoadingDialogUtil.dismiss1();
                ToastUtil.showLong(getActivity(), "获取签名失败" + msg);
            }

            @Override
            public void onNext(FileUploadSignBean getTokenNewResponse) {
                LoadingDialogUtil.dismiss();
                LoadingDialogUtil.dismiss1();
                // The upload starts only when the response code equals "00000"; any other code
                // just closes the dialogs.
                if ("00000".equals(getTokenNewResponse.getCode())) {
                    //可以上传照片
                    Log.e("TAG", "onNext: 可以上传照片");
                    uploadFileNew(getTokenNewResponse, path);
                }
            }
        });
    }

    /**
     * Synchronized on the fragment, so two calls can't build their requests at the same time; the
     * network call itself still runs asynchronously.
     */
    public synchronized void uploadFileNew(final FileUploadSignBean getTokenNewResponse, String path) {
        String signedUrl = getTokenNewResponse.getData().getSignedUrl();
        Uri parse = Uri.parse(signedUrl);
        // The base URL keeps the scheme, host and port of the signed URL. Path and query are passed
        // separately below.
        final String baseUrl = parse.getScheme() + "://" + parse.getEncodedAuthority() + "/";
        String substring = signedUrl.substring(signedUrl.indexOf("gc"), signedUrl.lastIndexOf("?"));
        Log.e("TAG", "uploadFileNew: " + substring);

        // The signature parts are read back out of the signed URL's query, so fileUploadNew can be
        // given them as separate arguments.
        final String AccessKeyId = parse.getQueryParameter("AccessKeyId");
        final String Expires = parse.getQueryParameter("Expires");
        final String Signature = parse.getQueryParameter("Signature");

        final String host = getTokenNewResponse.getData().getActualSignedRequestHeaders().getHost();

        Log.e("TAG", "uploadFileNew:host " + host);
        Log.e("TAG", "uploadFileNew:AccessKeyId " + AccessKeyId);
        Log.e("TAG", "uploadFileNew:expires " + Expires);


        Long filesize = FileSizeUtil.getFilesSize(path);
        final File file = new File(path);
        // The body is streamed from the file as raw octets. The real MIME type and the byte count
        // go to fileUploadNew as separate arguments.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/octet-stream"),
                file);
        Log.e("TAG", "uploadFileNew: " + AccessKeyId + "---" + Expires);
        Observable<Void> observable = RetrofitUtil.getInstance().getService(ApiService.class, baseUrl).fileUploadNew(mimeType, filesize + "", substring, AccessKeyId, Expires, Signature, requestBody);
        // The dialog is closed by both the error callback and the success callback.
        LoadingDialogUtil.show1(getActivity(), "正在压缩...");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onHandleError(String msg) {
                LoadingDialogUtil.dismiss1();
                ToastUtil.showLong(getActivity(), "上传失败" + msg);
            }

            @Override
            public void onNext(Void v) {
                LoadingDialogUtil.dismiss1();
                // The response can arrive after the fragment is detached; returning here avoids
                // toasting or casting with a null activity.
                if (getActivity() == null) {
                    return;
                }
                ToastUtil.showLong(getActivity(), "上传成功");
                // FileInfo keeps the local path for display, and NewSysFile keeps the server file
                // URL from the sign response. Both lists grow by one here, so they stay aligned.
                fileInfos.add(new FileInfo(file.getPath()));
                ((OnFileSelected) getActivity()).onSelected(fileInfos);
                mAdapter.refresh(fileInfos);
                if (fileInfos.size() >= 10) {
                    tv_choose.setVisibility(View.GONE);
                } else {
                    tv_choose.setVisibility(View.VISIBLE);
                }
                NewSysFile newSysFile = new NewSysFile(getTokenNewResponse.getData().getFileUrl(), file.getName());
                newSysFiles.add(newSysFile);
                ((OnFileSelected) getActivity()).onSelecFiles(newSysFiles);


            }
        });
    }

    /**
     * Content URIs ask the resolver for their type. Other URIs derive it from the lowercased
     * extension found in the URL string. The result is null when neither source knows the type.
     */
    public static String getMimeType(Context context, Uri uri) {
        String extension;

        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            //If scheme is a content
            ContentResolver cr = context.getContentResolver();
            extension = cr.getType(uri);
        } else {
            //If scheme is a File
            final String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return extension;
    }


    public synchronized void uploadFile(Context context, File file, final String path) {
        // The name is captured before compression, so the host receives the original name even
        // when Luban writes a new file.
        final String filename = file.getName();
        try {
            // If compression throws, the original file is uploaded unchanged.
            file = Luban.with(context).load(file).get().get(0);
        } catch (Exception e) {
            e.printStackTrace();

        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), file);

        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // The token stored by getNewToken goes with the multipart part named "file".
        Observable<FileuploadResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class,Constants.BASEURL_UPLOAD).fileUpload(token, body);
        LoadingDialogUtil.show1(getActivity(), "正在压缩...");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<FileuploadResponse>() {
            @Override
            public void onHandleError(String msg) {
                LoadingDialogUtil.dismiss1();
                ToastUtil.showLong(context, "上传失败：请重新上传或更换文件类型");
            }

            @Override
            public void onNext(FileuploadResponse fileuploadResponse) {
                // Only code "200" adds the entry to both lists; the dialog is closed whatever the
                // code is.
                if ("200".equals(fileuploadResponse.getCode())) {
                    fileInfos.add(new FileInfo(path));
                    ((OnFileSelected) getActivity()).onSelected(fileInfos);
                    mAdapter.refresh(fileInfos);
                    if (fileInfos.size() >= 10) {
                        tv_choose.setVisibility(View.GONE);
                    } else {
                        tv_choose.setVisibility(View.VISIBLE);
                    }
                    NewSysFile newSysFile = new NewSysFile(fileuploadResponse.getData().getFileUrl(), filename);
                    newSysFiles.add(newSysFile);
                    ((OnFileSelected) getActivity()).onSelecFiles(newSysFiles);

                    LoadingDialogUtil.dismiss1();
                }
                LoadingDialogUtil.dismiss1();
            }
        });
    }


    /**
     * 获取token
     */
    public void getNewToken(final Context context, final String path) {
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new NewToeknBody().toString());

        Observable<TokenBean> observable = RetrofitUtil.getInstance().getService(ApiService.class,Constants.BASEURL_NEW).getTokenNew();
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<TokenBean>() {
            @Override
            public void onHandleError(String msg) {
                ToastUtil.showLong(context, "获取token失败" + msg);
            }

            @Override
            public void onNext(TokenBean getTokenNewResponse) {
                // An empty token counts as a failure and the response code is shown. A non-empty
                // one is stored before uploadFile reads it.
                if (!TextUtils.isEmpty(getTokenNewResponse.getData())) {
                    token = getTokenNewResponse.getData();
                    // With an empty path only the token is refreshed and nothing is uploaded.
                    if (!TextUtils.isEmpty(path)) {
                        uploadFile(getActivity(), new File(path), path);
                    }
                } else {
                    ToastUtil.showLong(context, "获取token失败" + getTokenNewResponse.getCode());
                }
            }
        });
    }


}

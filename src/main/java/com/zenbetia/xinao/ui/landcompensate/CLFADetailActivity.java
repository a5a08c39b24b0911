/*
 * Shows one land-compensation application: a detail table, grouped "before" photos, attached
 * documents and an editable grid of "after" photos that can be uploaded and submitted. onCreate
 * builds the views, reads the CLFAProBean from the intent and fetches the order detail, whose
 * response fills every list. New photos and videos arrive as UI events and go through two
 * requests: getUploadSign1 asks for a signed URL, then uploadFileNew sends the bytes and appends a
 * FileItem to the ViewModel's fileList. That fileList holds both the server's existing after-files
 * and new uploads, and OnUploadClick and OnSaveClick send all of it.
 */
package com.zenbetia.xinao.ui.landcompensate;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.document.Document;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.FileDownloader;
import com.zenbetia.xinao.network.response.FileUploadBean;
import com.zenbetia.xinao.network.response.FileUploadSignBean;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.DocumentBusinessService;
import com.zenbetia.xinao.ui.common.DocmentInfo;
import com.zenbetia.xinao.ui.common.FileInfo;
import com.zenbetia.xinao.ui.common.ShowDocmentAdapter;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.landcompensate.modle.CLFAProBean;
import com.zenbetia.xinao.ui.landcompensate.modle.DetailItem;
import com.zenbetia.xinao.ui.landcompensate.modle.FileItem;
import com.zenbetia.xinao.ui.landcompensate.request.CLFAFile;
import com.zenbetia.xinao.ui.landcompensate.request.ReqAfterOrder;
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFAOrderDetailResponse;
import com.zenbetia.xinao.ui.landcompensate.wdiget.ViewUtil;
import com.zenbetia.xinao.ui.threeChangeFunction.CLFAPhotoView;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.evlatec.util.FileSizeUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.melvelin.ecity.android.applibrary.widget.SmoothCheckBox;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class CLFADetailActivity extends PrivateBasePhotoOperationActivity implements DocmentInfo {
    private RecyclerView mRecyclerView1;//最下面查看资料
    private BaseRecyclerAdapter mAdapter;
    private BaseRecyclerAdapter mAdpater2;//被破坏设施上传的照片
    private TextView tips;
    private TextView tv_chakan;
    public static final String PROJECT = "PROJECT";

    private CLFAProBean proBean;
    private List<Document> documentList;
    private ShowDocmentAdapter showDocmentAdapter;
    private LinearLayout root;
    private LinearLayout ll_upload;
    private RecyclerView mRecyclerView2; //施工前的资料
    private RecyclerView mRecyclerView;
    private WithIdPhotoFragment afterFragment;//施工后的资料选择
    /**
     * Set when a photo event arrives. The sign and upload requests each resolve the type from
     * their own file path.
     */
    private String mimeType = "";
    /**
     * Directory prefix sent with each sign request; uploadFileNew later cuts the object key from
     * the first "gc" in the signed URL, which lines up with this prefix.
     */
    public String path1 = "gc/gcpc";
    private CLFAViewModel mViewModel;

    /**
     * Backing data for the two photo fragments, handed out by getNewSpotInfo; after is refilled
     * from the server response in getOrderDetail.
     */
    private SingleSpotInfo before = new SingleSpotInfo();
    private SingleSpotInfo after = new SingleSpotInfo();

    @Override
    protected boolean isSupportMutiVideo() {
        return true;
    }

    @Override
    public SingleSpotInfo getNewSpotInfo(String s) {
        switch (s) {
            case "beforeDestroyFragment":
                return before;
            case "afterDestroyFragment":
                return after;
        }
        return null;
    }

    @Override
    protected PrivateBasePhotoOperationFragment getCurrentFragment(String s) {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the event bus before anything else, so photo, delete and download events
        // reach the onEventMainThread overloads below.
        EventBusUtil.register(this);
        setContentView(R.layout.activity_clfa_detail);
        mViewModel = ViewModelProviders.of(this).get(CLFAViewModel.class);
        mViewModel.getNewToken(this);
        // The ViewModel can outlive the activity, so an existing list is kept; an empty list is
        // set only when none exists, because hasFileUrl, the upload callbacks and both submit
        // handlers call getValue() and iterate or add to it.
        if (mViewModel.fileList.getValue() == null) {
            mViewModel.fileList.setValue(new ArrayList<>());
        }
        // initView must run first: initData uses afterFragment and mRecyclerView, which are only
        // looked up there.
        initView();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("申请详情");
        tips = findViewById(R.id.tips);
        tv_chakan = findViewById(R.id.tv_chakan);
        ll_upload = findViewById(R.id.ll_upload);
        root = findViewById(R.id.root);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(ViewUtil.getRecycleDivider(this));

        mRecyclerView2 = findViewById(R.id.recyclerview_before);
        // Each row is one compensation group of "before" files: its title shows the pay type plus
        // the file count, e.g. a type with 6 files reads "type(6)", and an empty or null list
        // shows just the type.
        mAdpater2 = new BaseRecyclerAdapter<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO>(R.layout.item_wxzy_wxybs_image_peizhixiang) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO model, int position) {
                if (!ListUtil.isEmpty(model.getBizFileDTOList())) {
                    holder.text(R.id.tv_name, model.getPayType() + "(" + model.getBizFileDTOList().size() + ")");
                } else {
                    holder.text(R.id.tv_name, model.getPayType());
                }
                TextView tv_more = holder.itemView.findViewById(R.id.tv_more);
                // More than four files shows the "more" button.
                tv_more.setVisibility(!ListUtil.isEmpty(model.getBizFileDTOList()) && model.getBizFileDTOList().size() > 4 ? View.VISIBLE : View.GONE);
                SmoothCheckBox checkBox = holder.itemView.findViewById(R.id.cb_material_aqjsjd);
                checkBox.setVisibility(View.GONE);
                LinearLayout root = holder.itemView.findViewById(R.id.ll_root);
                // Rows are recycled, so the photo view added on an earlier bind is found by its
                // tag and removed; without this each rebind would stack another photo view in the
                // row.
                View oldPhotoView = root.findViewWithTag("clfaPhotoView");
                if (oldPhotoView != null) {
                    root.removeView(oldPhotoView);
                }
                CLFAPhotoView threeChangePhotoView = null;
                try {
                    // Builds the photo view from the group's URLs; if construction throws, the row
                    // is left without photos.
                    threeChangePhotoView = new CLFAPhotoView(CLFADetailActivity.this, getFiles(model.getBizFileDTOList()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (threeChangePhotoView != null) {
                    View photoView = threeChangePhotoView.inflate();
                    photoView.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
                    photoView.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
                    photoView.findViewById(R.id.tv_description_content).setVisibility(View.GONE);
                    photoView.setTag("clfaPhotoView");
                    root.addView(photoView);
                }
                CLFAPhotoView finalThreeChangePhotoView = threeChangePhotoView;
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_more.setVisibility(View.GONE);
                        // Clicking "more" hides itself and hands the same full file list to the
                        // photo view again.
                        finalThreeChangePhotoView.setlist(getFiles(model.getBizFileDTOList()));
                    }
                });
            }
        };
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView2.setHasFixedSize(true);
        mRecyclerView2.setAdapter(mAdpater2);

        // The fragment is looked up by tag after setContentView, so it must already exist in the
        // inflated layout; the tag matches the one getNewSpotInfo answers with the after object.
        afterFragment = (WithIdPhotoFragment) getSupportFragmentManager().findFragmentByTag("afterDestroyFragment");
        afterFragment.getGridViewPhotos().setNumColumns(4);

        mRecyclerView1 = findViewById(R.id.lv_records);
        showDocmentAdapter = new ShowDocmentAdapter(this, R.layout.item_document_showfile);
        mRecyclerView1.setHasFixedSize(true);
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView1.setAdapter(showDocmentAdapter);
    }

    /**
     * Wraps each URL as a SpotFile of type "photo"; for a null or empty list the SingleSpotInfo is
     * returned without setFiles being called.
     */
    private SingleSpotInfo getFiles(List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO.BizFileDTOListDTO> orderFiles) {
        SingleSpotInfo singleSpotInfo = new SingleSpotInfo();
        List<SpotFile> files = new ArrayList<>();
        if (!ListUtil.isEmpty(orderFiles)) {
            for (GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO.BizFileDTOListDTO orderFile : orderFiles) {
                SpotFile spotFile = new SpotFile(orderFile.getUrl(), "photo");
                files.add(spotFile);
            }
            singleSpotInfo.setFiles(files);
        }
        return singleSpotInfo;
    }

    private void showOrderFiles(List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderApplicationFile> orderFiles) {
        // documentList is replaced on every call, even when the input is empty, so getDocments and
        // markDocumentAsNew see an empty list rather than stale documents; the adapter is
        // refreshed only when there are files.
        documentList = new ArrayList();
        if (!ListUtil.isEmpty(orderFiles)) {
            for (GetCLFAOrderDetailResponse.DataDTO.PaymentOrderApplicationFile orderFile : orderFiles) {
                Document document = new Document();
                document.setName(orderFile.getFilename());
                // The URL doubles as the unique name, which markDocumentAsNew later uses for the
                // new-mark and the downloading set.
                document.setUniqueName(orderFile.getUrl());
                document.setUrl(orderFile.getUrl());
                documentList.add(document);
            }
            showDocmentAdapter.refresh(documentList);
        }

    }

    private void initData() {
        mAdapter = new BaseRecyclerAdapter<DetailItem>(R.layout.item_clfa_detail) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, DetailItem model, int position) {
                holder.text(R.id.left, model.getText());
                holder.text(R.id.right, model.getValue());
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        Intent intent = getIntent();
        proBean = (CLFAProBean) intent.getSerializableExtra(PROJECT);
        // When the order's next operation does not allow uploading after-photos, the grid becomes
        // read-only with no add button and the upload bar is hidden.
        if (!proBean.getPaymentOrderNextOperationVO().getUploadDestroyAfterImage()) {
            afterFragment.setShowAdd(false);
            afterFragment.setReadOnly(true);
            afterFragment.getImageGridAdapter().setReadOnly(true);
            ll_upload.setVisibility(View.GONE);
        }
        // The gid from the intent's project drives the single detail request that fills every list
        // on screen.
        getOrderDetail(proBean.getGid());
    }

    private void getOrderDetail(String gid) {

        Observable<GetCLFAOrderDetailResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getCLFARecordDetail(gid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetCLFAOrderDetailResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                ToastUtil.showLong(CLFADetailActivity.this, "获取详情失败" + errorInfo);
            }

            @Override
            public void onNext(GetCLFAOrderDetailResponse response) {
                // The grouped "before" files go to the row adapter only when the list is present.
                List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO> data = response.getData().getPaymentOrderDestroyBeforeFileDTOList();
                if (data != null) {
                    mAdpater2.refresh(data);
                }
                GetCLFAOrderDetailResponse.DataDTO dataDTO = response.getData();
                List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderApplicationFile> paymentOrderApplicationFileList = dataDTO.getPaymentOrderApplicationFileDTOList();
                showOrderFiles(paymentOrderApplicationFileList);
                //施工后图片
                List<SpotFile> afterFiles = new ArrayList<>();
                List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO.BizFileDTOListDTO> afterFileDTOList = dataDTO.getPaymentOrderDestroyAfterFileDTOList();
                if (!ListUtil.isEmpty(afterFileDTOList)) {
                    for (GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO.BizFileDTOListDTO fileDTO : afterFileDTOList) {
                        // Each server after-file is shown in the grid and also recorded as a
                        // FileItem of type "2"; hasFileUrl skips URLs already in the ViewModel
                        // list, so a re-fetch, e.g. after a configuration change keeps the list,
                        // does not duplicate entries that the submit handlers send.
                        afterFiles.add(new SpotFile(fileDTO.getUrl(), ""));
                        FileItem item = new FileItem();
                        item.setUrl(fileDTO.getUrl());
                        item.setType("2");
                        item.setName(fileDTO.getFilename());
                        if (!hasFileUrl(fileDTO.getUrl())) {
                            mViewModel.fileList.getValue().add(item);
                        }
                    }
                }
                // The after list is filled before the fragment is told to reload its old data and
                // refresh.
                after.setFiles(afterFiles);
                afterFragment.initOldData();
                afterFragment.updateData();

                List<DetailItem> list = new ArrayList();
                DetailItem detail1 = new DetailItem("项目名称", proBean.getProName());
                DetailItem detail2 = new DetailItem("项目定义", proBean.getProCode());
                DetailItem detail3 = new DetailItem("申请订单号", dataDTO.getGid());
                DetailItem detail4 = new DetailItem("工作流系统订单号", dataDTO.getWorkflowId());
                // The status text comes from the project bean passed in, not from the detail
                // response.
                DetailItem detail5 = new DetailItem("订单状态", getProState(proBean.getStatus()));
                list.add(detail1);
                list.add(detail2);
                list.add(detail3);
                list.add(detail4);
                list.add(detail5);
                //赔偿类型展示
                List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderItemDTOListDTO> items = dataDTO.getPaymentOrderItemDTOList();
                if (!ListUtil.isEmpty(items)) {
                    for (GetCLFAOrderDetailResponse.DataDTO.PaymentOrderItemDTOListDTO item : items) {
                        // Each compensation item adds two rows, its numbered type and its quantity
                        // with unit; the number is its indexOf position plus one, e.g. the second
                        // item reads "赔偿类型2".
                        DetailItem itemDetail1 = new DetailItem("赔偿类型" + (items.indexOf(item) + 1), item.getType());
                        DetailItem itemDetail2 = new DetailItem("赔偿数量", item.getTotal() + item.getUnit());
                        list.add(itemDetail1);
                        list.add(itemDetail2);
                    }
                }
                String amount = dataDTO.getAmount();
                // The amount string is divided by 100 and printed without scientific notation:
                // "12345" gives 123.45, and "1000000000" gives 1.0E7 from the double, which
                // BigDecimal turns back into "10000000".
                String resultAmount = "" + Double.parseDouble(amount) / 100;
                String amountText = new BigDecimal(resultAmount).toPlainString();
                DetailItem detail6 = new DetailItem("赔偿金额", amountText + "元");
                list.add(detail6);
                String remark = dataDTO.getRemark();
                // A non-empty remark adds a label row with an empty value, and the remark text
                // itself is shown in the tips view below the table.
                if (!TextUtils.isEmpty(remark)) {
                    DetailItem detail8 = new DetailItem("特殊说明", "");
                    list.add(detail8);
                    tips.setVisibility(View.VISIBLE);
                    tips.setText(remark);
                }
                // The audit-record button gets its listener only once the detail has loaded, so a
                // click before that does nothing; a non-empty audit log is opened as a web page,
                // otherwise a "no records" toast is shown.
                tv_chakan.setOnClickListener(v -> {
                    String auditLog = dataDTO.getAuditLog();
                    if (!TextUtils.isEmpty(auditLog)) {
                        Intent intent = new Intent(CLFADetailActivity.this, CLFAWebViewActivity.class);
                        intent.putExtra("WEB_URL", dataDTO.getAuditLog());
                        startActivity(intent);
                    } else {
                        ToastUtil.showLong(CLFADetailActivity.this, "无审批记录");
                    }
                });
                mAdapter.refresh(list);
            }
        });
    }

    /**
     * Linear scan comparing URLs with TextUtils.equals, so a null URL matches only a null URL.
     */
    private boolean hasFileUrl(String url) {
        for (FileItem file : mViewModel.fileList.getValue()) {
            if (TextUtils.equals(file.getUrl(), url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Built as the download directory plus the file name, the same rule getDocments uses to decide
     * whether a document is already on disk.
     */
    private String localPath;//下载完成后的本地路径

    private void downloadFile(String url, String fileName) {
        LoadingDialogUtil.show(this, "正在打开...");
        // The name is recorded as downloading before the transfer starts; markDocumentAsNew
        // removes it when the finish event arrives.
        HostApplication.getApplication().addDownloadingFile(fileName);
        localPath = FileHelper.getInstance().getDownloadedPath() + "/" + fileName;
        // Completion is reported back as a FILE_OPERATION_DOWNLOAD_FINISH response event, handled
        // in onEventMainThread.
        FileDownloader.execute(url, localPath, this.getClass());
    }

    public void openFileReader(String path) {
        // The viewer gets the app's package name as a JSON string under "menuData"; the result
        // callback is left empty.
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pkgName", this.getApplicationContext().getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("menuData", jsonObject.toString());
        QbSdk.getMiniQBVersion(this);
        QbSdk.openFileReader(this, path, params, value -> {
        });
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    /**
     * Maps the status codes "0" to "5" to their labels; any other string keeps the "未知" default.
     */
    private String getProState(String state) {
        String proState = "未知";
        switch (state) {
            case "0":
                proState = "已保存";
                break;
            case "1":
                proState = "审核中";
                break;
            case "2":
                proState = "审核完成";
                break;
            case "3":
                proState = "审核拒绝";
                break;
            case "4":
                proState = "已完成";
                break;
            case "5":
                proState = "已删除";
                break;
        }
        return proState;
    }

    /**
     * Sends the whole ViewModel list, both server-loaded after-files and new uploads, each
     * FileItem becoming a CLFAFile whose label is the item type, as JSON for this order's gid;
     * OnSaveClick builds the same body and differs only in calling saveAfterFile.
     */
    public void OnUploadClick(View view) {
        ReqAfterOrder reqAfterOrder = new ReqAfterOrder();
        List<CLFAFile> fileList = new ArrayList<>();
        for (FileItem file : mViewModel.fileList.getValue()) {
            CLFAFile clfaFile = new CLFAFile();
            clfaFile.setLabel(file.getType());
            clfaFile.setUrl(file.getUrl());
            clfaFile.setFilename(file.getName());
            fileList.add(clfaFile);
        }
        reqAfterOrder.setPaymentOrderFileSaveParamList(fileList);
        reqAfterOrder.setPaymentOrderId(proBean.getGid());
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(reqAfterOrder));
        mViewModel.submitAfterFile(this, requestBody);
    }

    public void OnSaveClick(View view) {
        ReqAfterOrder reqAfterOrder = new ReqAfterOrder();
        List<CLFAFile> fileList = new ArrayList<>();
        for (FileItem file : mViewModel.fileList.getValue()) {
            CLFAFile clfaFile = new CLFAFile();
            clfaFile.setLabel(file.getType());
            clfaFile.setUrl(file.getUrl());
            clfaFile.setFilename(file.getName());
            fileList.add(clfaFile);
        }
        reqAfterOrder.setPaymentOrderFileSaveParamList(fileList);
        reqAfterOrder.setPaymentOrderId(proBean.getGid());
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(reqAfterOrder));
        mViewModel.saveAfterFile(this, requestBody);
    }

    @Override
    public void onEventMainThread(final ResponseEvent event) {
        // Any failed response dismisses the loading dialog and shows its message; a failed
        // download still clears its downloading state but marks the document as not downloaded.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            if (event.getId() == ResponseEventStatus.FILE_OPERATION_DOWNLOAD_FINISH) {//下载完成
                String filePath = (String) event.getData();//文件url
                markDocumentAsNew(filePath, false);
            }
            return;
        }
        // A successful download finish marks the matching documents as downloaded.
        if (event.getId() == ResponseEventStatus.FILE_OPERATION_DOWNLOAD_FINISH) {//下载完成
            String filePath = (String) event.getData();//文件url
            markDocumentAsNew(filePath, true);
        }
    }

    /**
     * Every document with a matching URL is updated, not just the first. documentList must already
     * be set by showOrderFiles.
     */
    private void markDocumentAsNew(String filePath, boolean isSuccess) {
        for (Document document : documentList) {
            if (filePath.equals(document.getUrl())) {
                document.setDownloading(false);
                document.setDownloaded(isSuccess);
                DocumentBusinessService.getInstance().markAsNew(document.getUniqueName());
                HostApplication.getApplication().removeDownloadingFile(document.getUniqueName());
            }
        }
        showDocmentAdapter.refresh(documentList);
    }

    @Override
    public void onEventMainThread(final UIEvent event) {
        switch (event.getId()) {

            case UIEventStatus.IMAGE_RESIZE_DONE:
            case UIEventStatus.RESULT_TAKE_VIDEO: {
                // The MIME type is resolved from the local file before requesting the upload sign.
                String photoPath = (String) event.getData();
                if (!TextUtils.isEmpty(photoPath)) {
                    Uri uri = Uri.fromFile(new File(photoPath));
                    mimeType = getMimeType(this, uri);
                    getUploadSign1(photoPath);
                }
                break;
            }
            case UIEventStatus.RESULT_DELETE_PHOTO: {
                String fileName = (String) event.getData();
                if (!TextUtils.isEmpty(fileName)) {
                    List<FileItem> data = mViewModel.fileList.getValue();
                    for (FileItem value : data) {
                        // An entry matches by URL suffix or by name, so a deleted "a.jpg" matches
                        // a URL ending in "<millis>a.jpg" or an upload whose name is its local
                        // path. Only the first match is removed, and breaking right after the
                        // removal keeps the for-each loop from advancing over the changed list.
                        if (value.getUrl().endsWith(fileName) || value.getName().equals(fileName)) {
                            data.remove(value);
                            break;
                        }
                    }
                }
                break;
            }
            default:
                // Events not handled here go to the base photo activity.
                super.onEventMainThread(event);
                break;
        }
    }


    /**
     * Content URIs ask the ContentResolver; anything else is resolved from the lowercased
     * extension, e.g. a file ending ".JPG" gives "jpg" and then "image/jpeg". An unknown extension
     * yields null.
     */
    public static String getMimeType(Context context, Uri uri) {
        String mimeType;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return mimeType;
    }

    public void getUploadSign1(String filePath) {
        // The remote name is the last path segment prefixed with the current time in milliseconds,
        // e.g. "/x/y/a.jpg" becomes "<millis>a.jpg", so repeated uploads of one file get different
        // names.
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        FileUploadBean fileUploadBean = new FileUploadBean();
        fileUploadBean.setFileName(System.currentTimeMillis() + fileName);
        fileUploadBean.setContentType(getMimeType(this, Uri.fromFile(new File(filePath))));
        fileUploadBean.setPath(path1);
        Observable<FileUploadSignBean> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_LOGIN)
                .getUploadSign(fileUploadBean);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<FileUploadSignBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                // Both loading dialogs are dismissed on either outcome, since either one may be
                // showing at this point.
                LoadingDialogUtil.dismiss();
                LoadingDialogUtil.dismiss1();
                ToastUtil.showLong(CLFADetailActivity.this, "获取签名失败" + errorInfo);
            }

            @Override
            public void onNext(FileUploadSignBean getTokenNewResponse) {
                LoadingDialogUtil.dismiss();
                LoadingDialogUtil.dismiss1();
                // Only a response code equal to "00000" goes on to the upload; any other code ends
                // here with the dialogs already dismissed.
                if ("00000".equals(getTokenNewResponse.getCode())) {
                    Log.e("TAG", "onNext: 可以上传照片");
                    uploadFileNew(getTokenNewResponse, filePath);
                }
            }
        });

    }

    public synchronized void uploadFileNew(FileUploadSignBean getTokenNewResponse, String path11) {
        String signedUrl = getTokenNewResponse.getData().getSignedUrl();
        Uri uri = Uri.parse(signedUrl);
        // Retrofit needs a base URL that ends in "/", so only the scheme, host and port of the signed
        // URL are kept. The key and the signature query values are passed to the upload call
        // separately.
        String path = uri.getScheme() + "://" + uri.getEncodedAuthority() + "/";
        String path2 = signedUrl.substring(signedUrl.indexOf("gc"), signedUrl.lastIndexOf("?"));
        Log.e("TAG", "uploadFileNew: " + path2);
        String AccessKeyId = uri.getQueryParameter("AccessKeyId");
        String Expires = uri.getQueryParameter("Expires");
        String Signature = uri.getQueryParameter("Signature");
        String host = getTokenNewResponse.getData().getActualSignedRequestHeaders().getHost();
        Log.e("TAG", "uploadFileNew:host " + host);
        Log.e("TAG", "uploadFileNew:expires " + Expires);

        // The file size, as a decimal string, and the file's MIME type go to the upload call along
        // with the key and the three signature query values.
        Long fileSize = FileSizeUtil.getFilesSize(path11);
        File file = new File(path11);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        Observable<Void> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, path)
                .fileUploadNew(getMimeType(this, Uri.fromFile(file)), fileSize + "", path2, AccessKeyId, Expires, Signature, requestBody);
        LoadingDialogUtil.show1(this, "正在压缩...");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss1();
                ToastUtil.showLong(CLFADetailActivity.this, "上传失败，" + errorInfo);
            }

            @Override
            public void onNext(Void v) {
                LoadingDialogUtil.dismiss1();
                ToastUtil.showLong(CLFADetailActivity.this, "上传成功");
                FileItem item = new FileItem();
                // After a successful upload the file is recorded with the server's file URL, type
                // "2" and its local path as name, which lets a later delete event match it by
                // name.
                item.setUrl(getTokenNewResponse.getData().getFileUrl());
                item.setType("2");
                item.setName(path11);
                mViewModel.fileList.getValue().add(item);
            }
        });
    }

    @Override
    public List<Document> getDocments() {
        // Returns fresh copies of documentList, each marked downloaded with its local path when a
        // file of the same name exists in the download directory; a null documentList, before the
        // detail has loaded, gives an empty list.
        List<Document> documents = new ArrayList<>();
        if (documentList == null) {
            return documents;
        }
        for (Document document1 : documentList) {
            Document document = new Document();
            document.setCreatedOn(document1.getCreatedOn());
            document.setName(document1.getName());
            document.setUniqueName(document1.getUniqueName());
            document.setUrl(document1.getUrl());
            String path = FileHelper.getInstance().getDownloadedPath() + "/" + document.getName();
            File file = new File(path);
            if (file.exists()) {
                document.setDownloaded(true);
                document.setLocalPath(path);
            } else {
                document.setDownloaded(false);
            }
            document.setDownloading(false);
            documents.add(document);
        }
        return documents;
    }

    @Override
    public List<FileInfo> getFileInfos() {
        return null;
    }
}

/*
 * Shows one dangerous-operation record from the detail passed in the launching Intent, and drives
 * its changes of work state. onCreate builds the read-only form, the name lists, the measure
 * photos, the approval timeline and the camera records from that detail. getDangerOperDetail later
 * replaces the detail, and refreshView rebuilds the parts that depend on state. The two bottom
 * buttons act on the shstate code. Starting work takes one location fix, checks the weather
 * service and opens CameraListActivity1 for a result; a result code of 6 then commits the pending
 * value held in the state field through applyDangerOperState. Photo uploads and deletions arrive
 * as UI events on the event bus and are sent on to the server.
 */
package com.zenbetia.xinao.ui.wxzynew;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.demo.sdk6x.live.LiveActivity2;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter4;
import com.zenbetia.xinao.adapter.ImageGridAdapter;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.ApplyDangerOperFilesResponse;
import com.zenbetia.xinao.network.response.BaseSwaggerResponse;
import com.zenbetia.xinao.network.response.CheckInfoBean;
import com.zenbetia.xinao.network.response.GetDangerOperDetailResponse;
import com.zenbetia.xinao.network.response.GetDangerOperationListResponse;
import com.zenbetia.xinao.network.response.GetPreviewOcxOptionsResponse;
import com.zenbetia.xinao.network.response.GjjscsBean;
import com.zenbetia.xinao.network.response.PhotoInfoBean;
import com.zenbetia.xinao.network.response.TianqiResponse;
import com.zenbetia.xinao.network.response.WxyNameListBean;
import com.zenbetia.xinao.network.response.model.DServerResponse;
import com.zenbetia.xinao.network.response.model.GetDangerOpertionResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.DefaultPhotoFragment;
import com.zenbetia.xinao.ui.livecamera.CameraListActivity1;
import com.zenbetia.xinao.ui.livecamera.WXZYCamerPartListActivity;
import com.zenbetia.xinao.ui.main.response.HomeProBean;
import com.zenbetia.xinao.ui.procedureManagement.DialogTianQi;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeSingleSpotInfoPhotoView;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeSingleSpotInfoRenzhengView;
import com.zenbetia.xinao.util.GridViewHelper;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.PicTimeline;
import com.zenbetia.xinao2.ui.common.Record;
import com.zenbetia.xinao2.ui.common.RecordAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;
import com.melvelin.ecity.android.applibrary.widget.SmoothCheckBox;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * Builds on the auto-upload photo activity. newSpotInfo, path1 and the base event handling come
 * from that parent. This class supplies the starting file list and the server calls made for each
 * uploaded or deleted file.
 */
public class WXZYImplementationActivity extends ABasePhotoOperationActivity_AutoUpload {
    public ListView lv_fields;
    public RecyclerView rv_timeline8, mRecyclerView, mRecyclerView2;
    private BaseRecyclerAdapter mAdpater, mAdpater2;
    private LinearLayout ll_section_title1, layout_sections, linOne, linTwo;
    private TextView tv_section_title, tv_section_title2, tv_section_title5, tv_section_title3, tv_section_title4, zuoyekaishi, zuoyewancheng, tvAction;
    private TextView tvTitle7;
    /**
     * Holds the file from the most recent RESULT_TRANSFER_PHOTO event. The upload callback reads
     * it again to work out which local file receives the photo id returned by the server.
     */
    private NewSysFile data;
    /**
     * The current detail record. It is first read from the "wxzydetail" extra and is replaced
     * after each successful getDangerOperDetail. Nearly every method reads it, so it must be set
     * before initView runs.
     */
    private GetDangerOperDetailResponse response;
    private RecyclerView qiujirecyclerView;
    /**
     * Takes a single fix: the client is stopped on the first callback. Non-zero longitude and
     * latitude lead to the weather check in skip1. A zero coordinate skips the weather check and
     * opens the camera list directly. Both paths pass type "0".
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            location = new Location("");
            location.setLongitude(aMapLocation.getLongitude());
            location.setLatitude(aMapLocation.getLatitude());
            mLocationClient.stopLocation();
            LoadingDialogUtil.dismiss();
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            if (longitude != 0 && latitude != 0) {
                skip1("0");
            } else {
                skip("0");
            }
        }
    };
    /**
     * Option set used by the first startLocation call in getMLocagionCLient. Only its location
     * purpose is configured.
     */
    AMapLocationClientOption option = new AMapLocationClientOption();
    /**
     * Target shstate chosen by a button tap. For "5" (start or continue) it is kept until
     * CameraListActivity1 returns, and onActivityResult then submits it. "6" and "7" are submitted
     * at once.
     */
    private String state;
    private DefaultPhotoFragment fragmentPhoto;
    /**
     * The fix stored by mLocationListener. gettianqi sends its coordinates, and gettianqi is
     * reached only from that listener.
     */
    private Location location;
    private RecordAdapter recordAdapter;
    protected FormFieldsAdapter4<String> adapter;
    protected List<SimpleFormField2<String>> fields;
    private MyAdapter camerAdapter;
    /**
     * Reused by refreshView, which clears it and then refills it, so repeated refreshes never
     * duplicate timeline rows.
     */
    private ArrayList<Record> recordList = new ArrayList<>();
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private OperationAdapter OperationAdapter;
    /**
     * List item from the "model" extra. When it is absent, getDangerOperDetail takes the ids from
     * response instead.
     */
    private GetDangerOperationListResponse.ItemsBean model;
    /**
     * Cameras of the current detail, copied in refreshView. applyDangerOperState checks this list
     * to decide whether a stop must be pushed before the screen closes.
     */
    private List<GetDangerOperDetailResponse.CameraBean> cameraList;

    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {
    }

    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {
    }

    /**
     * Builds newSpotInfo once, on first call, from the photos already attached to the detail, and
     * returns the same object afterwards. Each photo becomes a "photo" SpotFile whose photo id is
     * the gid as text, and its URL is also added to the static BitmapUtils.selectedPhotoPaths
     * list. The loop needs response to carry a non-null photo list.
     */
    @Override
    public SingleSpotInfo getNewSpotInfo() {
        if (newSpotInfo == null) {
            newSpotInfo = new SingleSpotInfo();
            List<SpotFile> files = new ArrayList<>();
            List<PhotoInfoBean> photos = response.getPhotoInfo();
            for (PhotoInfoBean item : photos
            ) {
                SpotFile spotFile = new SpotFile(item.getUrl(), "photo");
                spotFile.setPhotoId("" + item.getGid());
                files.add(spotFile);
                BitmapUtils.selectedPhotoPaths.add(item.getUrl());
            }
            newSpotInfo.setFiles(files);
        }
        return newSpotInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras must be read before initView and inidData, because those methods dereference
        // response straight away.
        model = (GetDangerOperationListResponse.ItemsBean) getIntent().getSerializableExtra("model");
        response = (GetDangerOperDetailResponse) getIntent().getSerializableExtra("wxzydetail");
        // Registered before the views are built so that photo events reach onEventMainThread.
        // onDestroy unregisters it.
        EventBusUtil.register(this);
        setContentView(R.layout.activity_wxzy_implementation);
        initView();
        inidData();
        // Runs after initView has fetched the fragment. It fills the grid with the files from
        // getNewSpotInfo.
        initPhoto();
    }


    /**
     * Shows the loading dialog and starts location for the start-work path; mLocationListener
     * dismisses the dialog when a fix arrives. If the client cannot be created, the code goes
     * straight to the camera list, as the existing comment describes.
     */
    public void getMLocagionCLient() {
        LoadingDialogUtil.show(this, "正在加载");
        try {
            mLocationClient = new AMapLocationClient(HostApplication.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
            // Without a client there is no fix: as for a fix at 0, straight to the camera list.
            LoadingDialogUtil.dismiss();
            skip("0");
            return;
        }
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

        // The first start uses the field option, which has only the sign-in purpose set. It is
        // stopped first so that a client already running is restarted.
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(option);
            mLocationClient.stopLocation();
            mLocationClient.startLocation();

        }

        // The second option set asks for high accuracy with the cache disabled. It replaces the
        // first set and restarts location, so the listener's single fix comes from these settings.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Gives the photo grid adapter the same list object that newSpotInfo holds. Photo ids set
     * later on those SpotFile objects are therefore seen by both. GridViewHelper resizes the grid
     * before the adapter is told that the data changed.
     */
    private void initPhoto() {
        DefaultPhotoFragment fragmentPhoto = (DefaultPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_photo);
        GridView gridViewPhotos = fragmentPhoto.getGridViewPhotos();
        ListAdapter adapter1 = gridViewPhotos.getAdapter();
        ImageGridAdapter myAdapter = (ImageGridAdapter) adapter1;
        myAdapter.setDataSource(getNewSpotInfo().getFiles());
        GridViewHelper.setGridViewHeight(gridViewPhotos);
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackButtonClicked(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Fills the three header labels. Integer.parseInt needs a numeric shstate and throws on
     * anything else. The photo section stays visible only for "临时用电" work, the reverse of the
     * safety-file sections that initView hides.
     */
    private void inidData() {
        ((TextView) findViewById(R.id.tv_top_right1)).setText(response.getCreater());
        ((TextView) findViewById(R.id.tv_top_right2)).setText(getZYStateDes(Integer.parseInt(response.getShstate())));
        ((TextView) findViewById(R.id.tv_top_right3)).setText(response.getWorkcontent());
        if (!response.getWorkcontent().equals("临时用电")) {
            findViewById(R.id.lin_photo).setVisibility(View.GONE);
        }
    }

    /**
     * Maps a numeric state to its display text. Both 1 and 2 give the under-review text, and every
     * value with no case, 6 or 8 for example, falls to the default work-complete text.
     */
    private String getZYStateDes(int shstate) {
        String wtype = "";
        switch (shstate) {
            case 0:
                wtype = "取消申请";
                break;
            case 1:
            case 2:
                wtype = "审核中";
                break;
            case 3:
                wtype = "审核通过";
                break;
            case 4:
                wtype = "不通过";
                break;
            case 5:
                wtype = "作业中";
                break;
            case 7:
                wtype = "阶段完成";
                break;
            default:
                wtype = "作业完成";
                break;
        }
        return wtype;
    }

    @Override
    protected boolean isSupportRecordingVideo() {
        return true;
    }

    /**
     * Looks up every view and fills the parts built once from the first detail: the form fields
     * and the two name lists. It then calls refreshView for the parts that change with state.
     * getDangerOperDetail runs only refreshView, so a later detail does not refill the form or the
     * name lists.
     */
    private void initView() {
        recordList.clear();
        // Sets the path1 field inherited from the photo base activity.
        path1 = "gc/wxzy";
        zuoyekaishi = findViewById(R.id.zuoyekaishi);
        zuoyewancheng = findViewById(R.id.zuoyewancheng);
        tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        lv_fields = findViewById(R.id.lv_fields);
        rv_timeline8 = findViewById(R.id.rv_timeline8);
        ll_section_title1 = findViewById(R.id.ll_section_title1);
        layout_sections = findViewById(R.id.layout_sections);
        tv_section_title = findViewById(R.id.tv_section_title);
        tv_section_title2 = findViewById(R.id.tv_section_title2);
        tv_section_title5 = findViewById(R.id.tv_section_title5);
        tv_section_title3 = findViewById(R.id.tv_section_title3);
        tv_section_title4 = findViewById(R.id.tv_section_title4);
        TextView tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle7 = findViewById(R.id.tv_section_title7);
        qiujirecyclerView = findViewById(R.id.qiujirecycle);
        linOne = findViewById(R.id.lin_one);
        linTwo = findViewById(R.id.lin_two);
        // For "临时用电" work both safety-file sections and their title are hidden. Views are still
        // added to them below.
        if (response.getWorkcontent().equals("临时用电")) {
            linOne.setVisibility(View.GONE);
            linTwo.setVisibility(View.GONE);
            tv_section_title4.setVisibility(View.GONE);
        }
        fragmentPhoto = (DefaultPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_photo);
        tvTitle.setText("危险作业实施");
        tvAction.setText("关联球机");
        layout_sections.setFocusable(true);
        layout_sections.setFocusableInTouchMode(true);
        layout_sections.requestFocus();
        // Must run before the adapter is created, because it is what creates the fields list
        // passed to setList.
        configProjectQKFields();
        adapter = new FormFieldsAdapter4<>(this);
        adapter.setList(fields);
        lv_fields.setAdapter(adapter);
        // Safe photos go into linOne and safe videos into linTwo, each as one photo view with its
        // titles and description hidden. An empty or missing list adds nothing.
        List<GetDangerOperDetailResponse.SafeFilesDTO> safeFiles = response.getSafeFiles();
        if (!ListUtil.isEmpty(safeFiles)) {
            ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(this, getFileaq(safeFiles));
            View view = threeChangePhotoView.inflate();
            view.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
            view.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
            view.findViewById(R.id.tv_description_content).setVisibility(View.GONE);
            linOne.addView(view);
        }
        List<GetDangerOperDetailResponse.SafeFilesDTO> safeVideos = response.getSafeVideos();
        if (!ListUtil.isEmpty(safeVideos)) {
            ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(this, getFileaq(safeVideos));
            View view = threeChangePhotoView.inflate();
            view.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
            view.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
            view.findViewById(R.id.tv_description_content).setVisibility(View.GONE);
            linTwo.addView(view);
        }
        // Rows are numbered from one: position 0 with name "A" shows "1.A". The checkbox in the
        // shared row layout is hidden because the list is view-only.
        mAdpater = new BaseRecyclerAdapter<WxyNameListBean>(R.layout.item_aqjsjd_shangbao_peizhixiang) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, WxyNameListBean model, int position) {
                holder.text(com.zenbetia.xinao.pre.R.id.tv_name, "" + (position + 1) + "." + model.getDname());
                SmoothCheckBox cb = holder.itemView.findViewById(R.id.cb_material_aqjsjd);
                cb.setVisibility(View.GONE);

            }
        };

        mRecyclerView = findViewById(R.id.wxzy_recyclerview_faqi_wxybs);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdpater);
        if (response != null) {
            if (response.getWxzybsNameList() != null) {
                mAdpater.refresh(response.getWxzybsNameList());
            }
        }
        // Each row shows the measure name and its files. Rows are recycled, so the views this
        // binder added last time are removed first, or the files of several items would pile up in
        // one row.
        mAdpater2 = new BaseRecyclerAdapter<GjjscsBean>(R.layout.item_wxzy_wxybs_image_peizhixiang) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GjjscsBean model, int position) {
                holder.text(com.zenbetia.xinao.pre.R.id.tv_name, "" + (position + 1) + "." + model.getDname());
                SmoothCheckBox cb = holder.itemView.findViewById(R.id.cb_material_aqjsjd);
                cb.setVisibility(View.GONE);
                LinearLayout root = holder.itemView.findViewById(R.id.ll_root);
                // Walks backwards so that removing a child does not shift the indexes still to be
                // checked. Only children tagged under R.id.ll_root are removed, and the layout's
                // own children stay.
                for (int i = root.getChildCount() - 1; i >= 0; i--) {
                    if (root.getChildAt(i).getTag(R.id.ll_root) != null) {
                        root.removeViewAt(i);
                    }
                }
                ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = null;
                ThreeChangeSingleSpotInfoRenzhengView threeChangeRenzhengView = null;
                try {
                    // An item with no dkey shows a plain photo view, and one with a dkey shows the
                    // Renzheng view. Both are built from the same files.
                    if (TextUtils.isEmpty(model.getDkey())) {
                        threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(WXZYImplementationActivity.this, WXZYImplementationActivity.this.getFiles(model));
                    } else {
                        threeChangeRenzhengView = new ThreeChangeSingleSpotInfoRenzhengView(WXZYImplementationActivity.this, WXZYImplementationActivity.this.getFiles(model));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (threeChangePhotoView != null) {
                    View view = threeChangePhotoView.inflate();
                    view.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
                    view.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
                    view.findViewById(R.id.tv_description_content).setVisibility(View.GONE);
                    // The tag marks this view as one added by the binder, so the removal loop
                    // above can find it on the next bind.
                    view.setTag(R.id.ll_root, Boolean.TRUE);
                    root.addView(view);
                }
                if (threeChangeRenzhengView != null) {
                    View view = threeChangeRenzhengView.inflate();
                    view.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
                    view.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
                    view.findViewById(R.id.tv_description_content).setVisibility(View.GONE);
                    view.setTag(R.id.ll_root, Boolean.TRUE);
                    root.addView(view);
                }
            }

        };
        mRecyclerView2 = findViewById(R.id.wxzy_recyclerview_faqi_gjjscs);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView2.setHasFixedSize(true);
        mRecyclerView2.setAdapter(mAdpater2);
        mAdpater2.refresh(response.getGjjsList());

        refreshView();

    }

    /**
     * Rebuilds the parts that depend on the current detail: the timeline, the section toggles, the
     * operation-record adapter, the button state and the camera record request.
     * getDangerOperDetail calls it again after each successful reload.
     */
    private void refreshView() {
        recordAdapter = new RecordAdapter();
        List<CheckInfoBean> checkInfoList = response.getCheckInfo();
        recordList.clear();
        // The first timeline entry is always the creation step, with type 1 and no opinion.
        recordList.add(new Record(1, response.getCreatetime(), "", response.getCreater(), "", "发起", "", ""));
        if (checkInfoList != null && checkInfoList.size() > 0) {
            for (int i = 0; i < checkInfoList.size(); i++) {
                CheckInfoBean item = checkInfoList.get(i);
                // Only the last check entry gets type 2. With three checks the types are 1,1,1,2,
                // and with no checks the timeline holds just the creation entry of type 1. A blank
                // workinfo is shown as "审核".
                if (i == checkInfoList.size() - 1) {
                    recordList.add(new Record(2, item.getCreatetime(), item.getOpinion(), item.getUsername(), item.getState(), TextUtils.isEmpty(item.getWorkinfo()) ? "审核" : item.getWorkinfo(), item.getAddress(), item.getDistance()));
                } else {
                    recordList.add(new Record(1, item.getCreatetime(), item.getOpinion(), item.getUsername(), item.getState(), TextUtils.isEmpty(item.getWorkinfo()) ? "审核" : item.getWorkinfo(), item.getAddress(), item.getDistance()));
                }
            }
        }
        recordAdapter.setData(recordList);

        rv_timeline8.setLayoutManager(new LinearLayoutManager(this));
        rv_timeline8.setHasFixedSize(true);
        rv_timeline8.setAdapter(recordAdapter);

        // Clears the earlier decoration before adding a new one. Without this each refresh would
        // stack another timeline drawing on the list.
        while (rv_timeline8.getItemDecorationCount() > 0) {
            rv_timeline8.removeItemDecorationAt(0);
        }
        PicTimeline<Record> finalTimeline = new PicTimeline<>(this);
        finalTimeline.setData(recordList);
        finalTimeline.setColor(new TimeLineColor(this));
        finalTimeline.setDrawableRes(new TimeDrawable());
        rv_timeline8.addItemDecoration(finalTimeline);

        // Every section starts hidden on each refresh. Its title listener opens it.
        lv_fields.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView2.setVisibility(View.GONE);
        rv_timeline8.setVisibility(View.GONE);
        tv_section_title.setOnClickListener(new MySectionTitleOnClickListener2(lv_fields));
        tv_section_title2.setOnClickListener(new MySectionTitleOnClickListener2(mRecyclerView));
        tv_section_title3.setOnClickListener(new MySectionTitleOnClickListener2(mRecyclerView2));
        tv_section_title4.setOnClickListener(new MySectionTitleOnClickListener2(linOne, linTwo));
        tv_section_title5.setOnClickListener(new MySectionTitleOnClickListener2(rv_timeline8));
        qiujirecyclerView.setLayoutManager(new LinearLayoutManager(this));
        OperationAdapter = new OperationAdapter();
        qiujirecyclerView.setAdapter(OperationAdapter);
        // The camera list is read before setButtonState so that later state submissions see this
        // detail's cameras.
        cameraList = response.getCameraList();
        setButtonState(response.getShstate());
        tvTitle7.setOnClickListener(new MySectionTitleOnClickListener2(qiujirecyclerView));
        getDangerCamerList(response.getDangerid());
    }

    /**
     * Turns each safety file into a "photo" SpotFile that carries only its URL. No ids are copied.
     */
    private SingleSpotInfo getFileaq(List<GetDangerOperDetailResponse.SafeFilesDTO> safeFiles) {
        SingleSpotInfo singleSpotInfo = new SingleSpotInfo();
        List<SpotFile> files = new ArrayList<>();
        for (GetDangerOperDetailResponse.SafeFilesDTO safeFile : safeFiles
        ) {
            SpotFile file = new SpotFile(safeFile.getUrl(), "photo");
            files.add(file);
        }
        singleSpotInfo.setFiles(files);
        return singleSpotInfo;
    }

    /**
     * Loads the operation records, each with its cameras, into the record list. The loading dialog
     * is dismissed on both success and error.
     */
    private void getDangerCamerList(String gid) {
        LoadingDialogUtil.show(this, "正在操作记录列表...");
        Observable<GetDangerOpertionResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getDangerCamerList(gid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetDangerOpertionResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(WXZYImplementationActivity.this, "获取操作记录失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetDangerOpertionResponse response) {
                // The parameter named response hides the activity field inside this callback.
                List<GetDangerOpertionResponse.DataDTO> data = response.getData();
                // An empty or missing list leaves the records already shown unchanged.
                if (!ListUtil.isEmpty(data)) {
                    OperationAdapter.setNewData(data);
                    OperationAdapter.notifyDataSetChanged();
                }
                LoadingDialogUtil.dismiss();
            }
        });
    }

    protected class MySectionTitleOnClickListener extends AbsSectionViewTitleListener {
        private View[] views;

        public MySectionTitleOnClickListener(View... views) {
            super(true);
            this.views = views;
        }

        @Override
        public View[] getContentViews(View titleView) {
            return views;
        }
    }

    /**
     * Section-title handler that passes every view given to its constructor to
     * AbsSectionViewTitleListener as the content of that title. One title can therefore cover
     * several views, such as linOne and linTwo. It passes false to the base constructor.
     */
    protected class MySectionTitleOnClickListener2 extends AbsSectionViewTitleListener {
        private View[] views;

        public MySectionTitleOnClickListener2(View... views) {
            super(false);
            this.views = views;
        }

        @Override
        public View[] getContentViews(View titleView) {
            return views;
        }
    }

    /**
     * Shows the live/playback action sheet for an online camera. Index 0 opens the live preview.
     * Index 1 opens playback from the record's creation time to the current moment. The sheet is
     * dismissed after either choice.
     */
    private void showSelections(String[] arrdsel, String ccode, String cname, String createTime) {
        ActionSheet.show(WXZYImplementationActivity.this, "请选择", arrdsel, new AdapterView.OnItemClickListener() {

            private HomeProBean.DataDTO dataDTO;

            @Override
            public void onItemClick(AdapterView adapterView, View view, int i, long l) {
                if (i == 0) {
                    goToPreview(ccode);
                } else if (i == 1) {
                    // The playback range ends now, formatted "yyyy-MM-dd HH:mm:ss" to match the
                    // start time passed along.
                    String endtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    Intent intent = new Intent(WXZYImplementationActivity.this, WXZYCamerPartListActivity.class);
                    intent.putExtra("ccode", ccode);
                    intent.putExtra("starttime", createTime);
                    intent.putExtra("endtime", endtime);
                    intent.putExtra("cname", cname);
                    startActivity(intent);
                }
                ActionSheet.dismiss();
            }
        });
    }

    /**
     * Asks the service root for the preview URL of the camera code, then opens LiveActivity2 with
     * that URL and the code. On error it only shows a toast.
     */
    private void goToPreview(String indexCode) {
        Observable<GetPreviewOcxOptionsResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, ServiceUrlManager.getServiceRootUrl())
                .getPreviewOcxOptions(indexCode);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetPreviewOcxOptionsResponse>() {
            @Override
            public void onNext(GetPreviewOcxOptionsResponse response) {
                Intent intent = new Intent(WXZYImplementationActivity.this, LiveActivity2.class);
                intent.putExtra("url", response.getUrl());
                intent.putExtra("indexcode", indexCode);
                startActivity(intent);
            }

            @Override
            public void onHandleError(String errorInfo) {
                ToastUtil.showLong(WXZYImplementationActivity.this, "获取rtsp失败");
            }
        });

    }

    /**
     * Opens the camera list with type "1" instead of the "0" used when starting work. The state
     * field is not changed.
     */
    public void onActionButtonClicked(View view) {
        skip("1");
    }

    /**
     * Sets the two bottom buttons and the photo fragment for a shstate code. "5" is in work, "7"
     * is stage done, "6" is finished and "3" is approved. Every other value makes the finish
     * button grey and unclickable. Outside "5" and "7", photos are read-only and a tip is shown.
     * zuoyekaishi() attaches the start button's handler, which acts on the button's text.
     */
    private void setButtonState(String shState) {
        if ("5".equals(shState)) {
            tvAction.setVisibility(View.VISIBLE);
            zuoyewancheng.setText("作业完成");
            zuoyewancheng.setBackgroundColor(Color.parseColor("#068be8"));
            // "临时用电" work has no stage step, so the start button turns grey and unclickable in
            // states "5" and "7".
            if (response.getWorkcontent().equals("临时用电")) {
                zuoyekaishi.setBackgroundColor(Color.parseColor("#666666"));
                zuoyekaishi.setClickable(false);
            } else {
                zuoyekaishi.setBackgroundColor(getResources().getColor(R.color.jixuzuoye));
                zuoyekaishi.setClickable(true);
                zuoyekaishi.setText("阶段完成");
                zuoyekaishi();
            }

            // The finish button asks for confirmation and then submits state "6".
            zuoyewancheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only "临时用电" work requires at least one photo or video before finishing.
                    // newSpotInfo is always built by then, because initPhoto created it in
                    // onCreate.
                    if (newSpotInfo.getFiles().isEmpty() && response.getWorkcontent().equals("临时用电")) {
                        ToastUtil.showLong(WXZYImplementationActivity.this, "请添加照片或视频");
                        return;
                    }
                    CustomAlertDialog dialog = new CustomAlertDialog(WXZYImplementationActivity.this, "", "请确认作业是否完成", new CustomAlertDialog.OnCustomDialogListener() {
                        @Override
                        public void back(boolean isCancel) {
                            if (!isCancel) {
                                state = "6";
                                applyDangerOperState("6");
                            }
                        }
                    }, CustomAlertDialog.DialogStyle.YESNO);
                    // The positive button shows the cancel string and the negative button shows
                    // the ok string. Only a callback with isCancel false submits the state.
                    dialog.setPositiveButtonTitle(WXZYImplementationActivity.this.getString(R.string.cancel));
                    dialog.setNegativeButtonTitle(WXZYImplementationActivity.this.getString(R.string.ok));
                    dialog.show();
                }
            });

            fragmentPhoto.setReadOnly(false);
        } else if ("7".equals(shState)) {
            zuoyewancheng.setText("作业完成");
            tvAction.setVisibility(View.GONE);
            if (response.getWorkcontent().equals("临时用电")) {
                zuoyekaishi.setBackgroundColor(Color.parseColor("#666666"));
                zuoyekaishi.setClickable(false);
            } else {
                zuoyekaishi.setText("继续作业");
                zuoyekaishi.setBackgroundColor(getResources().getColor(R.color.jixuzuoye));
                zuoyewancheng.setBackgroundColor(Color.parseColor("#068be8"));
                zuoyewancheng.setClickable(true);
                zuoyekaishi();
                zuoyewancheng.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (newSpotInfo.getFiles().isEmpty() && response.getWorkcontent().equals("临时用电")) {
                            ToastUtil.showLong(WXZYImplementationActivity.this, "请添加照片或视频");
                            return;
                        }
                        CustomAlertDialog dialog = new CustomAlertDialog(WXZYImplementationActivity.this, "", "请确认作业是否完成", new CustomAlertDialog.OnCustomDialogListener() {
                            @Override
                            public void back(boolean isCancel) {
                                if (!isCancel) {
                                    state = "6";
                                    applyDangerOperState("6");
                                }
                            }
                        }, CustomAlertDialog.DialogStyle.YESNO);
                        dialog.setPositiveButtonTitle(WXZYImplementationActivity.this.getString(R.string.cancel));
                        dialog.setNegativeButtonTitle(WXZYImplementationActivity.this.getString(R.string.ok));
                        dialog.show();
                    }
                });
                fragmentPhoto.setReadOnly(false);
            }
        } else if ("6".equals(shState)) {
            zuoyewancheng.setText("作业完成");
            fragmentPhoto.setReadOnly(true);
            fragmentPhoto.setTipMsg("请在作业开始后再拍照/视频");
        } else if ("3".equals(shState)) {
            zuoyewancheng.setBackgroundColor(Color.parseColor("#666666"));
            zuoyewancheng.setText("作业取消");
            zuoyewancheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDanger();
                }
            });
            tvAction.setVisibility(View.GONE);
            fragmentPhoto.setReadOnly(true);
            fragmentPhoto.setTipMsg("请在作业开始后再拍照/视频");
            zuoyekaishi.setBackgroundColor(Color.parseColor("#068be8"));
            zuoyekaishi();
        } else {
            zuoyewancheng.setText("作业完成");
            tvAction.setVisibility(View.GONE);
            fragmentPhoto.setReadOnly(true);
            fragmentPhoto.setTipMsg("请在作业开始后再拍照/视频");
            zuoyewancheng.setBackgroundColor(Color.parseColor("#666666"));
            zuoyekaishi.setBackgroundColor(Color.parseColor("#068be8"));
            zuoyewancheng.setClickable(false);
            zuoyekaishi();
        }
    }

    /**
     * Cancels the operation on the server and closes the screen when the server reports success. A
     * failure shows the server's message and the screen stays open.
     */
    private void cancelDanger() {
        LoadingDialogUtil.show(this, "正在取消...");
        Observable<DServerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).cancelDangerOper(response.getGid());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<DServerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(WXZYImplementationActivity.this, "取消反馈失败:" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(DServerResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    finish();
                } else {
                    Toast.makeText(WXZYImplementationActivity.this, "取消反馈失败:" + response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Chooses the action from the button's current text. "阶段完成" submits "7" at once. "继续作业" sets
     * "5" and opens the camera list with no weather check. Any other text sets "5" and starts the
     * location → weather → camera list path. In both "5" cases, the camera list result commits the
     * state.
     */
    public void zuoyekaishi() {
        zuoyekaishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zuoyekaishi.getText().toString().equals("阶段完成")) {
                    state = "7";
                    applyDangerOperState(state);
                } else if (zuoyekaishi.getText().toString().equals("继续作业")) {
                    state = "5";
                    skip("0");
                } else {
                    state = "5";
                    getMLocagionCLient();

                }
            }
        });
    }

    /**
     * Maps the work content to a weather category id by substring. The first match in the order
     * shown wins, so content that contains both "高处作业" and "吊装" gives "gczy". No match leaves id
     * empty.
     */
    private void skip1(String type) {
        String id = "";
        String workcontent = response.getWorkcontent();
        if (workcontent.contains("高处作业")) {
            id = "gczy";
        } else if (workcontent.contains("吊装")) {
            id = "dzzy";
        } else if (workcontent.contains("临时用电")) {
            id = "lsyd";
        } else if (workcontent.contains("基坑")) {
            id = "jk";
        }
        gettianqi(id, type);
    }

    /**
     * Opens the camera list for a result with request code 6. onActivityResult acts only when the
     * result code is also 6.
     */
    private void skip(String type) {
        Intent intent = new Intent();
        intent.setClass(this, CameraListActivity1.class);
        intent.putExtra("proid", response.getProid());
        intent.putExtra("dangerid", response.getGid());
        intent.putExtra("type", type);
        intent.putExtra("workcontent", response.getWorkcontent());
        startActivityForResult(intent, 6);
    }

    /**
     * Asks the safety service for weather warnings at the fixed location. Each outcome, apart from
     * an unconfirmed warning dialog, opens the camera list with the same extras as skip.
     */
    private void gettianqi(String id, String type) {
        LoadingDialogUtil.show(this, "正在加载");
        // Needs location set by mLocationListener. This method is reached only from that listener
        // through skip1.
        Observable<TianqiResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_SAFETY).getWeather(id, "" + location.getLongitude(), "" + location.getLatitude());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<TianqiResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                skip(type);
            }

            @Override
            public void onNext(TianqiResponse tianqiResponse) {
                LoadingDialogUtil.dismiss();
                if (tianqiResponse.getSuccess()) {
                    // With no warning content the camera list opens straight away.
                    if (ListUtil.isEmpty(tianqiResponse.getData().getWeatherWarningContents())) {
                        Intent intent = new Intent();
                        intent.setClass(WXZYImplementationActivity.this, CameraListActivity1.class);
                        intent.putExtra("proid", response.getProid());
                        intent.putExtra("dangerid", response.getGid());
                        intent.putExtra("type", type);
                        intent.putExtra("workcontent", response.getWorkcontent());
                        startActivityForResult(intent, 6);
                    } else {
                        // With warnings, the camera list opens only after the user confirms in the
                        // dialog's onSure. No other outcome of the dialog is handled here.
                        DialogTianQi dialogTianQi = new DialogTianQi(WXZYImplementationActivity.this, tianqiResponse, 1);
                        dialogTianQi.setOnDialogListener(new DialogTianQi.OnClickDialogListener() {
                            @Override
                            public void onSure() {
                                Intent intent = new Intent();
                                intent.setClass(WXZYImplementationActivity.this, CameraListActivity1.class);
                                intent.putExtra("proid", response.getProid());
                                intent.putExtra("dangerid", response.getGid());
                                intent.putExtra("type", type);
                                intent.putExtra("workcontent", response.getWorkcontent());
                                startActivityForResult(intent, 6);
                                dialogTianQi.dismiss();
                            }
                        });
                        dialogTianQi.show();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(WXZYImplementationActivity.this, CameraListActivity1.class);
                    intent.putExtra("proid", response.getProid());
                    intent.putExtra("dangerid", response.getGid());
                    intent.putExtra("type", type);
                    intent.putExtra("workcontent", response.getWorkcontent());
                    startActivityForResult(intent, 6);
                }
            }
        });
    }

    /**
     * Submits a new shstate with the current user's id and real name. After success, "5" and "7"
     * reload the detail and redraw the buttons, and "7" also pushes a stop when cameras are
     * linked. Any other state ("6" in practice) closes the screen, or first pushes the stop when
     * there are cameras.
     */
    private void applyDangerOperState(String shstate) {
        LoadingDialogUtil.show(this, "正在提交...");
        User currentUser = HostApplication.getApplication().getCurrentUser();
        Observable<DServerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).applyDangerOperState(response.getGid(), shstate, currentUser.getId(), currentUser.getRealName());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<DServerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(WXZYImplementationActivity.this, "提交失败:" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(DServerResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    if (shstate.equals("5")) {
                        getDangerOperDetail(model);
                        setButtonState(shstate);
                    } else if (shstate.equals("7")) {
                        getDangerOperDetail(model);
                        setButtonState(shstate);
                        if (!ListUtil.isEmpty(cameraList)) {
                            pushStopToRisk("7");
                        }
                    } else {
                        if (ListUtil.isEmpty(cameraList)) {
                            finish();
                        } else {
                            pushStopToRisk("6");
                        }
                    }
                } else {
                    Toast.makeText(WXZYImplementationActivity.this, "提交失败:" + response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Sends a stop for this operation to the new service. Closing the screen follows only for
     * state "6", so after "7" the screen stays open. An error shows a toast and does not close.
     */
    private void pushStopToRisk(String state) {
        Observable<DServerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).pushStopToRisk(response.getGid());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<DServerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(WXZYImplementationActivity.this, "推送失败:" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(DServerResponse response) {
                LoadingDialogUtil.dismiss();
                if (state.equals("6")) {
                    finish();
                }
            }
        });
    }

    /**
     * Every returning activity triggers a detail reload, whatever its codes. The pending state is
     * submitted only for request 6 with result 6, which is the camera list launched by skip or
     * gettianqi.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getDangerOperDetail(model);
        if (resultCode == 6) {
            if (requestCode == 6) {
                applyDangerOperState(state);
            }
        }
    }

    /**
     * Turns a measure's files into "photo" SpotFiles and keeps each file's gid. The measure must
     * carry a non-null file list.
     */
    private SingleSpotInfo getFiles(GjjscsBean model) {
        SingleSpotInfo singleSpotInfo = new SingleSpotInfo();
        List<SpotFile> files = new ArrayList<>();
        List<NewSysFile> filesBeanList = model.getFiles();
        for (NewSysFile item : filesBeanList) {
            SpotFile file = new SpotFile(item.getUrl(), "photo");
            file.setGid(item.getGid());
            files.add(file);
        }
        singleSpotInfo.setFiles(files);
        return singleSpotInfo;
    }

    private String getDangerLev(String lev) {
        String str = "";
        switch (lev) {
            case "2":
                str = "二级";
                break;
            case "3":
                str = "三级";
                break;
            case "4":
                str = "四级";
                break;
        }
        ;
        return str;
    }

    /**
     * Builds twelve read-only text fields from the detail. All are marked required except the
     * project name.
     */
    private void configProjectQKFields() {
        fields = new ArrayList<>();
        SimpleFormField2<String> formField = new SimpleFormField2<>();
        String fieldName = getString(R.string.project_name);
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, response.getProname());
        formField.setReadOnly(true);
        formField.setRequired(false);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = "作业地点";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, response.getProaddress());
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = "作业内容";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, response.getWorkcontent());
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = "作业开始时间";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, response.getStarttime());
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = "作业完成时间";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, response.getEndtime());
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = "现场操作员";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, response.getOperators());
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = "现场指挥";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, response.getManager());
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = "现场安全负责人";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, response.getSafeDirector());
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = "工程经理";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, response.getXcglyfzr());
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = "工程监理";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, response.getJl());
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = "总监理工程师";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, response.getEngineer());
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = "危险等级";
        formField.setName(fieldName);
        formField.setType("text");
        // The danger level is filled only when the detail has one. Otherwise the field has no
        // value set.
        if (!TextUtils.isEmpty(response.getDangerlev())) {
            setFormFieldValue(formField, DangerLevUtil.getDangerStringLev(response.getDangerlev(), response.getWorkcontent()));
        }
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);

    }

    /**
     * Marks the field read-only as well, so every field set through here is read-only whatever it
     * was before.
     */
    private void setFormFieldValue(SimpleFormField2<String> formField, String value) {
        formField.setValue(value);
        formField.setReadOnly(true);
    }

    /**
     * Handles the two photo events and then always passes the event on to the base activity. Each
     * upload and each deletion is a separate server call.
     */
    @Override
    public void onEventMainThread(UIEvent event) {
        switch (event.getId()) {
            case UIEventStatus.RESULT_TRANSFER_PHOTO:
                // The server takes a JSON array of files, so the single file is wrapped in a
                // one-item list.
                List<NewSysFile> list = new ArrayList<>();
                data = (NewSysFile) event.getData();
                list.add(data);
                User currentUser = HostApplication.getApplication().getCurrentUser();
                MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
                multipartBodyBuilder.setType(MultipartBody.FORM);
                multipartBodyBuilder.addFormDataPart("proid", response.getProid());
                multipartBodyBuilder.addFormDataPart("infoId", response.getGid());
                multipartBodyBuilder.addFormDataPart("userid", currentUser.getId());
                multipartBodyBuilder.addFormDataPart("username", currentUser.getRealName());
                multipartBodyBuilder.addFormDataPart("dangerFile", new Gson().toJson(list));
                MultipartBody build = multipartBodyBuilder.build();
                LoadingDialogUtil.show(this, "正在提交照片...");
                // The loading dialog is dismissed on success and on error alike. On error the file
                // keeps no photo id.
                Observable<ApplyDangerOperFilesResponse> observable1 = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).applyDangerOperFiles(build);
                ObservableDecorator.decorate(observable1).subscribe(new SimpleSubscriber<ApplyDangerOperFilesResponse>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        LoadingDialogUtil.dismiss();
                        Toast.makeText(WXZYImplementationActivity.this, "提交失败:" + errorInfo, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(ApplyDangerOperFilesResponse response) {
                        LoadingDialogUtil.dismiss();
                        if (response.isSuccess()) {
                            String filename = data.getFilename();
                            // Drops the last four characters, a four-character extension such as
                            // ".jpg". For "IMG_01.jpg" (length 10) this gives "IMG_01", and every
                            // local SpotFile whose path contains that stem receives the returned
                            // photo id.
                            String substring = filename.substring(0, filename.length() - 4);
                            Toast.makeText(WXZYImplementationActivity.this, "上传成功", Toast.LENGTH_LONG).show();
                            List<SpotFile> spotFiles = newSpotInfo.getFiles();
                            for (SpotFile spotFile : spotFiles) {
                                if (spotFile.getPath().contains(substring)) {
                                    spotFile.setPhotoId(response.getPhotoId());
                                }
                            }
                        }
                    }
                });
                break;
            case UIEventStatus.REQUEST_DELETE_PHOTO:
                event.getStatus();
                List data = (List) event.getData();
                // The deleted SpotFiles come in the event's second data slot. An empty list sends
                // no request.
                List<SpotFile> deletedSpotFiles = (List<SpotFile>) event.getData2();
                if (!ListUtil.isEmpty(deletedSpotFiles)) {
                    LoadingDialogUtil.show(this, "正在删除照片...");
                    // Only the first deleted file's photo id is sent. Files with no server id come
                    // from an upload whose id was never set.
                    Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).moudleFile(deletedSpotFiles.get(0).getPhotoId());
                    ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
                        @Override
                        public void onHandleError(String errorInfo) {
                            LoadingDialogUtil.dismiss();
                            Toast.makeText(WXZYImplementationActivity.this, "删除失败:" + errorInfo, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(BaseSwaggerResponse response) {
                            LoadingDialogUtil.dismiss();
                            // Only the code "00000" counts as success. Otherwise the server's hint
                            // message is shown.
                            if ("00000".equals(response.getCode())) {
                                ToastUtil.showLong(WXZYImplementationActivity.this, "删除成功");
                            } else {
                                ToastUtil.showLong(WXZYImplementationActivity.this, "删除失败" + response.getHintMessage());
                            }
                        }
                    });
                }
                break;
        }

        super.onEventMainThread(event);
    }

    /**
     * Reloads the detail with ids from the list item when there is one, or else from the current
     * detail. On success it replaces response, rebuilds through refreshView and updates the state
     * label. A failed response leaves everything as it was.
     */
    private void getDangerOperDetail(GetDangerOperationListResponse.ItemsBean model) {
        LoadingDialogUtil.show(this, "正在获取详情...");
        User currentUser = HostApplication.getApplication().getCurrentUser();
        String gid = model != null ? model.getGid() : response.getGid();
        String proId = model != null ? model.getProid() : response.getProid();
        String wxzyId = model != null ? model.getWxzydId() : response.getWxzydid();
        Observable<GetDangerOperDetailResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getDangerOperDetail(wxzyId, gid, currentUser.getId(), currentUser.getGroupId(), proId);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetDangerOperDetailResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(WXZYImplementationActivity.this, "获取详情失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetDangerOperDetailResponse newResponse) {
                LoadingDialogUtil.dismiss();
                if (newResponse.isSuccess()) {
                    // Must be assigned before refreshView, which reads every value from the field.
                    response = newResponse;
                    refreshView();
                    ((TextView) findViewById(R.id.tv_top_right2)).setText(getZYStateDes(Integer.parseInt(newResponse.getShstate())));
                }
            }
        });
    }

    /**
     * Lists the operation records. Each record shows its stage number, start and end times and an
     * on/off marker, and nests a camera list built from that record's cameras.
     */
    class OperationAdapter extends BaseQuickAdapter<GetDangerOpertionResponse.DataDTO, BaseViewHolder> {

        public OperationAdapter() {
            super(R.layout.item_recycle_list_operation);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetDangerOpertionResponse.DataDTO item) {
            TextView tv1 = helper.getView(R.id.tv1);
            TextView start = helper.getView(R.id.tv_start);
            TextView end = helper.getView(R.id.tv_end);
            TextView tv2 = helper.getView(R.id.tv2);
            tv1.setText("记录" + item.getWorkStage());
            start.setText(item.getWorkStart());
            end.setText(item.getWorkEnd());
            TextView circelon = helper.getView(R.id.circel_on);
            TextView circeloff = helper.getView(R.id.circel_off);
            // A record with no end time is still open. It shows "--" as the end time, shows tv2
            // and uses the "on" marker.
            if (TextUtils.isEmpty(item.getWorkEnd())) {
                end.setText("--");
                tv2.setVisibility(View.VISIBLE);
                circelon.setVisibility(View.VISIBLE);
                circeloff.setVisibility(View.GONE);
            } else {
                circelon.setVisibility(View.GONE);
                circeloff.setVisibility(View.VISIBLE);
            }
            // A new camera adapter is created for each bind. Records with no cameras leave the
            // nested list untouched.
            if (!ListUtil.isEmpty(item.getCameraList())) {
                RecyclerView recy = helper.getView(R.id.recycle);
                recy.setLayoutManager(new LinearLayoutManager(WXZYImplementationActivity.this));
                MyAdapter myAdapter = new MyAdapter();
                myAdapter.setNewData(item.getCameraList());
                recy.setAdapter(myAdapter);
            }

        }
    }

    /**
     * Shows one camera of an operation record: an icon chosen by type and online state, the time
     * bound and the name. Tapping the row opens live view or playback.
     */
    class MyAdapter extends BaseQuickAdapter<GetDangerOpertionResponse.DataDTO.CameraListDTO, BaseViewHolder> {
        public MyAdapter() {
            super(R.layout.item_recycle_list_camera);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetDangerOpertionResponse.DataDTO.CameraListDTO item) {
            TextView content = helper.getView(R.id.tv_content);
            ImageView img = helper.getView(R.id.img);
            final String onLineState = item.getOnLineState();
            // A missing type always shows the off icon. Type "5" uses the jiluyi icons and every
            // other type the qiuji ones, with the on variant only when the online state is "1".
            if (TextUtils.isEmpty(item.getCameraType())) {
                img.setImageResource(R.drawable.qiujioff);
            } else {
                if (onLineState.equals("1")) {
                    img.setImageResource(item.getCameraType().equals("5") ? R.drawable.jiluyion : R.drawable.qiujion);
                } else {
                    img.setImageResource(item.getCameraType().equals("5") ? R.drawable.jiluyioff : R.drawable.qiujioff);
                }
            }

            helper.setText(R.id.tv_time, item.getCreateTime());
            content.setText(item.getCname());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An online camera offers live view or playback. An offline camera goes
                    // straight to playback from its bind time.
                    if (onLineState.equals("1")) {
                        String[] strings = {"直播", "回放"};
                        showSelections(strings, item.getCcode(), item.getCname(), item.getCreateTime());
                    } else {
                        String endtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                        Intent intent = new Intent(WXZYImplementationActivity.this, WXZYCamerPartListActivity.class);
                        intent.putExtra("ccode", item.getCcode());
                        intent.putExtra("starttime", item.getCreateTime());
                        // Playback of an offline camera ends at its unbind time when one is
                        // recorded, and at the current time otherwise.
                        if (!TextUtils.isEmpty(item.getUnbindTime())) {
                            intent.putExtra("endtime", item.getUnbindTime());
                        } else {
                            intent.putExtra("endtime", endtime);
                        }
                        intent.putExtra("cname", item.getCname());
                        startActivity(intent);
                    }

                }
            });
        }

    }

}

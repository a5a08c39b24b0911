/*
 * Shows one check record passed in through the intent: it requests that record's photos for the
 * current project, then renders five read-only fields and a photo grid. onCreate runs loadData,
 * initUI and requestSignFile in that order, because the request parameters read signData and
 * project and the views must exist before the reply is handled. The reply reaches
 * onEventMainThread over the event bus. handleGetSignPhotoEvent builds the SpotFile list, then
 * displayForView fills the screen, so fields and photos appear only after a successful reply.
 * Tapping a photo opens PhotoHistoryViewerActivity with all photo paths and the tapped position.
 */
package com.zenbetia.xinao.ui.stationCheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.PhotoHistoryItemGridAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.important.ProjectMapActivity;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.projectOnSign.ProjectOnSignDetailModel;
import com.zenbetia.xinao.model.business.projectOnSign.ProjectOnSignStateIndexModel;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.spot.sign.ProjectSignDetailItem;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.ui.common.photo.PhotoHistoryViewerActivity;
import com.zenbetia.xinao.ui.inspectItems.CustomViewInflater;
import com.zenbetia.xinao.ui.inspectItems.EInspectItemType;
import com.zenbetia.xinao.ui.inspectItems.InspectItem;
import com.zenbetia.xinao.ui.widget.PhotoHistoryItemGridView;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StationCheckDetailViewActivity extends BaseFragmentActivity {
    public static final String KEY_INTENT_PROJECT = "KEY_INTENT_PROJECT";
    private Project project;
    private PhotoHistoryItemGridView gridview_view;
    private SingleSpotInfo spotInfo;
    private LinearLayout ll_container;
    private CustomViewInflater customViewInflater;
    private List<SpotFile> signFiles;
    private User currentUser;
    private ProjectOnSignStateIndexModel indexModel; //签到状态

    private List<ProjectSignDetailItem> records;//签到记录数据列表

    /**
     * The record opened from the list screen; set once in loadData and read by the request, the
     * field rows and the map action.
     */
    private ProjectOnSignDetailModel signData;

    private String zipFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_view_common);
        // Registration comes before requestSignFile so the reply event cannot arrive unobserved.
        EventBusUtil.register(this);
        loadData();
        initUI();
        requestSignFile();
    }

    @Override
    public void onDestroy() {
        BitmapUtils.clear();
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    /**
     * Builds a fresh ProjectSignDetailItem holding only the record's location and last time, and
     * opens the map screen with operation type 1.
     */
    public void onActionButtonClicked(View view) {
        ProjectSignDetailItem sign = new ProjectSignDetailItem();
        sign.setLocation(signData.getLocation());
        sign.setDatetime(signData.getLasttime());
        Intent intent = new Intent(this, ProjectMapActivity.class);
        intent.putExtra("INTENT_KEY_OPERATION_TYPE", 1);
        intent.putExtra("INTENT_KEY_DATA", sign);
        startActivity(intent);
    }

    private void requestSignFile() {
        LoadingDialogUtil.show(this, "正在获取签到信息");
        // The reply is tagged Sign_PHOTO_INFO, the id onEventMainThread forwards to
        // handleGetSignPhotoEvent; the loading dialog stays up until that reply or a failure
        // arrives.
        ProjectService.getInstance().getCommonStationLog(ServiceUrlManager.getProjectSignPhotos(), ResponseEventStatus.Sign_PHOTO_INFO, getSignInfoParameter(), false);
    }

    private Map<String, String> getSignInfoParameter()
    {
        Map<String, String> params = new HashMap<>();
        // Photos are looked up by the record's gid together with the current project's id.
        params.put("signid", signData.getGid());
        params.put("proid", project.getId());
        return params;
    }

    private void initUI() {
        // 头部标题文件 显示
        View titleView = findViewById(R.id.navigation_bar);
        titleView.setVisibility(View.VISIBLE);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("检查详情");

        TextView tvAction = findViewById(R.id.tv_action);
        tvAction.setVisibility(View.GONE);
        tvAction.setText("检查位置");

        ll_container = findViewById(R.id.ll_container);
        gridview_view = findViewById(R.id.gridview_view);
        gridview_view.setVisibility(View.VISIBLE);

        customViewInflater = new CustomViewInflater(this);
    }

    private void displayForView() {
        // Every field is a TEXT or TEXTEXT InspectItem with editing off, so CustomViewInflater
        // produces display-only rows; description and position use TEXTEXT, the others TEXT.
        InspectItem item1 = new InspectItem();
        item1.setAlias("检查人");
        item1.setValue(signData.getUser_name());
        item1.setType(EInspectItemType.TEXT);
        item1.setEdit(false);
        item1.setVisible(true);

        InspectItem item2 = new InspectItem();
        item2.setAlias("检查时间");
        item2.setValue(signData.getLasttime());
        item2.setType(EInspectItemType.TEXT);
        item2.setEdit(false);
        item2.setVisible(true);

        InspectItem item3 = new InspectItem();
        item3.setAlias("检查工序");
        item3.setValue(signData.getGxname());
        item3.setType(EInspectItemType.TEXT);
        item3.setEdit(false);
        item3.setVisible(true);

        InspectItem item4 = new InspectItem();
        item4.setAlias("检查描述");
        item4.setValue(signData.getSign_des());
        item4.setType(EInspectItemType.TEXTEXT);
        item4.setEdit(false);
        item4.setVisible(true);

        InspectItem item5 = new InspectItem();
        item5.setAlias("检查位置");
        item5.setValue(signData.getSign_position());
        item5.setType(EInspectItemType.TEXTEXT);
        item5.setEdit(false);
        item5.setVisible(true);

        // Rows are appended in this order after anything already in ll_container, so each call
        // adds five more rows; it runs once per successful photo reply.
        ll_container.addView(customViewInflater.inflate(item1));
        ll_container.addView(customViewInflater.inflate(item2));
        ll_container.addView(customViewInflater.inflate(item3));
        ll_container.addView(customViewInflater.inflate(item4));
        ll_container.addView(customViewInflater.inflate(item5));

        // spotInfo is created here and read by startImagePagerActivity, so photo taps work only
        // after displayForView has run, which is also when the grid gets its listener.
        spotInfo = new SingleSpotInfo();
        spotInfo.setFiles(signFiles);

        PhotoHistoryItemGridAdapter gridViewAdapter = new PhotoHistoryItemGridAdapter(this, spotInfo);
        gridview_view.setAdapter(gridViewAdapter);
        gridview_view.setOnItemClickListener(onItemClickListener);
    }

    private void startImagePagerActivity(int position) {
        Intent intent = new Intent(HostApplication.getApplication(), PhotoHistoryViewerActivity.class);

        // Passing a zero-length array lets toArray allocate one of the right size; the grid
        // position becomes the starting index into these paths.
        String[] array = new String[0];
        array = spotInfo.getFilePaths().toArray(array);
        intent.putExtra("INTENT_KEY_IMAGES", array);
        intent.putExtra("INTENT_KEY_IMAGE_POSITION", position);
        startActivity(intent);
    }

    private void loadData() {
        project = HostApplication.getApplication().getCurrentProject();
        currentUser = HostApplication.getApplication().getCurrentUser();
        signData = (ProjectOnSignDetailModel) getIntent().getSerializableExtra("KEY_INTENT_CLICK_PROCEDURE");
    }

    private void handleGetSignPhotoEvent(ResponseEvent event) {
        // Rebuilt on each reply, so photos from an earlier reply are dropped.
        signFiles = new ArrayList<>();
        JSONObject data = (JSONObject) event.getData();

        // Each photo path is this url with the item's photo value appended directly and no
        // separator added, for example "base/" and "a.jpg" give "base/a.jpg".
        String url = data.optString("url");
        JSONArray jsonArray = data.optJSONArray("items");
        // The null check sits in the loop condition, so an absent items array leaves signFiles
        // empty and the grid shows no photos.
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            SpotFile file = new SpotFile();
            JSONObject jsonObject = jsonArray.optJSONObject(i);

            file.setGid(jsonObject.optString("gid"));
            file.setPath(url + jsonObject.optString("photo"));

            // The uploader is rebuilt as a User holding only the creator id and name from the
            // item.
            User user = new User();
            user.setId(jsonObject.optString("createrid"));
            user.setRealName(jsonObject.optString("creater"));
            file.setUploadedOn(jsonObject.optString("createtime"));
            file.setUploadedBy(user);

            signFiles.add(file);
        }
        // Called only after every item is parsed, so the grid adapter receives the complete list.
        displayForView();
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            startImagePagerActivity(position);
        }
    };

    private LoadMoreListView.OnLoadMoreListener onLoadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            loadData();
        }
    };

    private AdapterView.OnItemClickListener onSignRecordClickedListenter = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ProjectSignDetailItem sign = records.get(position);
            Intent intent = new Intent(StationCheckDetailViewActivity.this, ProjectMapActivity.class);
            intent.putExtra("INTENT_KEY_OPERATION_TYPE", 1);
            intent.putExtra("INTENT_KEY_DATA", sign);

            startActivity(intent);
        }
    };

    public void onEventMainThread(ResponseEvent event) {
        // A failure of any request dismisses the dialog and toasts the message; successful replies
        // with other ids are ignored.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }

        if (event.getId() == ResponseEventStatus.Sign_PHOTO_INFO) {
            LoadingDialogUtil.dismiss();
            handleGetSignPhotoEvent(event);
        }
    }

    public void onEventMainThread(UIEvent event) {
        // Only toasts aimed at this activity are shown.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
    }
}

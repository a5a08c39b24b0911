/*
 * Shows one sign-in record passed in the intent: the signer, time, step and description as
 * read-only rows, plus a grid of its photos. onCreate first reads the current project and user
 * from the application and the record from the intent, then finds the views, then requests the
 * record's photos. When the Sign_PHOTO_INFO response arrives, its items become SpotFile entries
 * and only then are the rows and the grid built, so a failed request leaves the screen empty.
 * Tapping a photo opens a viewer over all photo paths; the action button opens the map at the
 * record's location.
 */
package com.zenbetia.xinao.ui.projectSign;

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

public class ProjectSignDetailViewActivity extends BaseFragmentActivity {
	public static final String KEY_INTENT_PROJECT = "KEY_INTENT_PROJECT";
	private CustomViewInflater customViewInflater;
	private LinearLayout ll_container;
	
	//当前所选择的项目
	private Project project;
	private User currentUser;
	// 签到记录
	private List<ProjectSignDetailItem> records;
	
	//工序信息
	private ProjectOnSignDetailModel signData;
	//工序状态model
	private ProjectOnSignStateIndexModel indexModel;
	//工序照片
	private SingleSpotInfo spotInfo;
	/**
	 * Filled by handleGetSignPhotoEvent and null until then; spotInfo wraps it for the grid and
	 * the viewer.
	 */
	private List<SpotFile> signFiles;
	//点击预览工序照片
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The tapped grid position becomes the starting image in the viewer.
			startImagePagerActivity(position);
		}
	};
	//照片gridview
	private PhotoHistoryItemGridView gridview_view;
	// 加载更多
	private LoadMoreListView.OnLoadMoreListener onLoadMoreListener = new LoadMoreListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			loadData();
		}
	};
	
	// 点击签到记录，查看地图位置
	private AdapterView.OnItemClickListener onSignRecordClickedListenter = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ProjectSignDetailItem sign = records.get(position);

			Intent intent = new Intent(ProjectSignDetailViewActivity.this, ProjectMapActivity.class);
			intent.putExtra("INTENT_KEY_OPERATION_TYPE", 1);
			intent.putExtra("INTENT_KEY_DATA", sign);

			startActivity(intent);
		}
	};
	private String zipFilePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_view_common);

		EventBusUtil.register(this);

		// Must run first: getSignInfoParameter reads signData and project, and this method only
		// reads local state, it sends no request.
		loadData();
		initUI();
		// Runs after initUI because the response handler adds views to ll_container and
		// gridview_view.
		requestSignFile();
	}
	@Override
	public void onDestroy()
	{
		BitmapUtils.clear();
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	public void onBackButtonClicked(View view) {
		finish();
	}

	public void onActionButtonClicked(View view) {
		ProjectSignDetailItem sign = new ProjectSignDetailItem();
		// 用当前签到信息构造记录，在地图上显示签到位置
		sign.setLocation(signData.getLocation());
		sign.setDatetime(signData.getLasttime());
		
		Intent intent = new Intent(ProjectSignDetailViewActivity.this, ProjectMapActivity.class);
		intent.putExtra("INTENT_KEY_OPERATION_TYPE", 1);
		intent.putExtra("INTENT_KEY_DATA", sign);

		startActivity(intent);
	}
	
	/**
	 * 请求工序照片
	 */
	private void requestSignFile(){
		// The dialog is dismissed in onEventMainThread on both success and failure.
		LoadingDialogUtil.show(this, "正在获取签到信息");
		// The response is posted as a ResponseEvent with id Sign_PHOTO_INFO.
		ProjectService.getInstance().getCommonStationLog(ServiceUrlManager.getProjectSignPhotos(), ResponseEventStatus.Sign_PHOTO_INFO, getSignInfoParameter(), false);
	}
	
	private Map<String, String> getSignInfoParameter() {
		Map<String, String> map = new HashMap<String, String>();
		// The record's gid identifies the sign-in; proid comes from the application's current
		// project, not from the intent.
		map.put("signid", signData.getGid());
		map.put("proid", project.getId());
		return map;
	}
	
	
	private void initUI(){
		findViewById(R.id.navigation_bar).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.tv_title)).setText(R.string.project_all_sign_count);
		TextView tvAction = findViewById(R.id.tv_action);
		tvAction.setVisibility(View.GONE);
		tvAction.setText("签到位置");
		ll_container = findViewById(R.id.ll_container);
		gridview_view = findViewById(R.id.gridview_view);
		gridview_view.setVisibility(View.VISIBLE);
		customViewInflater = new CustomViewInflater(ProjectSignDetailViewActivity.this);
		
		
	}
	
	//显示界面
	private void displayForView(){
		
		// Four read-only rows are built; the description uses the TEXTEXT type, the others TEXT.
		InspectItem ins_signmanName = new InspectItem();
		ins_signmanName.setAlias("签到人");
		ins_signmanName.setValue(signData.getUser_name());
		ins_signmanName.setType(EInspectItemType.TEXT);
		ins_signmanName.setEdit(false);
		ins_signmanName.setVisible(true);
		
		InspectItem ins_signTime = new InspectItem();
		ins_signTime.setAlias("签到时间");
		ins_signTime.setValue(signData.getLasttime());
		ins_signTime.setType(EInspectItemType.TEXT);
		ins_signTime.setEdit(false);
		ins_signTime.setVisible(true);
		
		InspectItem ins_signgongxu = new InspectItem();
		ins_signgongxu.setAlias("签到工序");
		ins_signgongxu.setValue(signData.getGxname());
		ins_signgongxu.setType(EInspectItemType.TEXT);
		ins_signgongxu.setEdit(false);
		ins_signgongxu.setVisible(true);
		
		InspectItem ins_signDes = new InspectItem();
		ins_signDes.setAlias("签到描述");
		ins_signDes.setValue(signData.getSign_des());
		ins_signDes.setType(EInspectItemType.TEXTEXT);
		ins_signDes.setEdit(false);
		ins_signDes.setVisible(true);
		
		// addView appends, so each call adds another set of rows; it runs once per successful
		// photo response.
		ll_container.addView(customViewInflater.inflate(ins_signmanName));
		ll_container.addView(customViewInflater.inflate(ins_signTime));
		ll_container.addView(customViewInflater.inflate(ins_signgongxu));
		ll_container.addView(customViewInflater.inflate(ins_signDes));
		// spotInfo is created here, so grid taps, which read it, are only possible after this
		// point.
		spotInfo = new SingleSpotInfo();
		spotInfo.setFiles(signFiles);
		PhotoHistoryItemGridAdapter gridViewAdapter = new PhotoHistoryItemGridAdapter(this, spotInfo);
		gridview_view.setAdapter(gridViewAdapter);
		gridview_view.setOnItemClickListener(onItemClickListener);
	}
	private void startImagePagerActivity(int position) {
		Intent intent = new Intent(HostApplication.getApplication(), PhotoHistoryViewerActivity.class);
		String[] paths = new String[] {};
		// toArray with an empty array returns a new array sized to the list; three photos give a
		// length-3 array.
		paths = spotInfo.getFilePaths().toArray(paths);
		
		intent.putExtra("INTENT_KEY_IMAGES", paths);
		intent.putExtra("INTENT_KEY_IMAGE_POSITION", position);
		startActivity(intent);
	}
	
	/**
	 * 加载数据
	 */
	private void loadData() {
		project = HostApplication.getApplication().getCurrentProject();
		currentUser = HostApplication.getApplication().getCurrentUser();
		signData = (ProjectOnSignDetailModel) getIntent().getSerializableExtra("KEY_INTENT_CLICK_PROCEDURE");
		
	}
	private void handleGetSignPhotoEvent(ResponseEvent event){
		// Each response replaces the previous file list rather than adding to it.
		signFiles = new ArrayList<SpotFile>();
		JSONObject data = (JSONObject) event.getData();
		// Each item's photo path is appended to this prefix; with url "a/" and photo "b.jpg" the
		// path becomes "a/b.jpg".
		String url = data.optString("url");
		JSONArray jsonArray=data.optJSONArray("items");
		// A missing or empty items array yields no files, but the rows are still displayed.
		for(int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
			SpotFile file = new SpotFile();
			JSONObject jsonObject = jsonArray.optJSONObject(i);
			file.setGid(jsonObject.optString("gid"));
			file.setPath(url + jsonObject.optString("photo"));
			// The uploader is a User holding only the creator id and name from the item.
			User user = new User();
			user.setId(jsonObject.optString("createrid"));
			user.setRealName(jsonObject.optString("creater"));
			file.setUploadedOn(jsonObject.optString("createtime"));
			file.setUploadedBy(user);
			signFiles.add(file);
		}
		displayForView();
	}
	
	public void onEventMainThread(ResponseEvent event) {
		// On failure the dialog is dismissed and the message shown; no rows or photos are
		// displayed.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(ProjectSignDetailViewActivity.this, event.getMessage());
			return;
		}

		switch (event.getId()) {
		case ResponseEventStatus.Sign_PHOTO_INFO:
			LoadingDialogUtil.dismiss();
			handleGetSignPhotoEvent(event);
			
			break;

		default:
			break;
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

/*
 * Builds the content page of a site log inside StationLogUpdateActivity. It reads that activity's
 * flag, detail model and submit model, then renders a column of inspect-item views and keeps a
 * photo set for the log. Picking a project fills the name, definition and address items and asks
 * the server for that project's sign records. Photos from those records that the current user
 * uploaded today are downloaded and added to the log. When the submit event arrives, the item
 * values are copied into the shared submit model and a second submit event is posted. Event-bus
 * registration lasts from view creation to view destruction.
 */
package com.zenbetia.xinao.ui.stationLog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.stationLog.StationLogModel;
import com.zenbetia.xinao.network.FileDownloader;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.ui.common.photo.DefaultPhotoFragment;
import com.zenbetia.xinao.ui.inspectItems.CustomViewInflater;
import com.zenbetia.xinao.ui.inspectItems.EInspectItemType;
import com.zenbetia.xinao.ui.inspectItems.InspectItem;
import com.zenbetia.xinao.ui.inspectItems.InspectItemSelectValue;
import com.zenbetia.xinao.ui.widget.MyGridView;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao.util.JsonAdapterUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StationLogContentUpdateFragment extends DefaultPhotoFragment {
	/**
	 * Each item's current value is what handleSubmitData copies into the submit model.
	 */
	private InspectItem item1;
	private InspectItem item2;
	private InspectItem item3;
	private InspectItem item4;
	private InspectItem item5;
	private InspectItem item6;
	private InspectItem item7;
	private InspectItem item8;
	private InspectItem item9;
	private InspectItem item10;
	private LinearLayout ll_container;
	private CustomViewInflater customViewInflater;

	private Project selectProject;
	/**
	 * Views for the project name, definition and address, kept so that a project pick can write
	 * its values into them.
	 */
	private View viewInfo5,viewInfo6,viewInfo7;

	private String flag;
	private StationLogUpdateActivity activity;
	/**
	 * detailData supplies the initial values, while submitData is the model that handleSubmitData
	 * fills in place.
	 */
	private StationLogModel detailData;
	private StationLogModel submitData;
	private MyGridView gridview_photos;

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		// Registration comes first so the events handled below reach this fragment. initData must
		// run before initView because displayForView reads flag, detailData and currentUser.
		EventBusUtil.register(this);
		initData();
		initView();
		setOnClickListener();
	}

	public StationLogContentUpdateFragment(){

	}
	/**
	 * The caller's model is filled in place by handleSubmitData when event 9002 arrives. initData
	 * takes the activity's model as well, so a fragment that the system re-creates through the
	 * no-argument constructor fills it too.
	 */
	public StationLogContentUpdateFragment(StationLogModel submitData){
		this.submitData=submitData;
	}
	protected int getLayoutResourceId() {
		return R.layout.fragment_stationlog_content;
	}

	@Override
	protected void onDestroyViewLazy() {
		EventBusUtil.unregister(this);
		super.onDestroyViewLazy();
	}

	private User currentUser;

	private void initData() {
		currentUser = HostApplication.getApplication().getCurrentUser();
		// The cast requires the hosting activity to be StationLogUpdateActivity.
		activity=(StationLogUpdateActivity)getActivity();
		detailData=activity.getDetailData();
		flag=activity.getFlag();
		submitData=activity.getSubmitData();
	}

	@Override
	protected void updateData() {
		// Adds each selected photo path the log does not hold yet, so a path already present is
		// not added twice, then shows the full file list.
		SingleSpotInfo spotInfo = getNewSpotInfo();
		for (String filePath : BitmapUtils.selectedPhotoPaths) {
			if (!spotInfo.containsFile(filePath)) {
				SpotFile spotFile = new SpotFile(filePath, "photo");
				spotInfo.addFile(spotFile);
			}
		}
		imageGridAdapter.setDataSource(spotInfo.getFiles());
	}

	@Override
	protected void updateData2(UIEvent uiEvent) {
		// Replaces the log's files with the edited list carried by the event, then copies their
		// paths back into the shared selection so the next updateData starts from the same set.
		List<SpotFile> modifiedFiles = (List<SpotFile>) uiEvent.getData();
		SingleSpotInfo spotInfo = getNewSpotInfo();
		spotInfo.getFiles().clear();
		for (SpotFile spotFile : modifiedFiles) {
			spotInfo.addFile(spotFile);
		}
		List<String> filePaths = spotInfo.getFilePaths();
		BitmapUtils.selectedPhotoPaths.clear();
		BitmapUtils.selectedPhotoPaths.addAll(filePaths);
		imageGridAdapter.setDataSource(spotInfo.getFiles());
	}


	/**
	 * Builds the ten items from detailData, except that the reporter may come from the current
	 * user. Views are added for every item but the period item, so that item keeps the value
	 * loaded from detailData, and handleSubmitData sends it unchanged.
	 */
	private void displayForView() {
		item1 = new InspectItem();
		item1.setAlias("上报人");
		// In UPDATE mode the reporter stays the log's original user. In any other mode the
		// logged-in user's real name is shown.
		if (flag.equals("UPDATE")) {
			item1.setValue(detailData.getUsername());
		} else {
			item1.setValue(currentUser.getRealName());
		}
		item1.setType(EInspectItemType.TEXT);
		item1.setEdit(false);
		item1.setVisible(true);

		item2 = new InspectItem();
		item2.setAlias("上报日期");
		item2.setEdit(true);
		item2.setValue(detailData.getRecorddatetime());
		item2.setType(EInspectItemType.DATE);
		item2.setVisible(true);

		item3 = new InspectItem();
		item3.setAlias("提交时间");
		item3.setValue(detailData.getUpdatetime());
		item3.setEdit(false);
		item3.setType(EInspectItemType.DATE);
		item3.setDropLineHeigh(30);
		item3.setVisible(true);

		item4 = new InspectItem();
		item4.setAlias("时辰");
		item4.setEdit(true);
		item4.setType(EInspectItemType.RADIO);

		List<InspectItemSelectValue> dropSelectList = new ArrayList<InspectItemSelectValue>();
		InspectItemSelectValue selects = new InspectItemSelectValue();
		selects.setGid("0");
		selects.setName("上午");
		InspectItemSelectValue selects1 = new InspectItemSelectValue();
		selects1.setGid("1");
		selects1.setName("下午");
		dropSelectList.add(selects);
		dropSelectList.add(selects1);
		item4.setDropSelectValues(dropSelectList);
		item4.setValue(detailData.getRecordperiod());
		item4.setVisible(true);

		item5 = new InspectItem();
		item5.setAlias("工程名称");
		item5.setEdit(true);
		item5.setType(EInspectItemType.PROSELECT);
		item5.setValue(detailData.getName());
		item5.setVisible(true);

		item6 = new InspectItem();
		item6.setAlias("项目定义");
		item6.setEdit(false);
		item6.setType(EInspectItemType.TEXT);
		item6.setValue(detailData.getCode());
		item6.setVisible(true);

		item7 = new InspectItem();
		item7.setAlias("施工地点");
		item7.setEdit(false);
		item7.setType(EInspectItemType.TEXT);
		item7.setValue(detailData.getAddress());
		item7.setDropLineHeigh(30);
		item7.setVisible(true);

		item8 = new InspectItem();
		item8.setAlias("环境温度");
		item8.setEdit(true);
		item8.setType(EInspectItemType.NUMBER);
		item8.setValue(detailData.getHjtemp());
		item8.setVisible(true);

		item9 = new InspectItem();
		item9.setAlias("气候");
		item9.setEdit(true);
		item9.setType(EInspectItemType.DROPDOWNLIST);

		// For climate the gid equals the label, so the stored value is the text itself.
		List<InspectItemSelectValue> dropSelectList1 = new ArrayList<InspectItemSelectValue>();
		InspectItemSelectValue selects11 = new InspectItemSelectValue();
		selects11.setGid("晴");
		selects11.setName("晴");
		InspectItemSelectValue selects12 = new InspectItemSelectValue();
		selects12.setGid("阴");
		selects12.setName("阴");
		InspectItemSelectValue selects13 = new InspectItemSelectValue();
		selects13.setGid("雨");
		selects13.setName("雨");
		InspectItemSelectValue selects14 = new InspectItemSelectValue();
		selects14.setGid("雪");
		selects14.setName("雪");
		dropSelectList1.add(selects11);
		dropSelectList1.add(selects12);
		dropSelectList1.add(selects13);
		dropSelectList1.add(selects14);
		item9.setDropSelectValues(dropSelectList1);

		item9.setValue(detailData.getClimate());
		item9.setDropLineHeigh(30);
		item9.setVisible(true);

		item10 = new InspectItem();
		item10.setAlias("工程状态");
		item10.setEdit(true);
		item10.setType(EInspectItemType.TEXTEXT);
		item10.setValue(detailData.getLogcontent());
		item10.setDropLineHeigh(30);
		item10.setVisible(true);

		ll_container.addView(customViewInflater.inflate(item1));
		ll_container.addView(customViewInflater.inflate(item2));
		ll_container.addView(customViewInflater.inflate(item3));
		// These three views are kept in fields because a project pick rewrites their text.
		viewInfo5=customViewInflater.inflate(item5);
		viewInfo6=customViewInflater.inflate(item6);
		viewInfo7=customViewInflater.inflate(item7);
		ll_container.addView(viewInfo5);
		ll_container.addView(viewInfo6);
		ll_container.addView(viewInfo7);
		ll_container.addView(customViewInflater.inflate(item8));
		ll_container.addView(customViewInflater.inflate(item9));
		ll_container.addView(customViewInflater.inflate(item10));
		detailData.getPath();
			
			// The grid shows the log's existing files. The same files go into the spot info, so
			// later photo picks and sign-record photos are added alongside them.
			imageGridAdapter.setDataSource(detailData.getLogFiles());
			SingleSpotInfo spotInfo = getNewSpotInfo();
			if (!ListUtil.isEmpty(detailData.getLogFiles())) {
				for (SpotFile spotFile : detailData.getLogFiles()) {
					spotInfo.addFile(spotFile);
				}
			}
		
	}
	@Override
	public void onEventMainThread(UIEvent uiEvent) {
		int eventId = uiEvent.getId();
		switch (eventId) {
		case  UIEventStatus.STATION_LOG_SELECT_PROJECT:
			selectProject =(Project)uiEvent.getData();
			ToastUtil.show(getActivity(),selectProject.getName(), Toast.LENGTH_SHORT);
			// The name sits on a button and the other two in edit texts, so both the widgets and
			// the items get the new values. The items are what handleSubmitData reads.
			Button bt_item5=viewInfo5.findViewById(R.id.view_value);
			EditText et_item6=viewInfo6.findViewById(R.id.et_item_value);
			EditText et_item7=viewInfo7.findViewById(R.id.et_item_value);
			bt_item5.setText(selectProject.getName());
			et_item6.setText(selectProject.getDefinition());
			et_item7.setText(selectProject.getAddress());
			item5.setValue(selectProject.getName());
			item6.setValue(selectProject.getDefinition());
			item7.setValue(selectProject.getAddress());
			// Fetching sign records after each pick swaps in the photos for the newly picked
			// project.
			requestAllPhotoFile();
			return;
		case  UIEventStatus.STATION_LOG_SUBMIT_TELL_FRAGMENT1:
			// A log must be attached to a project: with no project name, a toast is shown and
			// nothing is submitted.
			if (StringUtil.isBlank(item5.getValue())) {
				ToastUtil.show(getActivity(), "请挂接工程", Toast.LENGTH_SHORT);
				return;
			}
			// The model is filled before the second event is posted, so its handlers see the
			// completed submit model.
			handleSubmitData();
			UIEvent submitEvent = new UIEvent(UIEventStatus.STATION_LOG_SUBMIT_TELL_FRAGMENT2);
			EventBusUtil.post(submitEvent);
			break;

		}
		super.onEventMainThread(uiEvent);
	}
	
	/**
	 * downFlag marks a download batch in progress. currentFiles holds the sign-record photos added
	 * for the current project, so the next pick can take them out again.
	 */
	boolean downFlag;
	private List<SpotFile> currentFiles;
	private void requestAllPhotoFile(){
		// The dialog stays up until the response handler dismisses it, on success or on error.
		LoadingDialogUtil.show(getActivity(), "正在查询当日工程签到附件");
		ProjectService.getInstance().getCommonStationLog(ServiceUrlManager.getSignRecordByProId(),
				ResponseEventStatus.PROJECT_SIGN_GET_DETAIL_RECORDS,
				getSignDetailParameter(),false);
	}
	
	private Map<String, String> getSignDetailParameter() {
		Map<String, String> params = new HashMap<String, String>();
		// selectProject is set before this runs, because requests start only from a project pick.
		params.put("proid", selectProject.getId());
		params.put("withPhoto", "true");
		return params;
	}

	/**
	 * Handles the sign-record reply and the download-finished signal. Any failed event dismisses
	 * the dialog and shows the server's message.
	 */
	public void onEventMainThread(ResponseEvent event) {
		if (event.isOK()) {
			int eventId = event.getId();
			switch (eventId) {
			case ResponseEventStatus.PROJECT_SIGN_GET_DETAIL_RECORDS:
				LoadingDialogUtil.dismiss();
				// The files added for the previously picked project are taken out of the log first.
				if (currentFiles != null) getNewSpotInfo().getFiles().removeAll(currentFiles);
				JSONObject json=(JSONObject)event.getData();
				List<SpotFile> fileList=JsonAdapterUtil.parseSignDetailFile(json);
				// When the reply holds no files, currentFiles keeps its previous list, which has
				// already been taken out of the log.
				if (!ListUtil.isEmpty(fileList)) {
					currentFiles=new ArrayList<SpotFile>();
					for (SpotFile spotFile : fileList) {
						// Only files uploaded on today's date by the logged-in user are kept. For
						// example, a photo from this project uploaded yesterday is skipped, and so
						// is one uploaded today by another user.
						String currentDate=DateUtil.getCurrentDate();
						String uploadedTime=spotFile.getUploadedOn();
						String dateString=DateUtil.getDate(uploadedTime);
						if(currentDate.equals(dateString)&&spotFile.getUploadedBy().getId().equals(currentUser.getId())){
							currentFiles.add(spotFile);
						}
					}
				
					if (!ListUtil.isEmpty(currentFiles)) {
						downCurrentFile(currentFiles);
					}
				}
				break;
			case  ResponseEventStatus.FILE_OPERATION_DOWNLOAD_FINISH:
				// Only the first download-finished event after a batch starts is applied. Clearing
				// the flag makes later finish events leave the grid alone.
				if (downFlag) {
					if (!ListUtil.isEmpty(currentFiles)) {
						// The grid then shows just the downloaded files, while the spot info adds
						// them to what it already holds.
						imageGridAdapter.setDataSource(currentFiles);
						for (SpotFile spotFile : currentFiles) {
							getNewSpotInfo().addFile(spotFile);
						}
					}
					downFlag=false;
				}
				break;
			}
		} else {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(getActivity(), event.getMessage());
		}

	}


	/**
	 * Each file's local target is the download folder plus the file's name. The remote path is
	 * read before setPath replaces it with that local path. A file whose resolved target falls
	 * outside the folder is skipped and keeps its remote path, but it stays in currentFiles.
	 */
	private void downCurrentFile(List<SpotFile> fileList) {
		downFlag=true;
		for (SpotFile spot : fileList) {
			String folder = FileHelper.getInstance().getDownloadedPath();
			String path = folder + "/" + spot.getName();
			if (!isInsideFolder(new File(folder), new File(path))) {
				continue;
			}
			FileDownloader.execute(spot.getPath(), path, StationLogContentUpdateFragment.class);
			spot.setPath(path);
		}

	}

	/**
	 * Resolves both paths, following '..' and links, and requires the target to start with the
	 * folder plus a separator. For folder /a/dl, the name ../x resolves to /a/x and fails. A
	 * sibling such as /a/dl2/x also fails, because the separator is part of the prefix. An
	 * IOException counts as outside.
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private void initView() {
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		gridview_photos = (MyGridView) findViewById(R.id.gridview_photos);
		gridview_photos.setVisibility(View.VISIBLE);
		customViewInflater = new CustomViewInflater(getActivity());
		displayForView();
	}

	private void setOnClickListener() {

	}
	/**
	 * Copies the form into the shared submit model. NEW logs get gid -1, and other logs keep
	 * detailData's gid. The project id comes from a fresh pick, or else from detailData.
	 */
	private void handleSubmitData() {
		if(flag.equals("NEW")){
			submitData.setGid("-1");
		}else {
			submitData.setGid(detailData.getGid());
		}
		submitData.setName(item5.getValue());

		if (selectProject != null) {
			submitData.setProid(selectProject.getId());
		}else {
			submitData.setProid(detailData.getProid());
		}
        submitData.setAddress(item7.getValue());
        submitData.setCode(item6.getValue());

        submitData.setHjtemp(item8.getValue());
        submitData.setClimate(item9.getValue());
    	submitData.setLogcontent(item10.getValue());

		submitData.setRecorddatetime(item2.getValue());
		// The record date is always today's date, and the user fields always name the logged-in
		// user, in UPDATE mode too.
		submitData.setRecorddate(DateUtil.getCurrentDate());
		submitData.setRecordperiod(item4.getValue());
		
		User user=HostApplication.getApplication().getCurrentUser();
		submitData.setUserid(user.getId());
        submitData.setUsername(user.getRealName());
	}






}

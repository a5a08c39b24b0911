/*
 * Displays one station log record as a read-only form of ten labelled rows plus a photo grid,
 * built when LazyFragment calls onCreateViewLazy. initData pulls the current user, the hosting
 * StationLogDetailActivity and its detail data, then initView finds the views and renders through
 * displayForView. Tapping a photo opens PhotoHistoryViewerActivity with every file path and the
 * tapped index. displayForNew builds the same rows from the current user instead, with editable
 * inputs and fixed option lists.
 */
package com.zenbetia.xinao.ui.stationLog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.PhotoHistoryItemGridAdapter;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.stationLog.StationLogModel;
import com.zenbetia.xinao.ui.common.photo.PhotoHistoryViewerActivity;
import com.zenbetia.xinao.ui.inspectItems.CustomViewInflater;
import com.zenbetia.xinao.ui.inspectItems.EInspectItemType;
import com.zenbetia.xinao.ui.inspectItems.InspectItem;
import com.zenbetia.xinao.ui.inspectItems.InspectItemSelectValue;
import com.zenbetia.xinao.ui.widget.MyGridView;
import com.zenbetia.xinao.ui.widget.PhotoHistoryItemGridView;
import com.shizhefei.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 施工日志信息详情fragment
 */
public class StationLogContentFragment extends LazyFragment {

	/**
	 * Filled by casting getActivity(), so this fragment must be hosted by StationLogDetailActivity
	 * or initData throws ClassCastException.
	 */
	private StationLogDetailActivity activity;
	private LinearLayout ll_container;
	private MyGridView gridview_photos;
	private CustomViewInflater customViewInflater;
	private PhotoHistoryItemGridView gridview_view;
	// 获得当前人员信息
	private User currentUser;

	// 日志类中有的信息
	private StationLogModel detailData;
	// 站点图片信息
	private SingleSpotInfo spotInfo = null;

	// 项目中的信息
	private InspectItem item1, item2, item3, item4, item5, item6, item7, item8,
			item9, item10;

	/**
	 * Inflated and stored only in displayForNew, which builds the views for items 5 to 7 before
	 * adding them to the container.
	 */
	private View viewInfo5, viewInfo6, viewInfo7;
	
	private String flag;

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		// The layout must be set before initView, whose findViewById calls would otherwise return
		// null.
		setContentView(R.layout.fragment_stationlog_content);
		// initData has to run before initView because displayForView reads detailData and the
		// container it fills.
		initData();
		initView();
		setOnClickListener();
	}

	private void initData() {
		currentUser = HostApplication.getApplication().getCurrentUser();
		activity = (StationLogDetailActivity) getActivity();
		detailData = activity.getDetailData();
		flag = activity.getFlag();
	}

	// 在记录中查看
	private void displayForView() {
		// Every row here is a non-editable item whose value comes straight from detailData;
		// customViewInflater turns each into a view below.
		item1 = new InspectItem();
		item1.setAlias("上报人");
		item1.setValue(detailData.getUsername());
		item1.setType(EInspectItemType.TEXT);
		item1.setEdit(false);
		item1.setVisible(true);

		item2 = new InspectItem();
		item2.setAlias("上报日期");
		item2.setValue(detailData.getRecorddate());
		item2.setEdit(false);
		item2.setType(EInspectItemType.TEXT);
		item2.setVisible(true);

		item3 = new InspectItem();
		item3.setAlias("提交时间");
		item3.setValue(detailData.getRecorddatetime());
		item3.setEdit(false);
		item3.setType(EInspectItemType.TEXT);
		item3.setDropLineHeigh(30);
		item3.setVisible(true);

		item4 = new InspectItem();
		item4.setAlias("时辰");
		// Record period codes map "0" to morning and "1" to afternoon; any other value, including
		// null, shows an empty string, since the literal-first equals never throws.
		if ("0".equals(detailData.getRecordperiod())) {
			item4.setValue("上午");
		} else if ("1".equals(detailData.getRecordperiod())) {
			item4.setValue("下午");
		} else {
			item4.setValue("");
		}
		item4.setEdit(false);
		item4.setType(EInspectItemType.TEXT);
		item4.setVisible(true);

		item5 = new InspectItem();
		item5.setAlias("工程名称");
		item5.setValue(detailData.getName());
		item5.setEdit(false);
		item5.setType(EInspectItemType.TEXT);
		item5.setVisible(true);

		item6 = new InspectItem();
		item6.setAlias("项目定义");
		item6.setValue(detailData.getCode());
		item6.setEdit(false);
		item6.setType(EInspectItemType.TEXT);
		item6.setVisible(true);

		item7 = new InspectItem();
		item7.setAlias("施工地点");
		item7.setValue(detailData.getAddress());
		item7.setEdit(false);
		item7.setType(EInspectItemType.TEXT);
		item7.setDropLineHeigh(30);
		item7.setVisible(true);

		item8 = new InspectItem();
		item8.setAlias("环境温度");
		item8.setValue(detailData.getHjtemp());
		item8.setEdit(false);
		item8.setType(EInspectItemType.TEXT);
		item8.setVisible(true);

		item9 = new InspectItem();
		item9.setAlias("气候");
		item9.setValue(detailData.getClimate());
		item9.setEdit(false);
		item9.setType(EInspectItemType.TEXT);
		item9.setDropLineHeigh(30);
		item9.setVisible(true);

		item10 = new InspectItem();
		item10.setAlias("工程状态");
		item10.setValue(detailData.getLogcontent());
		item10.setEdit(false);
		// Only the log content row uses TEXTEXT, while the other rows here use TEXT.
		item10.setType(EInspectItemType.TEXTEXT);
		item10.setDropLineHeigh(30);
		item10.setVisible(true);

		// The order of these addView calls fixes the order rows appear on screen.
		ll_container.addView(customViewInflater.inflate(item1));
		ll_container.addView(customViewInflater.inflate(item2));
		ll_container.addView(customViewInflater.inflate(item3));
		ll_container.addView(customViewInflater.inflate(item4));
		ll_container.addView(customViewInflater.inflate(item5));
		ll_container.addView(customViewInflater.inflate(item6));
		ll_container.addView(customViewInflater.inflate(item7));
		ll_container.addView(customViewInflater.inflate(item8));
		ll_container.addView(customViewInflater.inflate(item9));
		ll_container.addView(customViewInflater.inflate(item10));
		
		detailData.getPath();
		// The log files are wrapped in a SingleSpotInfo so the grid adapter and
		// startImagePagerActivity read the same file list; spotInfo must be set before any photo
		// tap.
		spotInfo = new SingleSpotInfo();
		spotInfo.setFiles(detailData.getLogFiles());	
		PhotoHistoryItemGridAdapter gridViewAdapter = new PhotoHistoryItemGridAdapter(
				getActivity(), spotInfo);
		gridview_view.setAdapter(gridViewAdapter);
		gridview_view.setOnItemClickListener(onItemClickListener);
	}

	// 新建日志
	private void displayForNew() {

		item1 = new InspectItem();
		item1.setAlias("上报人");
		item1.setValue(currentUser.getRealName());
		item1.setType(EInspectItemType.TEXT);
		item1.setEdit(true);
		item1.setVisible(true);

		item2 = new InspectItem();
		item2.setAlias("上报日期");
		item2.setEdit(true);
		item2.setType(EInspectItemType.DATE);
		item2.setVisible(true);

		item3 = new InspectItem();
		item3.setAlias("提交时间");
		item3.setEdit(false);
		item3.setType(EInspectItemType.DATE);
		item3.setVisible(true);

		item4 = new InspectItem();
		item4.setAlias("时辰");
		item4.setEdit(true);
		item4.setType(EInspectItemType.RADIO);
		// Radio option ids "0" and "1" match the codes that displayForView turns back into morning
		// and afternoon; the default value "0" preselects morning.
		List<InspectItemSelectValue> dropSelectList = new ArrayList<InspectItemSelectValue>();
		InspectItemSelectValue selectValue1 = new InspectItemSelectValue();
		selectValue1.setGid("0");
		selectValue1.setName("上午");

		InspectItemSelectValue selectValue2 = new InspectItemSelectValue();
		selectValue2.setGid("1");
		selectValue2.setName("下午");

		dropSelectList.add(selectValue1);
		dropSelectList.add(selectValue2);
		item4.setDropSelectValues(dropSelectList);
		item4.setValue("0");
		item4.setVisible(true);

		item5 = new InspectItem();
		item5.setAlias("工程名称");
		item5.setEdit(true);
		item5.setType(EInspectItemType.PROSELECT);
		item5.setVisible(true);

		item6 = new InspectItem();
		item6.setAlias("项目定义");
		item6.setEdit(false);
		item6.setType(EInspectItemType.TEXT);
		item6.setVisible(true);

		item7 = new InspectItem();
		item7.setAlias("施工地点");
		item7.setEdit(false);
		item7.setType(EInspectItemType.TEXT);
		item7.setVisible(true);

		item8 = new InspectItem();
		item8.setAlias("环境温度");
		item8.setEdit(true);
		item8.setType(EInspectItemType.TEXT);
		item8.setVisible(true);

		item9 = new InspectItem();
		item9.setAlias("气候");
		item9.setEdit(true);
		item9.setType(EInspectItemType.DROPDOWNLIST);
		// Each weather option uses the same text as id and name, so the stored value equals what
		// the user sees.
		List<InspectItemSelectValue> selectList9 = new ArrayList<InspectItemSelectValue>();
		InspectItemSelectValue selects91 = new InspectItemSelectValue();
		selects91.setGid("晴");
		selects91.setName("晴");
		InspectItemSelectValue selects92 = new InspectItemSelectValue();
		selects92.setGid("阴");
		selects92.setName("阴");
		selectList9.add(selects91);
		selectList9.add(selects92);
		item9.setDropSelectValues(selectList9);
		item9.setVisible(true);

		item10 = new InspectItem();
		item10.setAlias("工程状态");
		item10.setEdit(true);
		item10.setType(EInspectItemType.TEXTEXT);
		item10.setVisible(true);

		ll_container.addView(customViewInflater.inflate(item1));
		ll_container.addView(customViewInflater.inflate(item2));
		ll_container.addView(customViewInflater.inflate(item3));
		ll_container.addView(customViewInflater.inflate(item4));
		// Items 5 to 7 are inflated into fields first and then added, keeping their view
		// references after they join the container.
		viewInfo5 = customViewInflater.inflate(item5);
		viewInfo6 = customViewInflater.inflate(item6);
		viewInfo7 = customViewInflater.inflate(item7);
		ll_container.addView(viewInfo5);
		ll_container.addView(viewInfo6);
		ll_container.addView(viewInfo7);
		ll_container.addView(customViewInflater.inflate(item8));
		ll_container.addView(customViewInflater.inflate(item9));
		ll_container.addView(customViewInflater.inflate(item10));

	}

	private void initView() {
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		gridview_photos = (MyGridView) findViewById(R.id.gridview_photos);
		gridview_view = (PhotoHistoryItemGridView) findViewById(R.id.gridview_view);
		// The photo grid is made visible here, because displayForView fills it with the log's
		// photos.
		gridview_view.setVisibility(View.VISIBLE);

		// The inflater must exist, and ll_container be found, before displayForView inflates and
		// adds rows.
		customViewInflater = new CustomViewInflater(getActivity());
		displayForView();

	}

	private void setOnClickListener() {
	}

	/**
	 * As a field initializer this listener exists before initView runs, so displayForView can
	 * attach it to the grid.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			startImagePagerActivity(position);
		}
	};

	private void startImagePagerActivity(int position) {
		Intent intent = new Intent(HostApplication.getApplication(),
				PhotoHistoryViewerActivity.class);
		// Passing a zero-length array makes toArray return a new String array sized to the list;
		// three files give length 3, and the tapped position indexes into it.
		String[] paths = new String[] {};
		paths = spotInfo.getFilePaths().toArray(paths);
		// The viewer gets the full path list plus the tapped index, so it can open on the image
		// that was tapped.
		intent.putExtra("INTENT_KEY_IMAGES", paths);
		intent.putExtra("INTENT_KEY_IMAGE_POSITION",
				position);
		startActivity(intent);
	}

}

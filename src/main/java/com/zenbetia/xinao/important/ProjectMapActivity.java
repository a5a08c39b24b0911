/*
 * Shows an AMap map whose behaviour depends on an operation type taken from the launching intent,
 * and either shows projects, shows one project's location, or lets the user pick a location to
 * return. onCreate reads the intent extras, sets the title bar, then sets up the map and
 * dispatches on the operation type in handleMapOperation. Project-list modes send a ProjectService
 * request whose reply comes back as a ResponseEvent and becomes one marker per project. Mark mode
 * collects tapped points in latLngs and locationList, shaped by locationType, and
 * handleMarkProjectLocationDone returns them as result extras. Coordinates travel as
 * "longitude,latitude" strings, so parsing always takes index 1 as latitude and index 0 as
 * longitude.
 */
package com.zenbetia.xinao.important;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.menu.gis.MarkProjectLocationMapOperation;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.GetProjectListResponse;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.myProject.MyProjectAdancedSearchActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectDetailInfoActivity;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.util.SharePrefrenceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acting as the LocationSource makes the map call activate and deactivate, and location fixes
 * arrive back through onLocationChanged.
 */
public class ProjectMapActivity extends Activity implements LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnMapClickListener {

	/**
	 * Keys for the result extras that handleMarkProjectLocationDone puts on the returned Intent.
	 */
	public static final String INTENT_KEY_PROJECT_LOCATION = "INTENT_KEY_PROJECT_LOCATION";
	public static final String INTENT_KEY_LOCATION_TYPE = "INTENT_KEY_LOCATION_TYPE";
	public static final String INTENT_KEY_PROJECT_AREA = "INTENT_KEY_PROJECT_AREA";
	public static final String INTENT_KEY_LOCATION_LIST = "INTENT_KEY_LOCATION_LIST";
	public static final String INTENT_KEY_COORS = "INTENT_KEY_COORS";

	/**
	 * Values read from INTENT_KEY_OPERATION_TYPE; setNavigationBar and handleMapOperation both
	 * switch on them.
	 */
	public static final int OPERATION_TYPE_ON_OFF_DUTY_SIGN_LOCATION = 0;
	public static final int OPERATION_TYPE_PROJECT_SIGN_LOCATION = 1;
	public static final int OPERATION_TYPE_PROJECTS_ON_LOCATION = 2;
	public static final int OPERATION_TYPE_CURRENT_LOCATION = 3;
	public static final int OPERATION_TYPE_MARK_PROJECT_LOCATION = 4;
	public static final int OPERATION_TYPE_VIEW_PROJECT_LOCATION = 5;
	public static final String INTENT_KEY_OPERATION_TYPE = "INTENT_KEY_OPERATION_TYPE";
	public static final String INTENT_KEY_DATA = "INTENT_KEY_DATA";
	// You may add other types of Operation

	public static final int OPERATION_TYPE_VIEW_PROJECT_LOCATION_DETAIL = 6;
	/**
	 * Defaults to -1 when the extra is absent; no case matches it, so the title stays generic and
	 * no map operation runs.
	 */
	private int operationType;
	/**
	 * Cast to Project only in OPERATION_TYPE_VIEW_PROJECT_LOCATION.
	 */
	private Object data;
	private Project project;

	private RadioGroup llSelection;

	private AMapLocationClient locationClient;
	private GeocodeSearch geocodeSearch;
	MyLocationStyle myLocationStyle;
	AMap aMap;
	AMap.OnMarkerClickListener markerClickListener;
	private OnLocationChangedListener onLocationChangedListener;
	private AMapLocationClientOption locationClientOption;
	MapView mMapView = null;
	private TextView locationCoordinate;
	private TextView locationInfo;
	/**
	 * The single marker placed by a tap, a location fix or view mode; each of these removes it
	 * before adding a new one. Project markers from addPoint are not kept here.
	 */
	private Marker marker;

	private UiSettings uiSettings;
	/**
	 * 1 means the first location fix only centres the camera, and 2 means the fix also becomes the
	 * selected point with a marker.
	 */
	private int mapstate;
	/**
	 * Tapped or located points, filled together with locationList, which holds the same points as
	 * "longitude,latitude" strings.
	 */
	private List<LatLng> latLngs = new ArrayList<LatLng>();
	private List<String> locationList = new ArrayList<String>();
	private TextView tvTitle;
	private TextView tvAction;
	/**
	 * Stays 0 until a search result comes back through onActivityResult; 1 makes
	 * handleGetProjectList move the camera to the first returned project.
	 */
	private int type = 0;
	private SearchProjectParameter searchParameter;
	private GetProjectListResponse response;
	private SharePrefrenceUtil spUtil;
	/**
	 * 0 point, 1 line, 2 area, set by the radio group and returned as INTENT_KEY_LOCATION_TYPE.
	 */
	private int locationType;
	/**
	 * When present, list requests use getProList with the map flag and this code; otherwise they
	 * use getQueryProList with the user's own code.
	 */
	private String ecode;
	private String projectLocation;

	/**
	 * Every mode switch removes the current marker. Point mode clears latLngs, area mode clears
	 * both lists, and line mode keeps the points already collected.
	 */
	RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rb_point:
				if (null != marker) {
					marker.remove();
				}

				locationType = 0;
				latLngs.clear();

				break;
			case R.id.rb_line:
				if (null != marker) {
					marker.remove();
				}
				locationType = 1;
				break;
			case R.id.rb_area:
				if (null != marker) {
					marker.remove();
				}
				locationType = 2;
				latLngs.clear();
				locationList.clear();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gaode_map);
		EventBusUtil.register(this);
		spUtil = new SharePrefrenceUtil(this);
		// Must run before initUI and initMap, because both branch on operationType.
		initData();
		initUI();
		// An AMapException from map setup is only printed, and the activity stays open.
		try {
			initMap(savedInstanceState);
		} catch (AMapException e) {
			e.printStackTrace();
		}

	}

	private void initUI() {
		tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
		llSelection = findViewById(R.id.rg_operation);
		// The initial check happens before the listener is attached, so it fires nothing;
		// locationType already starts at 0, which matches point mode.
		llSelection.check(R.id.rb_point);
		llSelection.setOnCheckedChangeListener(checkedListener);
		setNavigationBar();
	}

	public void onBackButtonClicked(View v) {
		this.finish();
	}

	private void setNavigationBar() {
		int title = R.string.str_map;
		// -1 means no action button. Only the projects-on-map mode (search) and the mark mode (OK)
		// show one.
		int action = -1;
		switch (operationType) {
		case OPERATION_TYPE_ON_OFF_DUTY_SIGN_LOCATION:
			title = R.string.on_off_duty_sign_location;
			break;
		case OPERATION_TYPE_PROJECT_SIGN_LOCATION:
			title = R.string.project_sign_location;
			break;
		case OPERATION_TYPE_PROJECTS_ON_LOCATION:
			title = R.string.map_projects_on_map;
			action = R.string.my_projects_search;
			break;
		case OPERATION_TYPE_MARK_PROJECT_LOCATION:
			title = R.string.project_locate_project;
			action = R.string.ok;
			break;
		case OPERATION_TYPE_VIEW_PROJECT_LOCATION:
		case OPERATION_TYPE_VIEW_PROJECT_LOCATION_DETAIL:
			title = R.string.review_commit_view_project_location;
			break;
		}
		tvTitle.setText(title);
		if (action == -1) {
			return;
		}
		// Looked up only when an action is shown, so tvAction stays null in the other modes.
		tvAction = this.findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
		tvAction.setVisibility(View.VISIBLE);
		tvAction.setText(action);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// Request code 0 is the advanced search started by onActionButtonClicked.
				case 0:
					type = 1;
					// Removes every marker and line before the new search results are drawn.
					aMap.clear();
					searchParameter = (SearchProjectParameter) data.getSerializableExtra("INTENT_KEY_RESULT_SEARCH_PARAMS");
					User user = HostApplication.getApplication().getCurrentUser();
					searchParameter.setGaodeMap(true);
					if (!(ecode == null)) {
						searchParameter.setMap(true);
						// The reply arrives later as a ResponseEvent and is handled in
						// onEventMainThread.
						ProjectService.getInstance().getProList(user, 1, 1000, searchParameter, ecode, true);
					} else {

						ProjectService.getInstance().getQueryProList(user, 1, 1000, searchParameter, user.getEcode(), true);

					}
					break;
				default:
					super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}


	public void onActionButtonClicked(View view) {
		switch (operationType) {
			case OPERATION_TYPE_MARK_PROJECT_LOCATION:
				// Starts from the location held by MarkProjectLocationMapOperation and is replaced
				// by the first collected point. For example, a tap at latitude 30.5, longitude
				// 114.3 gives "114.3,30.5".
				String projectLocation = MarkProjectLocationMapOperation.getInstance().getProjectLocation();
				if (!latLngs.isEmpty()) {
					LatLng latLng = latLngs.get(0);
					double longitude = latLng.longitude;
					double latitude = latLng.latitude;
					projectLocation = longitude + "," + latitude;
				}

				handleMarkProjectLocationDone(projectLocation, "area");
				break;
			case OPERATION_TYPE_PROJECTS_ON_LOCATION:
				Intent intent = new Intent(this, MyProjectAdancedSearchActivity.class);
				startActivityForResult(intent, 0);
				break;
		}
	}


	/**
	 * 初始化AMap对象
	 */
	private void initMap(Bundle bundle) throws AMapException {

		mMapView = findViewById(R.id.map);
		// The map object is fetched only once; mMapView.onCreate must receive the saved state
		// before the map is used.
		if (aMap == null) {
			aMap = mMapView.getMap();
			uiSettings = aMap.getUiSettings();
		}
		mMapView.onCreate(bundle);

		// Stored as "longitude,latitude". For example, "116.4,39.9" centres on latitude 39.9,
		// longitude 116.4 at zoom 10. Without it, the location layer is enabled so the first fix
		// centres the camera.
		String groupLocation = spUtil.getStringData("groupLocation");
		if (!TextUtils.isEmpty(groupLocation)) {
			String[] location = groupLocation.split(",");
			LatLng latLng = new LatLng(Double.valueOf(location[1]).doubleValue(), Double.valueOf(location[0]).doubleValue());
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
		} else {
			mapstate = 1;
			setMapAttribute();
		}
		//无论什么功能都需执行的方法
		handleMapOperation(operationType);
		// Matches the tapped marker's title against project codes in the latest response. A match
		// sets a Project carrying only that gid as the current project and opens the detail
		// screen. It returns false in every case, so the map's default marker handling still runs.
		markerClickListener = new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				if (response == null) {
					return false;
				}
				String markerTitle =  marker.getTitle();
				final List<com.zenbetia.xinao.network.response.model.GetProjectListResponse.Project> reversedList = response.getProjects();
				for (int i = 0; i < reversedList.size(); i++) {
					if (reversedList.get(i).getCode().equals(markerTitle)) {
						Intent intents = new Intent(ProjectMapActivity.this, MyProjectDetailInfoActivity.class);
						final Project project = new Project();
						project.setId(reversedList.get(i).getGid());
						HostApplication.getApplication().setCurrentProject(project);
						startActivity(intents);
					}
				}

				return false;
			}
		};
		aMap.setOnMarkerClickListener(markerClickListener);
	}


	/**
	 * 设置一些amap的属性
	 */
	private void setMapAttribute() throws AMapException {
		// Map taps and the location layer are wired only here, so onMapClick and onLocationChanged
		// work only in modes that call this method.
		aMap.animateCamera(CameraUpdateFactory.zoomTo(10));
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setMyLocationButtonEnabled(false);
		aMap.setLocationSource(this);// 设置定位监听
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		// 自定义系统定位小蓝点
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationType(1);
		// An alpha of 0 makes the accuracy circle's border and fill invisible.
		myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
		aMap.setMyLocationStyle(myLocationStyle);
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		aMap.setOnMapClickListener(this);
	}

	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Ignores fixes that arrive after deactivate has cleared the listener, and fixes whose
		// error code is nonzero.
		if (onLocationChangedListener != null && amapLocation != null) {
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				LatLng latLngs2 = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
				if (mapstate == 1) {
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngs2, 10));
				} else if (mapstate == 2) {
					// In mark mode the fix replaces any collected points, so the screen opens with
					// the current position already selected.
					latLngs.clear();
					locationList.clear();
					latLngs.add(latLngs2);
					String locationStr = amapLocation.getLongitude() + "," + amapLocation.getLatitude();
					locationList.add(locationStr);
					MarkerOptions markerOptions = new MarkerOptions();
					markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_red));
					markerOptions.position(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
					marker = aMap.addMarker(markerOptions);
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngs2, 10));
				}

			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusUtil.unregister(this);
		// The MapView needs each lifecycle call forwarded to it; these overrides do that.
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		// The client is created only on the first activation. setOnceLocation(true) asks for one
		// fix per startLocation call.
		onLocationChangedListener = listener;
		if (locationClient == null) {

			try {
				locationClient = new AMapLocationClient(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			locationClientOption = new AMapLocationClientOption();
			// 设置定位监听
			locationClient.setLocationListener(this);
			// 设置为高精度定位模式
			locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			locationClientOption.setOnceLocation(true);// 只定位一次。
			locationClient.setLocationOption(locationClientOption);
			locationClient.startLocation();

		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		onLocationChangedListener = null;
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
	}

	/**
	 * 逆向地理编码回调
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			locationInfo.setText("当前位置信息:" + result.getRegeocodeAddress().getFormatAddress());
		} else {
			Toast.makeText(getApplication(), "获取当前位置信息失败", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 地理编码回调
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {

	}

	/**
	 * 地图点击事件
	 */
	@Override
	public void onMapClick(LatLng latLng) {
		// Taps have an effect only in mark mode. Only the latest tap keeps a marker.
		if (operationType == OPERATION_TYPE_MARK_PROJECT_LOCATION) {
			if (marker != null) {
				marker.remove();
			}
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_red));
			markerOptions.position(latLng);
			marker = aMap.addMarker(markerOptions);
			// A line is drawn for every tap and earlier lines are not removed, so each new
			// polyline lies over the previous ones. The first tap draws a one-point line.
			if (locationType == 1 || locationType == 2) {
				// In line or area mode each tap appends a point and draws a polyline through all
				// points collected so far.
				latLngs.add(latLng);
				locationList.add(latLng.longitude + "," + latLng.latitude);
				addLine(latLngs);
			} else if (locationType == 0) {
				// Point mode keeps only the most recent tap.
				locationList.clear();
				latLngs.clear();
				latLngs.add(latLng);
				String locationStr = latLng.longitude + "," + latLng.latitude;
				locationList.add(locationStr);
			}

		}

	}

	private void addLine(List<LatLng> latLngs) {
		PolylineOptions polylineOptions = new PolylineOptions().addAll(latLngs);
		// Ten pixels wide, opaque and nearly black.
		polylineOptions.width(10).color(Color.argb(255, 1, 1, 1));
		aMap.addPolyline(polylineOptions);
	}

	/**
	 * 处理菜单操作,
	 *
	 * @throws AMapException
	 */
	private void handleMapOperation(int operationType) throws AMapException {
		switch (operationType) {
		// The two sign-location modes set up nothing extra on the map.
		case OPERATION_TYPE_ON_OFF_DUTY_SIGN_LOCATION:

			break;
		case OPERATION_TYPE_PROJECT_SIGN_LOCATION:

			break;
		case OPERATION_TYPE_PROJECTS_ON_LOCATION:
			getList(1);
			break;
		case OPERATION_TYPE_MARK_PROJECT_LOCATION:
			// Set before setMapAttribute so the coming location fix becomes the selected point.
			mapstate = 2;
			setMapAttribute();
			break;
		case OPERATION_TYPE_VIEW_PROJECT_LOCATION:
			// Reads the project's "longitude,latitude" location and places a single marker at it.
			project = (Project) data;
			String projectLocation = project.getLocation();
			if (marker != null) {
				marker.remove();
			}
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_red));
			String location = project.getLocation();
			String[] split = location.split(",");
			markerOptions.position(new LatLng(Double.valueOf(split[1]), Double.valueOf(split[0])));
			marker = aMap.addMarker(markerOptions);
			break;
		case OPERATION_TYPE_VIEW_PROJECT_LOCATION_DETAIL:
			// Type 2 makes getList filter by the current project's name.
			getList(2);
			break;
		}
	}

	/**
	 * The extras are filled in before validation. For example, two points collected in area mode
	 * give "114.3,30.5 114.4,30.6" as INTENT_KEY_COORS, but the under-3 check shows a toast and
	 * the screen stays open. Line mode needs at least 2 points.
	 */
	public void handleMarkProjectLocationDone(String location, String area) {
		Intent data = new Intent();
		data.putExtra(INTENT_KEY_PROJECT_LOCATION, location);
		data.putExtra(INTENT_KEY_PROJECT_AREA, area);
		data.putExtra(INTENT_KEY_LOCATION_LIST, (Serializable) locationList);
		data.putExtra(INTENT_KEY_LOCATION_TYPE, locationType);
		data.putExtra(INTENT_KEY_COORS, TextUtils.join(" ", locationList));
		switch (locationType) {
		case 2:
			if (latLngs.size() < 3) {
				Toast.makeText(this, getString(R.string.please_select_area), Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 1:
			if (latLngs.size() < 2) {
				Toast.makeText(this, getString(R.string.please_select_line), Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		}
		// In both branches the result code depends only on whether location is blank: OK if it is
		// not, CANCELED if it is. The screen then finishes.
		if (latLngs.size() <= 0) {
			if (!StringUtil.isBlank(location)) {
				this.setResult(Activity.RESULT_OK, data);
			} else {
				this.setResult(Activity.RESULT_CANCELED, data);
			}
			
		} else {
			if (!StringUtil.isBlank(location)) {
				this.setResult(Activity.RESULT_OK, data);
			} else {
				this.setResult(Activity.RESULT_CANCELED, data);
			}
		}
			
		finish();
	}

	/**
	 * The parameter hides the type field. Only 2 adds a name filter, and only when a current
	 * project is set. The dispatch on ecode matches onActivityResult.
	 */
	private void getList(int type) {
		SearchProjectParameter searchParameter = new SearchProjectParameter();
		if (HostApplication.getApplication().getCurrentProject() != null) {
			if (type == 2) {
				searchParameter.setProName(HostApplication.getApplication().getCurrentProject().getName());
			}
		}
		User user = HostApplication.getApplication().getCurrentUser();
		searchParameter.setGaodeMap(true);
		if (!(ecode == null)) {
			searchParameter.setMap(true);
			ProjectService.getInstance().getProList(user, 1, 1000, searchParameter, ecode, true);
		} else {

			ProjectService.getInstance().getQueryProList(user, 1, 1000, searchParameter, user.getEcode(), true);

		}
	}

	/**
	 * Failed replies close the loading dialog and show the server message. Among successful
	 * replies, only the project-list event is handled.
	 */
	public void onEventMainThread(ResponseEvent event) {
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(ProjectMapActivity.this, event.getMessage());
			return;
		}

		// 项目列表结果
		if (event.getId() == ResponseEventStatus.GetProjectListEvent) {
			handleGetProjectList(event);
			return;
		}
	}

	/*************************** get Project list result **********************************/
	private void handleGetProjectList(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		if (event.getData() == null) {
			return;
		}
		response = (GetProjectListResponse) event.getData();
		if (null == response)
			return;
		if (type == 1 && !response.getProjects().isEmpty()
				&& !TextUtils.isEmpty(response.getProjects().get(0).getLonlat())) {
			String[] location = response.getProjects().get(0).getLonlat().split(",");
			LatLng latLng = new LatLng(Double.valueOf(location[1]).doubleValue(), Double.valueOf(location[0]).doubleValue());
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
		}
		addPoint();
	}

	/**
	 * 在地图上添加项目标记
	 */
	public void addPoint() {

		// Skips projects without coordinates. The title is the project code, which the marker
		// click listener matches on. For example, "114.3,30.5" puts a marker at latitude 30.5,
		// longitude 114.3.
		List<com.zenbetia.xinao.network.response.model.GetProjectListResponse.Project> reversedList = response.getProjects();
		for (com.zenbetia.xinao.network.response.model.GetProjectListResponse.Project project : reversedList) {
			if (TextUtils.isEmpty(project.getLonlat())) {
				continue;
			}
			String[] location = project.getLonlat().split(",");

			LatLng latLng = new LatLng(Double.valueOf(location[1]).doubleValue(), Double.valueOf(location[0]).doubleValue());
			aMap.addMarker(new MarkerOptions().position(latLng).title(project.getCode()).snippet(project.getName()));
		}
	}

	private void initData() {
		// May be null, which switches list requests to the user's own code.
		ecode = getIntent().getStringExtra("INTENT_KEY_ECODE");
		operationType = getIntent().getIntExtra(INTENT_KEY_OPERATION_TYPE, -1);
		data = getIntent().getSerializableExtra(INTENT_KEY_DATA);

	}
}

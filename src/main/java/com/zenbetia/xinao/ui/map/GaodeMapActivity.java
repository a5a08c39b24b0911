/*
 * Shows an AMap map whose behaviour depends on an operation type passed in the launching Intent:
 * it plots project markers fetched through ProjectService, shows one project's stored location, or
 * collects tapped points for a point, line or area. onCreate reads the extras, sets the title bar,
 * then initMap either centres on a saved group location or requests a one-shot location fix, and
 * then dispatches on the operation type. Project lists arrive asynchronously through the event bus
 * in onEventMainThread, which recentres the map and adds markers. Selected points live in the
 * parallel lists latLngs and locationList, reset according to locationType, and
 * handleMarkProjectLocationDone returns them to the caller as result extras.
 */
package com.zenbetia.xinao.ui.map;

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
import com.zenbetia.xinao.lock.ToastUtils;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.GetProjectListResponse;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.util.SharePrefrenceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GaodeMapActivity extends Activity implements LocationSource,
		AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnMapClickListener,
		AMap.OnInfoWindowClickListener {
	// 打卡位置
	public static final int OPERATION_TYPE_ON_OFF_DUTY_SIGN_LOCATION = 0;
	// 工程签证
	public static final int OPERATION_TYPE_PROJECT_SIGN_LOCATION = 1;
	// 工程打卡
	public static final int OPERATION_TYPE_PROJECTS_ON_LOCATION = 2;
	// 当前位置
	public static final int OPERATION_TYPE_CURRENT_LOCATION = 3;

	// 设置工程位置
	public static final int OPERATION_TYPE_MARK_PROJECT_LOCATION = 4;

	// 查看工程位置
	public static final int OPERATION_TYPE_VIEW_PROJECT_LOCATION = 5;
	// 查看工程详细位置 带详细信息
	public static final int OPERATION_TYPE_VIEW_PROJECT_LOCATION_DETAIL = 6;

	/**
	 * Keys for the result extras that handleMarkProjectLocationDone puts on the Intent returned to
	 * the caller.
	 */
	public static final String INTENT_KEY_PROJECT_LOCATION = "INTENT_KEY_PROJECT_LOCATION";
	public static final String INTENT_KEY_PROJECT_AREA = "INTENT_KEY_PROJECT_AREA";
	/**
	 * Launch extra read by initData; when it is absent the type becomes -1, which matches no case,
	 * so the default title is shown and no map operation runs.
	 */
	public static final String INTENT_KEY_OPERATION_TYPE = "INTENT_KEY_OPERATION_TYPE";

	/**
	 * Launch extra holding a Serializable; for OPERATION_TYPE_VIEW_PROJECT_LOCATION it must be a
	 * Project whose location is a "lon,lat" string.
	 */
	public static final String INTENT_KEY_DATA = "INTENT_KEY_DATA";

	public static final String INTENT_KEY_LOCATION_LIST = "INTENT_KEY_LOCATION_LIST";

	public static final String INTENT_KEY_LOCATION_TYPE = "INTENT_KEY_LOCATION_TYPE";

	public static final String INTENT_KEY_COORS = "INTENT_KEY_COORS";

	MapView mMapView = null;
	AMap aMap = null;
	MyLocationStyle myLocationStyle;
	private LatLng latLng;
	private Marker marker;// 显示当前位置的标识
	private List<Marker> markers = new ArrayList<Marker>();
	/**
	 * Selected points as LatLng, kept in step with locationList, which holds the same points as
	 * "longitude,latitude" strings for the result Intent.
	 */
	private List<LatLng> latLngs = new ArrayList<LatLng>();
	private List<String> locationList = new ArrayList<String>();
	private RadioGroup llSelection;

	private int operationType;
	private Project project;

	private TextView tvAction;

	private TextView tvTitle;
	/**
	 * Stays 0 until a search result returns in onActivityResult and sets it to 1; only then does
	 * handleGetProjectList recentre on the first project.
	 */
	private int type = 0;
	/**
	 * Last project list received; addPoint reads its projects, so it must be set before addPoint
	 * runs.
	 */
	private GetProjectListResponse response;

	private SharePrefrenceUtil spUtil;

	/**
	 * Selection mode set by the radio group: 0 point, 1 line, 2 area. It controls how onMapClick
	 * grows the point lists and how many points handleMarkProjectLocationDone requires.
	 */
	private int locationType;
	private String ecode;
	private Object data;
	private String projectLocation;

	private SearchProjectParameter searchParameter;
	private UiSettings uiSettings;

	private GeocodeSearch geocodeSearch;

	private TextView locationInfo;

	private OnLocationChangedListener onLocationChangedListener;

	private AMapLocationClient locationClient;

	private AMapLocationClientOption locationClientOption;

	private TextView locationCoordinate;

	/**
	 * 1:定位后移动视角到当前位置，2:定位后在当前位置添加标记
	 */

	private int mapstate;

	AMap.OnMarkerClickListener markerClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData must run before initUI and initMap, because the title and the map operation
		// both depend on operationType and data read from the Intent.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gaode_map);
		EventBusUtil.register(this);
		spUtil = new SharePrefrenceUtil(this);
		initData();
		initUI();
		try {
			initMap(savedInstanceState);
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}

	private void initUI() {
		tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
		llSelection = findViewById(R.id.rg_operation);
		llSelection.check(R.id.rb_point);
		llSelection.setOnCheckedChangeListener(checkedListener);
		setNavigationBar();
	}

	public void onBackButtonClicked(View v) {
		finish();
	}

	private void setNavigationBar() {
		int titleId = R.string.str_map;
		// -1 means no action button; only the projects-on-map and mark-location modes show one.
		int actionId = -1;
		switch (operationType) {
		case OPERATION_TYPE_ON_OFF_DUTY_SIGN_LOCATION:
			// 上下班打卡
			titleId = R.string.on_off_duty_sign_location;
			break;
		case OPERATION_TYPE_PROJECT_SIGN_LOCATION:
			titleId = R.string.project_sign_location;
			break;
		case OPERATION_TYPE_PROJECTS_ON_LOCATION:
			titleId = R.string.map_projects_on_map;
			actionId = R.string.my_projects_search;
			break;
		case OPERATION_TYPE_VIEW_PROJECT_LOCATION:
			titleId = R.string.review_commit_view_project_location;
			break;
		case OPERATION_TYPE_VIEW_PROJECT_LOCATION_DETAIL:
			titleId = R.string.review_commit_view_project_location;
			break;
		case OPERATION_TYPE_MARK_PROJECT_LOCATION:
			titleId = R.string.project_locate_project;
			actionId = R.string.ok;
			break;
		default:
			break;
		}
		tvTitle.setText(titleId);
		if (actionId != -1) {
			tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
			tvAction.setVisibility(View.VISIBLE);
			tvAction.setText(actionId);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored without calling super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				// Request 0 returns search parameters. The map is cleared and the list reloaded
				// with them, and type 1 makes the response recentre on its first project.
				type = 1;
				aMap.clear();
				searchParameter = (SearchProjectParameter) data
						.getSerializableExtra("INTENT_KEY_RESULT_SEARCH_PARAMS");
				User user = HostApplication.getApplication().getCurrentUser();
				searchParameter.setGaodeMap(true);
				// Same branching as getList: with an ecode from the launch Intent the map-flagged
				// query is used, otherwise the query runs with the current user's ecode; page 1,
				// size 1000.
				if (ecode != null) {
					searchParameter.setMap(true);
					ProjectService.getInstance().getProList1(user, 1, 1000,
							searchParameter, ecode, true);

				} else {
					ProjectService.getInstance().getQueryProList(user, 1, 1000,
							searchParameter, user.getEcode(), true);
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}

	public void onActionButtonClicked(View v) {
		switch (operationType) {
		case OPERATION_TYPE_ON_OFF_DUTY_SIGN_LOCATION:
			break;
		case OPERATION_TYPE_PROJECTS_ON_LOCATION:
			break;
		case OPERATION_TYPE_MARK_PROJECT_LOCATION:
			break;
		default:
			break;
		}
	}

	private void initMap(Bundle savedInstanceState) throws AMapException {
		mMapView = findViewById(R.id.map);
		if (aMap == null) {// 不能重复创建地图进而避免编码等地图参数被清空
			aMap = mMapView.getMap();
			uiSettings = aMap.getUiSettings();
		}
		mMapView.onCreate(savedInstanceState);// 此方法必须重写,创建地图
		String groupLocation = spUtil.getStringData("groupLocation");
		// The saved group location is stored as "longitude,latitude", so split[1] is latitude; for
		// example "116.4,39.9" gives LatLng(39.9, 116.4). When it exists, no location fix is
		// requested here.
		if (!(TextUtils.isEmpty(groupLocation))) {
			String[] split = groupLocation.split(",");
			LatLng latLng = new LatLng(Double.valueOf(split[1]),
					Double.valueOf(split[0]));
			// 设置默认比列的相对位置，默认当前位置的比列大小
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
		} else {
			// 定位当前的位置
			mapstate = 1;
			setMapAttribute();
		}
		// Runs after any setMapAttribute call above, so in mark mode mapstate ends up as 2 before
		// the asynchronous location fix arrives.
		handleMapOperation(operationType);

		markerClickListener = new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				marker.getTitle();
				if (response != null) {
					response.getProjects();
				}
				marker.hideInfoWindow();
				return false;
			}
		};

		aMap.setOnMarkerClickListener(markerClickListener);
		aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
			}
		});
		// Info windows are built by this adapter from each marker's title and snippet, which
		// addPoint fills with project code and name.
		MapInfoWinAdapter infoWindowAdapter = new MapInfoWinAdapter(this, "");
		aMap.setInfoWindowAdapter(infoWindowAdapter);
		aMap.setOnInfoWindowClickListener(this);
	}

	private void setMapAttribute() throws AMapException {
		// 设置默认比列的相对位置，默认当前位置的比列大小
		aMap.animateCamera(CameraUpdateFactory.zoomTo(10));
		// 是否显示缩放按钮
		uiSettings.setZoomControlsEnabled(false);
		// 是否显示默认的定位按钮
		uiSettings.setMyLocationButtonEnabled(false);
		// 设置定位监听
		aMap.setLocationSource(this);
		// 显示定位图标
		aMap.setMyLocationEnabled(true);
		// 设置定位图标
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationType(1);// 定位一次，且将视角移动到地图中心点
		myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
		aMap.setMyLocationStyle(myLocationStyle);
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		// Called twice in mark mode when no group location is saved, once from initMap and once
		// from handleMapOperation; each call builds a new GeocodeSearch.
		aMap.setOnMapClickListener(this);
	}

	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener) {
		// The map calls activate after setMyLocationEnabled(true). The client is created only on
		// the first call and then reused.
		this.onLocationChangedListener = onLocationChangedListener;
		if (locationClient == null) {
			try {
				locationClient = new AMapLocationClient(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			locationClientOption = new AMapLocationClientOption();
			// 设置定位回调监听
			locationClient.setLocationListener(this);
			// 设置高精度定位模式
			locationClientOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// One-shot mode gives a single fix per startLocation, so onLocationChanged acts once
			// per activation.
			locationClientOption.setOnceLocation(true);
			// 将定位参数设置给定位客户端
			locationClient.setLocationOption(locationClientOption);
			// 启动定位
			locationClient.startLocation();

		}
	}

	/**
	 * 定位结果回调
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Callbacks that arrive after deactivate cleared the listener, or with a non-zero error
		// code, are ignored.
		if (onLocationChangedListener != null && amapLocation != null) {
			// 当前位置
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				LatLng latLng = new LatLng(amapLocation.getLatitude(),
						amapLocation.getLongitude());
				// 1:移动视角到当前位置， 2:在当前位置添加标记
				if (mapstate == 1) {
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,
							10));
				} else if (mapstate == 2) {
					// In mark mode the fix replaces any selection with this single point, stored
					// in both lists in their own formats, and a marker is added there.
					latLngs.clear();
					locationList.clear();
					latLngs.add(latLng);
					String loc = amapLocation.getLongitude() + ","
							+ amapLocation.getLatitude();
					locationList.add(loc);

					MarkerOptions ms = new MarkerOptions();
					ms.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.map));
					ms.position(new LatLng(amapLocation.getLatitude(),
							amapLocation.getLongitude()));
					marker = aMap.addMarker(ms);

				}
			}
		}
	}

	@Override
	public void deactivate() {
		// Stops and destroys the location client when the map turns my-location off.
		onLocationChangedListener = null;
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
	}

	/**
	 * 逆地理编码回调
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// On success the formatted address is shown under a fixed label in locationInfo; any other
		// code only shows a short toast.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			locationInfo.setText("当前位置信息:"
					+ result.getRegeocodeAddress().getFormatAddress());
		} else {
			Toast.makeText(getApplication(), "获取当前位置信息失败", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 正地理编码
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	@Override
	public void onMapClick(LatLng latlng) {

		// Only the latest tap keeps a marker; the previous one is removed first.
		if (marker != null) {
			marker.remove();
		}
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.map));
		markerOptions.position(latlng);
		marker = aMap.addMarker(markerOptions);

		// In line (1) and area (2) mode, every click adds a point and draws a polyline through all
		// points so far. In point mode (0), the list is reset to the single clicked point.
		if (locationType == 1 || locationType == 2) {
			// Each tap in line or area mode adds another polyline through every point so far,
			// without removing the earlier polylines; three taps leave lines of 1, 2 and 3 points
			// stacked on the map.
			latLngs.add(latlng);
			locationList.add(latlng.longitude + "," + latlng.latitude);
			addLine(latLngs);
		} else if (locationType == 0) {
			// Point mode keeps exactly one point: both lists are cleared and refilled with the
			// tapped position.
			locationList.clear();
			latLngs.clear();
			latLngs.add(latlng);

			String loc = latlng.longitude + "," + latlng.latitude;
			locationList.add(loc);
		}

	}

	/**
	 * 多点之间连线
	 * 
	 * @param latLngs
	 */
	private void addLine(List<LatLng> latLngs) {
		// Polyline is drawn 10 pixels wide in opaque near-black.
		aMap.addPolyline(new PolylineOptions().addAll(latLngs).width(10)
				.color(Color.argb(255, 1, 1, 1)));
	}

	@SuppressWarnings("static-access")
	private void handleMapOperation(int operationType) throws AMapException {
		switch (operationType) {
		case OPERATION_TYPE_ON_OFF_DUTY_SIGN_LOCATION:
			break;
		case OPERATION_TYPE_PROJECT_SIGN_LOCATION:
			break;
		case OPERATION_TYPE_PROJECTS_ON_LOCATION:
			// 地图上项目列表
			getList(1);
			break;
		case OPERATION_TYPE_VIEW_PROJECT_LOCATION_DETAIL:
			// review.detail
			getList(2);
			break;
		case OPERATION_TYPE_MARK_PROJECT_LOCATION:
			// Mode 2 makes the location fix add a marker and seed the selection lists.
			mapstate = 2;
			setMapAttribute();
			break;
		case OPERATION_TYPE_VIEW_PROJECT_LOCATION:
			// map.mark:已填好坐标
			project = (Project) data;
			String point = project.getLocation();
			if (marker != null) {
				marker.remove();
			}
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.map));
			String[] split = project.getLocation().split(",");
			// Parsed like the group location: second part latitude, first part longitude.
			markerOptions.position(new LatLng(Double.valueOf(split[1]), Double
					.valueOf(split[0])));
			marker = aMap.addMarker(markerOptions);
			break;
		default:
			break;
		}
	}

	public void handleMarkProjectLocationDone(String location, String area) {
		// 处理标记完成请求
		Intent data = new Intent();
		data.putExtra(INTENT_KEY_PROJECT_LOCATION, location);
		data.putExtra(INTENT_KEY_PROJECT_AREA, area);
		data.putExtra(INTENT_KEY_LOCATION_LIST, (Serializable) locationList);
		data.putExtra(INTENT_KEY_LOCATION_TYPE, locationType);
		data.putExtra(INTENT_KEY_COORS, "coors");
		// Line needs at least 2 points and area at least 3; if not, a toast is shown and the
		// method returns before setResult and finish, so the user can keep tapping. Point mode has
		// no minimum.
		switch (locationType) {
		case 1:
			if (latLngs.size() < 2) {
				Toast.makeText(this, getString(R.string.please_select_line),
						Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 2:
			if (latLngs.size() < 3) {
				Toast.makeText(this, getString(R.string.please_select_area),
						Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		}
		// Both branches choose the same way: RESULT_OK when location is not blank, otherwise
		// RESULT_CANCELED, always with the extras attached.
		if (latLngs.size() > 0) {
			if (!(StringUtil.isBlank(location))) {
				setResult(RESULT_OK, data);
			} else {
				setResult(RESULT_CANCELED, data);
			}
		} else {
			if (!(StringUtil.isBlank(location))) {
				setResult(RESULT_OK, data);
			} else {
				setResult(RESULT_CANCELED, data);
			}
		}
		this.finish();
	}

	/**
	 * @param type 2:按当前工程名称查询
	 */
	private void getList(int type) {
		SearchProjectParameter parameter = new SearchProjectParameter();
		// The name filter is applied only for type 2 and only when a current project exists.
		if (HostApplication.getApplication().getCurrentProject() != null
				&& type == 2) {
			parameter.setProName(HostApplication.getApplication()
					.getCurrentProject().getName());
		}
		User user = HostApplication.getApplication().getCurrentUser();
		parameter.setGaodeMap(true);
		if (ecode != null) {
			parameter.setMap(true);
			// The request runs asynchronously; its result comes back through onEventMainThread.
			ProjectService.getInstance().getProList1(user, 1, 1000, parameter,
					ecode, true);
		} else {
			ProjectService.getInstance().getQueryProList(user, 1, 1000,
					parameter, user.getEcode(), true);
		}

	}

	/**
	 * 通过在主线程订阅事件，获得后台事件发布结果。
	 *
	 * @param event
	 */
	@SuppressWarnings("deprecation")
	public void onEventMainThread(ResponseEvent event) {
		// Any failed response closes the loading dialog and shows the server message, whatever
		// request it belongs to.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, event.getMessage());
			return;
		}
		// 工程列表响应
		if (event.getId() == ResponseEventStatus.GetProjectListEvent1) {
			// 返回响应结果
			handleGetProjectList(event);
		}
	}

	/**
	 * 接收工程数据后在地图上标记工程
	 *
	 * @param event
	 */
	@SuppressWarnings({ "static-access", "deprecation" })
	private void handleGetProjectList(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		if (event.getData() != null) {
			response = (GetProjectListResponse) event.getData();
			if (response != null) {
				// 获取数据
				if (type == 1 && !response.getProjects().isEmpty()) {
					com.zenbetia.xinao.network.response.model.GetProjectListResponse.Project pro = response
							.getProjects().get(0);
					String[] split = pro.getLonlat().split(",");
					LatLng latLng = new LatLng(Double.valueOf(split[1]),
							Double.valueOf(split[0]));
					// 设置默认比列的相对位置，默认当前位置的比列大小
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,
							10));
				}
				addPoint();
			}
		}
	}

	// 在地图上添加点marker
	public void addPoint() {
		List<com.zenbetia.xinao.network.response.model.GetProjectListResponse.Project> pros = response
				.getProjects();
		// Markers accumulate in markers across responses; projects without coordinates are
		// skipped.
		for (com.zenbetia.xinao.network.response.model.GetProjectListResponse.Project project : pros) {
			String lonlat = project.getLonlat();
			if (TextUtils.isEmpty(lonlat)) {
				continue;
			}
			String[] split = lonlat.split(",");
			LatLng latLng = new LatLng(Double.valueOf(split[1]),
					Double.valueOf(split[0]));
			// 传入title与snippet,这样能在地图标点的时候在泡泡中使用
			Marker makerOption = aMap.addMarker(new MarkerOptions()
					.position(latLng).title(project.getCode())
					.snippet(project.getName()));
			markers.add(makerOption);
		}
	}

	RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Point mode clears latLngs only; locationList is reset on the next tap. Line mode
			// keeps the points collected so far, and area mode clears both lists.
			switch (checkedId) {
			case R.id.rb_point:
				if (marker != null) {
					marker.remove();
				}
				locationType = 0;
				latLngs.clear();
				break;
			case R.id.rb_line:
				if (marker != null) {
					marker.remove();
				}
				locationType = 1;
				break;
			case R.id.rb_area:
				if (marker != null) {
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
	private void initData() {
		ecode = getIntent().getStringExtra("INTENT_KEY_ECODE");
		operationType = getIntent().getIntExtra(INTENT_KEY_OPERATION_TYPE, -1);
		data = getIntent().getSerializableExtra(INTENT_KEY_DATA);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops event-bus callbacks from reaching a destroyed activity.
		EventBusUtil.unregister(this);
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView needs the activity's lifecycle calls forwarded to it to resume, pause, save and
		// release the map.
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
		// The saved map state comes back through the Bundle that initMap passes to
		// mMapView.onCreate.
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		ToastUtils.show("fdsf", this);
	}

}

/*
 * Shows a map for one of several operations chosen by an intent extra, and for some of them
 * returns a result to the caller. onCreate reads the intent, finds the views, sets the title and
 * optional action button for the operation, and adds tiled layers from the application's map info.
 * Once the map reports INITIALIZED, handleMapOperation passes the MapView to the matching
 * singleton operation. The action button either opens an advanced project search, whose result
 * reruns the projects-on-map operation, or collects the marked location from
 * MarkProjectLocationMapOperation and finishes. The radio group keeps locationType and that
 * operation's data source mode in step.
 */
package com.zenbetia.xinao.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.config.map.MapInfoModel;
import com.zenbetia.xinao.config.map.MapInitExtentModel;
import com.zenbetia.xinao.config.map.MapLayerModel;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.menu.gis.CurrentLocationMapOperation;
import com.zenbetia.xinao.menu.gis.MarkProjectLocationMapOperation;
import com.zenbetia.xinao.menu.gis.OnOffDutySignMapOperation;
import com.zenbetia.xinao.menu.gis.ProjectSignMapOperation;
import com.zenbetia.xinao.menu.gis.ProjectsOnMapOperation;
import com.zenbetia.xinao.menu.gis.ViewProjectLocationMapOperation;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectAdancedSearchActivity;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao.util.ListUtil;
import com.esri.android.map.Grid;
import com.esri.android.map.MapView;
import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.arcgis.android.samples.helloworld.ECityCacheableTiledServiceLayer;
import com.esri.arcgis.android.samples.helloworld.LayerMetaconfigJson;
import com.esri.core.geometry.Envelope;

import java.io.Serializable;
import java.util.List;

/**
 * 地图的activity
 *
 */

public class MapActivity extends Activity {

	/**
	 * Intent extra keys: the first two are read in initDataSource, and the rest name the extras
	 * placed on the result intent in handleMarkProjectLocationDone.
	 */
	public static final String INTENT_KEY_OPERATION_TYPE = "INTENT_KEY_OPERATION_TYPE";
	public static final String INTENT_KEY_DATA = "INTENT_KEY_DATA";
	public static final String INTENT_KEY_PROJECT_LOCATION = "INTENT_KEY_PROJECT_LOCATION";
	public static final String INTENT_KEY_PROJECT_AREA = "INTENT_KEY_PROJECT_AREA";
	public static final String INTENT_KEY_LOCATION_LIST = "INTENT_KEY_LOCATION_LIST";
	public static final String INTENT_KEY_LOCATION_TYPE = "INTENT_KEY_LOCATION_TYPE";
	public static final String INTENT_KEY_COORS = "INTENT_KEY_COORS";

	/**
	 * Operation codes read from INTENT_KEY_OPERATION_TYPE; a missing extra gives -1, which matches
	 * no case in either switch.
	 */
	public static final int OPERATION_TYPE_ON_OFF_DUTY_SIGN_LOCATION = 0;
	public static final int OPERATION_TYPE_PROJECT_SIGN_LOCATION = 1;
	public static final int OPERATION_TYPE_PROJECTS_ON_LOCATION = 2;
	public static final int OPERATION_TYPE_CURRENT_LOCATION = 3;
	public static final int OPERATION_TYPE_MARK_PROJECT_LOCATION = 4;
	public static final int OPERATION_TYPE_VIEW_PROJECT_LOCATION = 5;
	public static final int OPERATION_TYPE_VIEW_PROJECT_LOCATION_DETAIL = 6;

	private MapView mapView;
	private TextView tvTitle;
	private RadioGroup llSelection;
	private TextView tvAction;

	/**
	 * Read once in initDataSource and never changed afterwards; both setNavigationBar and
	 * handleMapOperation switch on it.
	 */
	private int operationType;
	/**
	 * Serializable payload from the intent, handed unchanged to the sign and view-location
	 * operations.
	 */
	private Object data;
	/**
	 * Location mode: 0 = point, 1 = line, 2 = area. It is written only by checkedListener, so it
	 * keeps its default 0 until the user changes the radio selection.
	 */
	private int locationType;

	private String ecode;
	private SearchProjectParameter searchParameter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		// initDataSource must run before initUI, because setNavigationBar switches on
		// operationType. initListener must run after initUI, because it needs the mapView found
		// there.
		initDataSource();
		initUI();
		initListener();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses and resumes the map together with the activity lifecycle.
		mapView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.unpause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; any other result code is ignored and not passed to super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 0 is the code onActionButtonClicked uses to start the advanced search.
			case 0:
				Serializable params = data.getSerializableExtra("INTENT_KEY_RESULT_SEARCH_PARAMS");
				searchParameter = (SearchProjectParameter) params;
				// Redraws the projects using the filter returned by the search screen and the
				// ecode from the launching intent.
				ProjectsOnMapOperation.getInstance().doTask(MapActivity.this, searchParameter, mapView, true, ecode);
				break;

			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}

	public void onBackButtonClicked(View view) {
		finish();
	}

	public void onActionButtonClicked(View view) {
		// Only these two operation types get a visible action button from setNavigationBar, so
		// other types have no case here.
		switch (operationType) {
		case OPERATION_TYPE_PROJECTS_ON_LOCATION:
			Intent intent = new Intent(this, MyProjectAdancedSearchActivity.class);
			startActivityForResult(intent, 0);
			break;
		case OPERATION_TYPE_MARK_PROJECT_LOCATION:
			String location = MarkProjectLocationMapOperation.getInstance().getProjectLocation();
			String area = MarkProjectLocationMapOperation.getInstance().getProjectArea();
			handleMarkProjectLocationDone(location, area);
			break;
		}
	}

	private void initUI() {
		mapView = findViewById(R.id.mapview);
		tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
		llSelection = findViewById(R.id.rg_operation);
		// The point option is checked before the listener is attached, so this first selection
		// does not fire checkedListener and locationType stays 0.
		llSelection.check(R.id.rb_point);
		llSelection.setOnCheckedChangeListener(checkedListener);
		setNavigationBar();
		initMap();
	}

	private void initDataSource() {
		ecode = getIntent().getStringExtra("INTENT_KEY_ECODE");
		operationType = getIntent().getIntExtra(INTENT_KEY_OPERATION_TYPE, -1);
		data = getIntent().getSerializableExtra(INTENT_KEY_DATA);
	}

	private void setNavigationBar() {
		int titleText = R.string.str_map;
		// -1 means no action button; tvAction is looked up and shown only when a case sets a real
		// string id.
		int actionText = -1;

		switch (operationType) {
		case OPERATION_TYPE_CURRENT_LOCATION:
			break;
		case OPERATION_TYPE_ON_OFF_DUTY_SIGN_LOCATION:
			titleText = R.string.on_off_duty_sign_location;
			break;
		case OPERATION_TYPE_PROJECT_SIGN_LOCATION:
			titleText = R.string.project_sign_location;
			break;
		case OPERATION_TYPE_PROJECTS_ON_LOCATION:
			titleText = R.string.map_projects_on_map;
			actionText = R.string.my_projects_search;
			break;
		case OPERATION_TYPE_MARK_PROJECT_LOCATION:
			titleText = R.string.project_locate_project;
			actionText = R.string.ok;
			// The point/line/area selector is made visible only when marking a project location.
			llSelection.setVisibility(View.VISIBLE);
			break;
		case OPERATION_TYPE_VIEW_PROJECT_LOCATION:
			titleText = R.string.review_commit_view_project_location;
			break;
		case OPERATION_TYPE_VIEW_PROJECT_LOCATION_DETAIL:
			titleText = R.string.review_commit_view_project_location;
			// handleMapOperation has no case for the detail type, so this posted task is the only
			// place its work starts. It searches by the current project's name.
			mapView.post(new Runnable() {

				@Override
				public void run() {
					SearchProjectParameter param = new SearchProjectParameter();
					param.setProName(HostApplication.getApplication().getCurrentProject().getName());
					ProjectsOnMapOperation.getInstance().doTask(MapActivity.this, param, mapView, true, ecode);
				}
			});
			break;
		}
		tvTitle.setText(titleText);
		if (actionText != -1) {
			// tvAction is assigned only here, so it stays null for operations without an action.
			tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
			tvAction.setVisibility(View.VISIBLE);
			tvAction.setText(actionText);
		}
	}

	private void initListener() {
		mapView.setOnStatusChangedListener(new OnStatusChangedListener() {
			private static final long serialVersionUID = 1L;

			@Override
			public void onStatusChanged(Object source, STATUS status) {
				// For an ECityCacheableTiledServiceLayer, a LayerMetaconfigJson is built from the
				// shared cache path and the layer's url and name. The new instance is not stored.
				if (status == STATUS.LAYER_LOADED) {
					if (source instanceof ECityCacheableTiledServiceLayer) {
						ECityCacheableTiledServiceLayer layer = (ECityCacheableTiledServiceLayer) source;
						new LayerMetaconfigJson(FileHelper.getInstance().getMapCachePath(), layer.getUrl(), layer.getName());
					}
				} else if (status == STATUS.INITIALIZED) {
					// The operation starts only once the map has initialized, not in onCreate.
					MapActivity.this.handleMapOperation(operationType);
				}
			}
		});
	}

	private void initMap() {
		MapInfoModel mapInfoModel = HostApplication.getApplication().getMapInfoModel();
		// Hides the grid and makes the map background fully transparent (alpha 0).
		mapView.getGrid().setVisibility(false);
		mapView.setBackgroundColor(Color.argb(0, 255, 255, 255));
		mapView.setMapBackground(-1, Color.argb(0, 255, 255, 255), 0, 0);
		mapView.getGrid().setType(Grid.GridType.NONE);

		// With no map info, a toast request goes to MainActivity and no layers or initial extent
		// are set.
		if (mapInfoModel == null) {
			notifiyMapResourceNotAvailable();
		} else {
			setInitExtent(mapInfoModel);
			loadLayers(mapInfoModel);
		}

	}

	private void setInitExtent(MapInfoModel mapInfoModel) {
		// 设置初始化显示范围
		MapInitExtentModel initExtentModel = mapInfoModel.getInitExtent();
		// A missing extent is not an error: the map keeps its default extent.
		if (initExtentModel == null) {
			return;
		}
		Envelope initExtent = new Envelope(initExtentModel.getxMin(), initExtentModel.getyMin(), initExtentModel.getxMax(), initExtentModel.getyMax());
		mapView.setExtent(initExtent);
	}

	private void loadLayers(MapInfoModel mapInfoModel) {
		if (mapInfoModel != null && !ListUtil.isEmpty(mapInfoModel.getLayers())) {
			List<MapLayerModel> layers = mapInfoModel.getLayers();
			ECityCacheableTiledServiceLayer ecityMapLayer;
			for (MapLayerModel layer : layers) {
				// Each configured layer becomes a cacheable tiled layer under the common cache
				// path, with its visibility taken from the config, and is added to the map in list
				// order.
				ecityMapLayer = new ECityCacheableTiledServiceLayer(FileHelper.getInstance().getMapCachePath(), layer.getUrl(), layer.getName(), true);
				ecityMapLayer.setVisible(layer.isVisible());
				mapView.addLayer(ecityMapLayer);
			}
		} else {
			// Reached when the model has no layers or an empty list.
			notifiyMapResourceNotAvailable();
		}
	}

	private void notifiyMapResourceNotAvailable() {
		// The toast is posted through the event bus with MainActivity as its target, not shown by
		// this activity.
		UIEvent uiEvent = new UIEvent(UIEventStatus.TOAST, getString(R.string.map_no_info_to_show), null);
		uiEvent.setTargetClass(MainActivity.class);
		EventBusUtil.post(uiEvent);
	}

	private void handleMapOperation(int operationType) {
		switch (operationType) {
		case OPERATION_TYPE_CURRENT_LOCATION:
			CurrentLocationMapOperation.getInstance().doTask(MapActivity.this, "", mapView, false);
			break;
		case OPERATION_TYPE_ON_OFF_DUTY_SIGN_LOCATION:
			OnOffDutySignMapOperation.getInstance().doTask(MapActivity.this, data, mapView, true);
			break;
		case OPERATION_TYPE_PROJECT_SIGN_LOCATION:
			ProjectSignMapOperation.getInstance().doTask(MapActivity.this, data, mapView, true);
			break;
		case OPERATION_TYPE_PROJECTS_ON_LOCATION:
			ProjectsOnMapOperation.getInstance().doTask(MapActivity.this, new SearchProjectParameter(), mapView, true, ecode);
			break;
		case OPERATION_TYPE_MARK_PROJECT_LOCATION:
			MarkProjectLocationMapOperation.getInstance().doTask(MapActivity.this, "", mapView, true);
			break;
		case OPERATION_TYPE_VIEW_PROJECT_LOCATION:
			ViewProjectLocationMapOperation.getInstance().doTask(MapActivity.this, data, mapView, true);
			break;
		default:
			break;
		}
	}

	public void handleMarkProjectLocationDone(String location, String area) {
		// Points picked so far; the validation below checks its size against the chosen mode.
		List<String> list = MarkProjectLocationMapOperation.getInstance().getDataSource();
		String coors = MarkProjectLocationMapOperation.getInstance().getCoors();
		Intent data = new Intent();
		data.putExtra(INTENT_KEY_PROJECT_LOCATION, location);
		data.putExtra(INTENT_KEY_PROJECT_AREA, area);
		data.putExtra(INTENT_KEY_LOCATION_LIST, (Serializable) list);
		data.putExtra(INTENT_KEY_LOCATION_TYPE, locationType);
		data.putExtra(INTENT_KEY_COORS, coors);
		// 1 = line, 2 = area
		switch (locationType) {
		case 1:
			if (list.size() < 2) {
				Toast.makeText(this, getString(R.string.please_select_line), Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 2:
			if (list.size() < 3) {
				Toast.makeText(this, getString(R.string.please_select_area), Toast.LENGTH_SHORT).show();
				return;
			}

		}
		// The result code depends only on location, whatever the list size: non-blank gives
		// RESULT_OK, blank gives RESULT_CANCELED. The extras are attached in both cases.
		if (list.size() <= 0) {
			if (!StringUtil.isBlank(location)) {
				setResult(RESULT_OK, data);
			} else {
				setResult(RESULT_CANCELED, data);
			}
		} else {
			if (!StringUtil.isBlank(location)) {
				setResult(RESULT_OK, data);
			} else {
				setResult(RESULT_CANCELED, data);
			}
		}

		// Finishing after setResult delivers the result intent to the caller.
		finish();
	}

	/**
	 * Registered in initUI after the initial check, so it reacts only to later selection changes.
	 */
	RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// 0 = point, 1 = line, 2 = area
			switch (checkedId) {
			case R.id.rb_area:
				locationType = 2;
				break;
			case R.id.rb_line:
				locationType = 1;
				break;
			case R.id.rb_point:
				locationType = 0;
				break;

			}
			// Called for any checked id. An unknown id leaves locationType unchanged, but it is
			// still pushed to the operation.
			MarkProjectLocationMapOperation.getInstance().setDataSource(locationType);
		}
	};

}

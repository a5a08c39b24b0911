/*
 * Shows projects as markers on an AMap map view and lets the user act on them from each marker's
 * info window. The "type" extra selects the source: "2" reads a list of entries from "dataPro",
 * and any other value reads one entry from "data". onCreate registers for events, reads the
 * extras, scans installed packages for two navigation apps, then centres the map and adds markers,
 * each carrying its entry as JSON in its snippet. Clicking an info window builds an action menu
 * from the type, the entry's camera flags and the installed apps. The live camera choice sends a
 * request whose response arrives in onEventMainThread and opens the camera list.
 */
package com.zenbetia.xinao.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.service.LiveCameraService;
import com.zenbetia.xinao.ui.livecamera.CameraSelectListActivity;
import com.zenbetia.xinao.ui.main.PublicWebActivity;
import com.zenbetia.xinao.ui.main.response.HomeProBean;
import com.zenbetia.xinao.ui.myProject.MyProjectDetailInfoActivity;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;
import com.zenbetia.xinao.util.GsonUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao2.ui.util.SharePrefrenceUtil;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both listener interfaces are registered on the map itself, in initView and initMarker.
 */
public class DongTaiMapActivity extends Activity implements AMap.OnMapClickListener, AMap.OnInfoWindowClickListener {
    private UiSettings uiSettings;
    private AMap aMap;
    private MapView aMapView;
    /**
     * Every marker added in initMarker; onMapClick walks this list to close open info windows.
     */
    private List<Marker> mMarkers;
    /**
     * Display mode from the intent; "0", "1" and "2" are checked, and it is dereferenced with
     * equals in initPoint, initMarker and the menu code.
     */
    private String type;
    private HomeProBean.DataDTO data;
    private List<HomeProBean.DataDTO> dataPro;
    /**
     * Last coordinate pair that was split; initMarker writes it, and the menu handler overwrites
     * it from the clicked marker before the navigation cases read it.
     */
    private String[] split;
    /**
     * Package name matched against installed packages in executeLocationApps.
     */
    private final String baiduMapPkgName = "com.baidu.BaiduMap";//百度地图的包名
    private final String aMapPkgName = "com.autonavi.minimap";//高德地图的包名
    /**
     * Set only in executeLocationApps; each flag decides whether its navigation option is added to
     * the menu.
     */
    private boolean hasBaiduMap, hasAMap;
    /**
     * Built by the project-details or live-camera choice; onEventMainThread reads its id, so a
     * camera response is handled correctly only after one of those choices.
     */
    private Project project;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dong_tai_map);
        // Lets onEventMainThread receive response events; onDestroy undoes it.
        EventBusUtil.register(this);
        ((TextView) findViewById(com.tallalix.zxing.R.id.tv_title)).setText("动态地图");
        aMapView = findViewById(R.id.map);
        // The map view needs onCreate with the saved state before initView calls getMap.
        aMapView.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        data = (HomeProBean.DataDTO) getIntent().getSerializableExtra("data");
        dataPro = (List<HomeProBean.DataDTO>) getIntent().getSerializableExtra("dataPro");
        // Read once here; its group code and group id go into the camera request map.
        user = HostApplication.getApplication().getCurrentUser();
        // Runs before any menu can be built, since the navigation options depend on the flags it
        // sets.
        executeLocationApps();//检测已安装的地图app
        initView();

    }

    private void initView() {
        aMap = aMapView.getMap();
        aMap.setOnMapClickListener(this);
        // The camera is moved first, then the markers are added.
        initPoint();
        initMarker();
    }

    private void initMarker() {
        mMarkers = new ArrayList<>();
        MapInfoWinAdapter adapter = new MapInfoWinAdapter(this, type);
        aMap.setInfoWindowAdapter(adapter);
        aMap.setOnInfoWindowClickListener(this);
        // Type "2" gets one marker per list entry that has coordinates; entries with an empty
        // lonlat are skipped.
        if (type.equals("2")) {
            if (!ListUtil.isEmpty(dataPro)) {
                for (HomeProBean.DataDTO dto : dataPro) {
                    if (!TextUtils.isEmpty(dto.getLonlat())) {
                        // For "30.5,114.3", split[0] "30.5" is the latitude and split[1] "114.3"
                        // the longitude.
                        split = dto.getLonlat().split(",");
                        // The snippet holds the whole entry as JSON, which onInfoWindowClick and
                        // the menu handler parse back into a DataDTO.
                        Marker makerA = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                                .position(new LatLng(Double.valueOf(split[0]), Double.valueOf(split[1])))//设置标记的经纬度。
                                .title("标题数据")
                                .snippet(GsonUtil.toJson(dto))//设置Marker覆盖物的内容描述
                                .icon(BitmapDescriptorFactory
                                        .fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_maker)
                                        )));
                        mMarkers.add(makerA);//添加到标记集中
                    }
                }
            }

        } else {
            // The single entry's info window is opened right away, while type "2" markers start
            // with their windows closed.
            if (!TextUtils.isEmpty(data.getLonlat())) {
                String[] split = data.getLonlat().split(",");
                Marker makerA = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                        .position(new LatLng(Double.valueOf(split[0]), Double.valueOf(split[1])))//设置标记的经纬度。
                        .title("标题数据")
                        .snippet(GsonUtil.toJson(data))//设置Marker覆盖物的内容描述
                        .icon(BitmapDescriptorFactory
                                .fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_maker)
                                )));
                mMarkers.add(makerA);//添加到标记集中
                makerA.showInfoWindow();
            }
        }
        //返回
        findViewById(com.tallalix.zxing.R.id.img_btn_back).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

    }

    /**
     * The device location is the fallback centre; the first list entry (type "2") or the single
     * entry replaces it when it has coordinates. With no location and no coordinates, lonlat stays
     * empty and the camera is not moved.
     */
    private void initPoint() {
        String lonlat = "";
        Location location = LocationUtils.getInstance(this).getl();//拿取当前的定位
        if (location != null) {
            // Built as latitude,longitude so it splits and parses the same way as entry
            // coordinates.
            lonlat = location.getLatitude() + "," + location.getLongitude();
        }
        if (type.equals("2")) {
            if (!ListUtil.isEmpty(dataPro)) {
                if (!TextUtils.isEmpty(dataPro.get(0).getLonlat())) {
                    lonlat = dataPro.get(0).getLonlat();
                }
            }
        } else {
            if (!StringUtil.isEmpty(data.getLonlat())) {
                lonlat = data.getLonlat();
            }
        }
        // Every case centres at zoom level 15.
        if (!TextUtils.isEmpty(lonlat)) {
            String[] split = lonlat.split(",");
            LatLng latLng = new LatLng(Double.valueOf(split[0]), Double.valueOf(split[1]));
            //地图切换到该坐标
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }
    }


    @Override
    public void onMapClick(LatLng latLng) {
        // Closes every open info window when the map background is tapped.
        for (Marker m : mMarkers) {
            if (m.isInfoWindowShown()) {
                m.hideInfoWindow();
            }
        }

    }

    /**
     * 判断有无地图
     */
    private void executeLocationApps() {
        // 获取到PackageManager实例,通过他获取已安装应用信息
        PackageManager pm = getPackageManager();
        // 获取到所有安装了的应用程序
        List<PackageInfo> packsInfo = pm.getInstalledPackages(0);
        // With no package list, both flags stay false and no navigation options appear.
        if (packsInfo == null) {
            return;
        }
        for (int i = 0; i < packsInfo.size(); i++) {
            PackageInfo pkg = packsInfo.get(i);
            // Package names are compared ignoring case.
            if (baiduMapPkgName.equalsIgnoreCase(pkg.packageName)) {
                hasBaiduMap = true;
            }
            if (aMapPkgName.equalsIgnoreCase(pkg.packageName)) {
                hasAMap = true;
            }
        }
    }

    /**
     * 地图信息窗点击
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        // Builds the menu only while the window is shown; "项目详情" is always first, and type "1"
        // adds "施工动态详情".
        if (marker.isInfoWindowShown()) {
            ArrayList<String> list = new ArrayList<>();
            if (type.equals("1")) {//这里分为项目和施工动态
                list.add("项目详情");
                list.add("施工动态详情");
            } else {
                list.add("项目详情");
            }
            String snippet = marker.getSnippet();
            if (!TextUtils.isEmpty(snippet)) {
                HomeProBean.DataDTO dataDTO = GsonUtil.toObject(snippet, HomeProBean.DataDTO.class);
                // Types "0" and "2" check hasCameraOnLine and type "1" checks cameraState; in each
                // case only "1" adds "球机直播".
                switch (type) {
                    case "0":
                    case "2":
                        if (dataDTO.getHasCameraOnLine().equals("1")) {
                            list.add("球机直播");
                        }
                        break;
                    case "1":
                        if (dataDTO.getCameraState().equals("1")) {
                            list.add("球机直播");
                        }
                        break;

                }
            }
            // Navigation options come last: a type "1" entry with cameraState "1" and both apps
            // installed gives five options in this order.
            if (hasBaiduMap) {
                list.add("百度导航");
            }
            if (hasAMap) {
                list.add("高德导航");
            }
            // Array order is menu order; the handler maps a tapped position back through
            // selections[position].
            String[] stockArr = list.toArray(new String[list.size()]);
            showSelections(stockArr, marker);
        }

    }

    /**
     * The handler switches on the label text, so each case must match a label added in
     * onInfoWindowClick.
     */
    private void showSelections(final String[] selections, final Marker marker) {
        ActionSheet.show(this, "请选择", selections, new AdapterView.OnItemClickListener() {
            private HomeProBean.DataDTO dataDTO;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击事件
                String snippet = marker.getSnippet();
                if (!TextUtils.isEmpty(snippet)) {
                    // Re-parses the marker's entry and refreshes split with its coordinates before
                    // any case runs.
                    dataDTO = GsonUtil.toObject(snippet, HomeProBean.DataDTO.class);
                    String lonlat = dataDTO.getLonlat();
                    if (!TextUtils.isEmpty(lonlat)) {
                        split = lonlat.split(",");
                    }
                }

                switch (selections[position]) {
                    case "项目详情":
                        project = new Project();
                        // Types "0" and "2" take the id from gid, and type "1" from proId.
                        if (type.equals("0") || type.equals("2")) {
                            project.setId(dataDTO.getGid());
                        } else {
                            project.setId(dataDTO.getProId());
                        }
                        // The detail screen gets its project from the application, not from intent
                        // extras.
                        HostApplication.getApplication().setCurrentProject(project);
                        Intent intent = new Intent(DongTaiMapActivity.this, MyProjectDetailInfoActivity.class);
                        startActivity(intent);

                        break;
                    case "施工动态详情":
                        SharePrefrenceUtil util = new SharePrefrenceUtil(DongTaiMapActivity.this);
                        // The page address is the preference string stored under "施工动态" with
                        // "planDetail" appended.
                        String resourceInfo = util.getStringData("施工动态");
                        Intent intent1 = new Intent(DongTaiMapActivity.this, PublicWebActivity.class);
                        intent1.putExtra("removeId", dataDTO.getGid());
                        intent1.putExtra("isMove", "施工动态—详情");
                        intent1.putExtra("webUrl", resourceInfo + "planDetail");
                        startActivity(intent1);
                        break;
                    case "百度导航":
                        // Passes 0, 0 and null first and the marker's latitude and longitude as
                        // the later coordinates.
                        MapUtil.openBaiDuNavi(DongTaiMapActivity.this, 0, 0, null,
                                Double.valueOf(split[0]), Double.valueOf(split[1]), "");
                        break;
                    case "高德导航":
                        MapUtil.openGaoDeNavi(DongTaiMapActivity.this, 0, 0, null,
                                Double.valueOf(split[0]), Double.valueOf(split[1]), "");
                        break;
                    case "球机直播":
                        project = new Project();
                        if (type.equals("0") || type.equals("2")) {
                            project.setId(dataDTO.getGid());
                        } else {
                            project.setId(dataDTO.getProId());
                        }
                        // Only sends the request; the camera list opens once the response event
                        // reaches onEventMainThread.
                        LiveCameraService.getInstance().getProjectBoundCamerasmap(user, project, "0");
                        break;
                }
                // After any choice the sheet closes and the marker's window is hidden.
                ActionSheet.dismiss();
                marker.hideInfoWindow();
            }
        });
    }

    /**
     * Called through the event bus on the main thread; only successful bound-camera responses are
     * handled. The raw response goes along as a string, with a request map of the user's group
     * code and id, the last project id and state "0".
     */
    public void onEventMainThread(ResponseEvent responseEvent) {
        if (responseEvent.getId() == ResponseEventStatus.LIVE_CAMERA_GET_BOUND_CAMERAS_MAP) {
            if (!responseEvent.isOK()) {
                return;
            }
            Intent playIntent = new Intent(this, CameraSelectListActivity.class);
            playIntent.putExtra("playback_meta_data", responseEvent.getData().toString());

            final Map<String, String> requestMap = new HashMap<>();
            requestMap.put("groupCode", user.getGroupCode());
            requestMap.put("groupid", user.getGroupId());
            requestMap.put("proid", project.getId());
            requestMap.put("state", "0");
            // Cast because putExtra accepts a Map only as a Serializable.
            playIntent.putExtra("request_map", (Serializable) requestMap);
            startActivity(playIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle call is forwarded to the map view, which needs them to manage its own
        // rendering.
        if (aMapView != null) {
            aMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (aMapView != null) {
            aMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        EventBusUtil.unregister(this);
        if (aMapView != null) {
            aMapView.onDestroy();
        }
    }

    /**
     * Empty override; pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}

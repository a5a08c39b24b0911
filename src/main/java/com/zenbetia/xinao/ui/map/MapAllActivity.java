/*
 * Shows an AMap with one marker for each entry of the "data" intent extra that has coordinates,
 * and stores each entry as JSON in its marker's snippet. onCreate reads that list and the current
 * user, checks which navigation apps are installed, then centers the camera and adds the markers.
 * Tapping a shown info window opens an action sheet; its options depend on the entry's camera
 * state and the apps found. Each option opens project details, a web page or outside navigation,
 * or asks for bound cameras. The camera answer comes back through the event bus, registered in
 * onCreate and unregistered in onDestroy.
 */
package com.zenbetia.xinao.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import com.zenbetia.xinao.ui.main.response.ListGroupBean;
import com.zenbetia.xinao.ui.myProject.MyProjectDetailInfoActivity;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;
import com.zenbetia.xinao.util.GsonUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao2.ui.util.SharePrefrenceUtil;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapAllActivity extends Activity implements AMap.OnMapClickListener ,AMap.OnInfoWindowClickListener{
    private AMap aMap;
    private MapView aMapView;
    /**
     * Entries from the intent extra; may be null when the extra is absent, which every use guards
     * with ListUtil.isEmpty.
     */
    private List<ListGroupBean.DataDTO> list;
    /**
     * Created only by initMarker, so it stays null when the list is empty; onMapClick checks for
     * that.
     */
    private List<Marker> mMarkers;
    private final String baiduMapPkgName = "com.baidu.BaiduMap";
    private final String aMapPkgName = "com.autonavi.minimap";
    /**
     * Set once in onCreate by executeLocationApps; they decide whether the navigation options
     * appear in the action sheet.
     */
    private boolean hasBaiduMap;
    private boolean hasAMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dong_tai_map);
        EventBusUtil.register(this);

        ((TextView) findViewById(com.tallalix.zxing.R.id.tv_title)).setText("动态地图");
        aMapView = findViewById(R.id.map);
        // The MapView must get onCreate with the saved state before initView calls getMap; the
        // other lifecycle calls are forwarded in onResume, onPause and onDestroy.
        aMapView.onCreate(savedInstanceState);
        list = (List<ListGroupBean.DataDTO>)getIntent().getSerializableExtra("data");
        // Kept for the live-camera request and for the event handler that builds the camera list
        // request.
        user = HostApplication.getApplication().getCurrentUser();
        executeLocationApps();
        initView();
    }
    private void initView(){
        aMap = aMapView.getMap();
        aMap.setOnMapClickListener(this);
        initPoint();
        if (!ListUtil.isEmpty(list)) {
            initMarker();
        }
        /**标题左边，点击返回上一级*/
        findViewById(com.tallalix.zxing.R.id.img_btn_back).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    /**
     * 在地图上添加标记
     */
    private void initMarker() {
        mMarkers = new ArrayList<>();
        MapInfoWinAdapter2 mapInfoWinAdapter = new MapInfoWinAdapter2(this);
        aMap.setInfoWindowAdapter(mapInfoWinAdapter);

        aMap.setOnInfoWindowClickListener(this);
        if(!ListUtil.isEmpty(list)) {
            for (ListGroupBean.DataDTO dataDTO : list) {
                if (!TextUtils.isEmpty(dataDTO.getLonlat())) {
                    // The first comma-separated value is used as latitude and the second as
                    // longitude, the same order initPoint builds from the device location:
                    // "31.2,121.5" gives LatLng(31.2, 121.5). A non-numeric part makes
                    // Double.valueOf throw NumberFormatException.
                    String[] split = dataDTO.getLonlat().split(",");
                    // The snippet carries the whole entry as JSON, which onInfoWindowClick and
                    // showSelections decode again. The anchor (1,1) places the icon's bottom-right
                    // corner on the position.
                    Marker marker = aMap.addMarker(new MarkerOptions().anchor(1f, 1f)
                            .position(new LatLng(Double.valueOf(split[0]), Double.valueOf(split[1])))
                            .title("标题数据")
                            .snippet(GsonUtil.toJson(dataDTO))
                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_maker))));
                    mMarkers.add(marker);
                }
            }
        }
        // The position reported by the info window becomes selectedIndex, which picks the entry of getList()
        // used by later menu actions.
        mapInfoWinAdapter.setOnClickListener(new MapInfoWinAdapter2.OnClickListener() {
            @Override
            public void onEdit(int postion) {
                selectedIndex = postion;
            }
        });
    }

    /**
     * Holds the coordinate pair parsed most recently, written both by initPoint and by the action
     * sheet callback.
     */
    private String [] split;
    /**初始化中心点*/
    private void initPoint(){
        // The device location is used first, and the first entry's coordinates replace it when
        // they are present.
        String mLonLat = "";
        Location la = LocationUtils.getInstance(MapAllActivity.this).getl();
        if (la != null) {
            mLonLat = la.getLatitude() + "," + la.getLongitude();
        }
        if(!ListUtil.isEmpty(list)) {
            if (!TextUtils.isEmpty(list.get(0).getLonlat())) {
                mLonLat = list.get(0).getLonlat();
            }
        }
        // With neither source the camera keeps the map's default view; otherwise it moves at zoom
        // level 15.
        if (!TextUtils.isEmpty(mLonLat)) {
            split = mLonLat.split(",");
            LatLng latLng = new LatLng(Double.valueOf(split[0]), Double.valueOf(split[1]));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }
    }
    private User user;
    /**
     * Set when a menu option is picked, and read later by onEventMainThread when the camera answer
     * arrives.
     */
    private Project project;
    private ListGroupBean.DataDTO data;
    private ListGroupBean.DataDTO.ListDTO dto;
    @Override
    public void onMapClick(LatLng latLng) {
        if (mMarkers == null) {
            return;
        }
        for (Marker marker : mMarkers) {
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            }
        }
    }
    /**
     * Changed only by the info window's onEdit callback, so it keeps its last value across markers
     * and indexes the getList() of whichever entry is tapped.
     */
    private int selectedIndex = 0;

    /**
     * 判断用户是否安装了百度地图或者高德地图
     */
    private void executeLocationApps() {
        List<PackageInfo> packsInfo = getPackageManager().getInstalledPackages(0);
        if (packsInfo == null) {
            return;
        }
        // Both flags can end up true; each one only turns on when its package name is found.
        for (int i = 0; i < packsInfo.size(); i++) {
            PackageInfo packInfo = packsInfo.get(i);
            if (baiduMapPkgName.equalsIgnoreCase(packInfo.packageName)) {
                hasBaiduMap = true;
            }
            if (aMapPkgName.equalsIgnoreCase(packInfo.packageName)) {
                hasAMap = true;
            }
        }
    }


    @Override
    public void onInfoWindowClick(Marker marker) {
        // The local list of option labels shadows the field list.
        if (marker.isInfoWindowShown()) {
            List<String> list = new ArrayList<>();
            list.add("项目详情");
            list.add("施工动态详情");
            String learId = marker.getSnippet();
            if (!TextUtils.isEmpty(learId)) {
                data = GsonUtil.toObject(learId, ListGroupBean.DataDTO.class);
                dto = data.getList().get(selectedIndex);
                // The live-camera option is added only when the selected sub-entry's camera state
                // is exactly "1".
                if(dto.getCameraState().equals("1")){
                    list.add("球机直播");
                }
            }
            if (hasBaiduMap) {
                list.add("百度导航");
            }
            if (hasAMap) {
                list.add("高德导航");
            }
            // Options keep the order they were added: with camera state "1" and only AMap's app
            // installed, this gives project details, construction details, live camera, then AMap
            // navigation.
            String[] selections = list.toArray(new String[list.size()]);
            showSelections(selections, marker);
        }
    }

    private void showSelections(final String[] selections, final Marker marker) {
        ActionSheet.show(this, "请选择", selections, new AdapterView.OnItemClickListener() {
            private HomeProBean.DataDTO dataDTO;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The snippet is decoded again here, so data and dto match the marker that opened
                // this sheet.
                String learId = marker.getSnippet();
                if (!TextUtils.isEmpty(learId)) {
                    data = GsonUtil.toObject(learId, ListGroupBean.DataDTO.class);
                    dto = data.getList().get(selectedIndex);
                }
                String mLonLat = dto.getLonlat();
                if (!TextUtils.isEmpty(mLonLat)) {
                    // A null split makes both navigation options do nothing.
                    split = mLonLat.split(",");
                } else {
                    split = null;
                }
                // The switch matches the label text, so these cases must match the strings added
                // in onInfoWindowClick exactly.
                switch (selections[position]) {
                    case "项目详情":
                        project = new Project();
                        project.setId(dto.getProId());
                        HostApplication.getApplication().setCurrentProject(project);
                        Intent projectDetailIntent = new Intent(MapAllActivity.this, MyProjectDetailInfoActivity.class);
                        startActivity(projectDetailIntent);
                        break;
                    case "施工动态详情":
                        // The base URL is read from preferences under the key "施工动态", and
                        // "planDetail" is appended to it.
                        String url = new SharePrefrenceUtil(MapAllActivity.this).getStringData("施工动态");
                        Intent intent = new Intent(MapAllActivity.this, PublicWebActivity.class);
                        intent.putExtra("removeId",dto.getGid());
                        intent.putExtra("isMove","施工动态—详情");
                        intent.putExtra("webUrl",url + "planDetail");
                        MapAllActivity.this.startActivity(intent);
                        break;
                    case "球机直播":
                        project = new Project();
                        project.setId(dto.getProId());
                        // The answer comes back as a LIVE_CAMERA_GET_BOUND_CAMERAS_MAP event; the
                        // project field set just above supplies that handler's "proid".
                        LiveCameraService.getInstance().getProjectBoundCamerasmap(user, project,"0");
                        break;
                    case "百度导航":
                        if (split != null) {
                            // Zeros and null are passed for the origin; only the destination comes
                            // from split.
                            MapUtil.openBaiDuNavi(MapAllActivity.this, 0, 0, null, Double.valueOf(split[0]), Double.valueOf(split[1]), "");
                        }
                        break;
                    case "高德导航":
                        if (split != null) {
                            MapUtil.openGaoDeNavi(MapAllActivity.this, 0, 0, null, Double.valueOf(split[0]), Double.valueOf(split[1]), "");
                        }
                        break;
                    default:
                        break;
                }
                // Runs after every choice, including unmatched labels, closing the sheet and the
                // window.
                ActionSheet.dismiss();
                marker.hideInfoWindow();
            }
        });
    }


    /**
     * Reached through the event bus registration in onCreate; it ignores other event ids and
     * failed responses.
     */
    public void onEventMainThread(ResponseEvent event) {
        if(event.getId() == ResponseEventStatus.LIVE_CAMERA_GET_BOUND_CAMERAS_MAP) {
            if (!event.isOK()) {
                return;
            }
            Intent it = new Intent(this, CameraSelectListActivity.class);
            it.putExtra("playback_meta_data", event.getData().toString());
            // The local map shadows the data field; its "state" of "0" is the same value sent with
            // the camera request.
            Map<String, String> data = new HashMap<>();
            data.put("groupCode", user.getGroupCode());
            data.put("groupid", user.getGroupId());
            data.put("proid", project.getId());
            data.put("state", "0");
            // HashMap is Serializable, and the cast picks the Serializable overload of putExtra.
            it.putExtra("request_map", (Serializable) data);
            startActivity(it);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (aMapView != null) {
            aMapView.onResume();
        }

    }

    // 以下两个为地图的onPause和onDestroy方法和进一步的资源处理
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
        // Unregistering here stops events from reaching this activity after it is destroyed.
        EventBusUtil.unregister(this);
        if (aMapView != null) {
            aMapView.onDestroy();
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}

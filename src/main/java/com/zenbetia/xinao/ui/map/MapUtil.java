package com.zenbetia.xinao.ui.map;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 调起手机上的百度地图、高德地图导航到目的地。起点经纬度为 0 时从当前位置出发。
 * 坐标为高德/国测局坐标（gcj02）。没装对应地图时提示安装。
 */
public class MapUtil {

	private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
	private static final String GAODE_PACKAGE = "com.autonavi.minimap";

	private MapUtil() {
	}

	/**
	 * 百度地图驾车导航。
	 */
	public static void openBaiDuNavi(Context context, double slat, double slon, String sname,
	                                 double dlat, double dlon, String dname) {
		StringBuilder uri = new StringBuilder("baidumap://map/direction?");
		if (slat != 0 || slon != 0) {
			uri.append("origin=latlng:").append(slat).append(',').append(slon)
					.append("|name:").append(sname == null ? "" : Uri.encode(sname)).append('&');
		}
		uri.append("destination=latlng:").append(dlat).append(',').append(dlon)
				.append("|name:").append(dname == null ? "" : Uri.encode(dname))
				.append("&coord_type=gcj02&mode=driving&src=").append(context.getPackageName());
		open(context, uri.toString(), BAIDU_PACKAGE, "请先安装百度地图");
	}

	/**
	 * 高德地图驾车导航。
	 */
	public static void openGaoDeNavi(Context context, double slat, double slon, String sname,
	                                 double dlat, double dlon, String dname) {
		StringBuilder uri = new StringBuilder("amapuri://route/plan/?sourceApplication=")
				.append(context.getPackageName());
		if (slat != 0 || slon != 0) {
			uri.append("&slat=").append(slat).append("&slon=").append(slon)
					.append("&sname=").append(sname == null ? "" : Uri.encode(sname));
		}
		uri.append("&dlat=").append(dlat).append("&dlon=").append(dlon)
				.append("&dname=").append(dname == null ? "" : Uri.encode(dname))
				.append("&dev=0&t=0");
		open(context, uri.toString(), GAODE_PACKAGE, "请先安装高德地图");
	}

	private static void open(Context context, String uri, String packageName, String notInstalled) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		intent.setPackage(packageName);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, notInstalled, Toast.LENGTH_SHORT).show();
		}
	}
}

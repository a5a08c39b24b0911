package com.esri.arcgis.android.samples.helloworld;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 切片服务的描述信息（MapServer 信息）：空间参考、切片原点、各级比例尺和分辨率、切片行列像素数、DPI、全图和初始范围。
 * 信息取自服务地址的 ArcGIS REST 描述（url?f=json），原样缓存在 &lt;cachePath&gt;/&lt;layerName&gt;/MapServer.json，
 * 下次可以先读本地文件。
 */
public class ECityCacheableTiledServiceLayerInfo {

	/** 取服务信息的结果回调：flg 为 true 表示已取到并保存，msg 是失败原因。 */
	public interface OnCompleteListener {
		void onCompleteListener(boolean flg, String msg);
	}

	public static final String MAPSERVER_FILE_NAME = "MapServer.json";

	private final String cachePath;
	private final String url;
	private final String layerName;

	private int wkid;
	private Envelope fullEnvelope;
	private Envelope initEnvelope;
	private Point origin;
	private double[] scale;
	private double[] res;
	private int cols;
	private int rows;
	private int dpi;

	public ECityCacheableTiledServiceLayerInfo(String cachePath, String url, String layerName) {
		this.cachePath = cachePath;
		this.url = url;
		this.layerName = layerName;
	}

	private File getMapserverFile(String name) {
		return new File(new File(cachePath, name), MAPSERVER_FILE_NAME);
	}

	/** 本地是否已有该图层的服务信息文件。 */
	public boolean isMapserverFileExist() {
		File file = getMapserverFile(layerName);
		return file.isFile() && file.length() > 0;
	}

	/**
	 * 解析本地保存的服务信息文件，成功后各 getter 返回其中的值。
	 *
	 * @param layerName 图层名称（决定文件所在目录）
	 * @return 文件存在且含切片信息时为 true
	 */
	public boolean parserMapServer(String layerName) {
		File file = getMapserverFile(layerName);
		if (!file.isFile()) {
			return false;
		}
		try {
			return parse(new String(readAll(new FileInputStream(file)), "UTF-8"));
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 在后台线程请求服务信息（url?f=json），含切片信息时保存到本地并回调 true，否则回调 false。回调在该后台线程上执行。
	 */
	public void requestMapServerInfo(final OnCompleteListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				String msg = "";
				HttpURLConnection conn = null;
				try {
					String requestUrl = url + (url.contains("?") ? "&" : "?") + "f=json";
					conn = (HttpURLConnection) new URL(requestUrl).openConnection();
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(25000);
					int code = conn.getResponseCode();
					if (code != 200) {
						msg = "HTTP " + code;
					} else {
						String body = new String(readAll(conn.getInputStream()), "UTF-8");
						if (parse(body)) {
							File file = getMapserverFile(layerName);
							file.getParentFile().mkdirs();
							OutputStream os = new FileOutputStream(file);
							try {
								os.write(body.getBytes("UTF-8"));
							} finally {
								os.close();
							}
							ok = true;
						} else {
							msg = "no tile info in " + requestUrl;
						}
					}
				} catch (Exception e) {
					msg = String.valueOf(e.getMessage());
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				if (listener != null) {
					listener.onCompleteListener(ok, msg);
				}
			}
		}, "MapServerInfo-" + layerName).start();
	}

	/** 解析 ArcGIS REST 的 MapServer 描述；没有 tileInfo 或级别时返回 false。 */
	private synchronized boolean parse(String json) {
		try {
			JSONObject root = new JSONObject(json);
			JSONObject tileInfo = root.optJSONObject("tileInfo");
			if (tileInfo == null) {
				return false;
			}
			JSONArray lods = tileInfo.optJSONArray("lods");
			if (lods == null || lods.length() == 0) {
				return false;
			}
			double[] scales = new double[lods.length()];
			double[] resolutions = new double[lods.length()];
			for (int i = 0; i < lods.length(); i++) {
				JSONObject lod = lods.getJSONObject(i);
				scales[i] = lod.getDouble("scale");
				resolutions[i] = lod.getDouble("resolution");
			}
			JSONObject o = tileInfo.getJSONObject("origin");
			JSONObject sr = tileInfo.optJSONObject("spatialReference");
			if (sr == null) {
				sr = root.optJSONObject("spatialReference");
			}
			int id = sr == null ? 0 : sr.optInt("wkid", sr.optInt("latestWkid", 0));
			if (id == 0) {
				return false;
			}
			wkid = id;
			origin = new Point(o.getDouble("x"), o.getDouble("y"));
			scale = scales;
			res = resolutions;
			rows = tileInfo.optInt("rows", 256);
			cols = tileInfo.optInt("cols", 256);
			dpi = tileInfo.optInt("dpi", 96);
			fullEnvelope = toEnvelope(root.optJSONObject("fullExtent"));
			initEnvelope = toEnvelope(root.optJSONObject("initialExtent"));
			if (initEnvelope == null) {
				initEnvelope = fullEnvelope;
			}
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	private static Envelope toEnvelope(JSONObject extent) throws JSONException {
		if (extent == null || !extent.has("xmin")) {
			return null;
		}
		return new Envelope(extent.getDouble("xmin"), extent.getDouble("ymin"), extent.getDouble("xmax"),
				extent.getDouble("ymax"));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	public int getWkid() {
		return wkid;
	}

	public Envelope getFullEnvelope() {
		return fullEnvelope;
	}

	public Envelope getInitEnvelope() {
		return initEnvelope;
	}

	public Point getOrigin() {
		return origin;
	}

	public double[] getScale() {
		return scale;
	}

	public double[] getRes() {
		return res;
	}

	public int getCols() {
		return cols;
	}

	public int getRows() {
		return rows;
	}

	public int getDpi() {
		return dpi;
	}
}

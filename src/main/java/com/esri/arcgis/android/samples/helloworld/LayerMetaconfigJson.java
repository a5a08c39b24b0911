package com.esri.arcgis.android.samples.helloworld;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图层缓存的元数据文件：构造时把图层名称、服务地址、服务信息文件名和写入时间写到
 * &lt;cachePath&gt;/&lt;layerName&gt;/metaconfig.json，供离线时识别缓存目录属于哪个服务。
 */
public class LayerMetaconfigJson {

	public static final String FILE_NAME = "metaconfig.json";

	private final File file;
	private boolean saved;

	public LayerMetaconfigJson(String cachePath, String url, String layerName) {
		file = new File(new File(cachePath, layerName), FILE_NAME);
		try {
			JSONObject json = new JSONObject();
			json.put("layerName", layerName);
			json.put("url", url);
			json.put("mapServerFile", ECityCacheableTiledServiceLayerInfo.MAPSERVER_FILE_NAME);
			json.put("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
			file.getParentFile().mkdirs();
			OutputStream os = new FileOutputStream(file);
			try {
				os.write(json.toString().getBytes("UTF-8"));
			} finally {
				os.close();
			}
			saved = true;
		} catch (JSONException e) {
			saved = false;
		} catch (IOException e) {
			saved = false;
		}
	}

	public File getFile() {
		return file;
	}

	public boolean isSaved() {
		return saved;
	}
}

package com.zenbetia.xinao.config.map;

import java.io.Serializable;

/**
 * 地图配置文件中的一个图层（Layer：Type、ID、Description、Name、URL、Visible）。
 */
public class MapLayerModel implements Serializable {

	private String type;
	private String id;
	private String description;
	private String name;
	private String url;
	private boolean visible;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** 配置里的 Visible 文本："true" 或 "1"（不分大小写、去空白）为可见 */
	public void setVisible(String visible) {
		String v = visible == null ? "" : visible.trim();
		this.visible = "true".equalsIgnoreCase(v) || "1".equals(v);
	}
}

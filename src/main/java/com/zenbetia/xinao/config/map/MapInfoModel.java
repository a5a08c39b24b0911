/*
 * Holds a map's initial extent and an ordered list of layers, read and written through plain
 * getters and setters.
 */
package com.zenbetia.xinao.config.map;

import com.zenbetia.xinao.util.ListUtil;

import java.util.List;

public class MapInfoModel {

	private MapInitExtentModel initExtent;

	private List<MapLayerModel> layers;

	public MapInitExtentModel getInitExtent() {
		return initExtent;
	}

	public void setInitExtent(MapInitExtentModel initExtent) {
		this.initExtent = initExtent;
	}

	public List<MapLayerModel> getLayers() {
		return layers;
	}

	public void setLayers(List<MapLayerModel> layers) {
		this.layers = layers;
	}

	public void addLayer(MapLayerModel layer) {
		// Stores the list returned by ListUtil.getSafeList before appending, so later getLayers
		// calls see the added layer in that same list.
		layers = ListUtil.getSafeList(layers);
		layers.add(layer);
	}

}

/*
 * Manages two named graphics layers on an ArcGIS MapView, one for general graphics and one for
 * animation, and creates either one on request. A lookup takes the first GraphicsLayer whose name
 * matches, so a layer created here is found again on later calls rather than being added twice.
 * clearGraphics empties both layers and creates any that are missing.
 */
package com.zenbetia.xinao.util;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.Layer;
import com.esri.android.map.MapView;

public class LayerUtil {

    private static final String LAYER_NAME_GRAPHICS = "LAYER_NAME_GRAPHICS";
    private static final String LAYER_NAME_ANIMATION = "LAYER_NAME_ANIMATION";

    /**
     * Returns null when no matching layer exists and addIfNotFound is false. Otherwise a missing
     * layer is created and added to the map.
     */
    public static GraphicsLayer getGraphicsLayer(MapView mapView, boolean addIfNotFound) {
        GraphicsLayer graphicsLayer = null;

        Layer[] layers = mapView.getLayers();
        for (Layer layer : layers) {
            if ((layer instanceof GraphicsLayer) && layer.getName().equals(LAYER_NAME_GRAPHICS)) {
                graphicsLayer = (GraphicsLayer) layer;
                break;
            }
        }

        if (graphicsLayer == null && addIfNotFound) {
            graphicsLayer = addLayer(mapView, LAYER_NAME_GRAPHICS);
        }

        return graphicsLayer;
    }

    /**
     * Uses the same lookup as getGraphicsLayer, keyed on the animation layer name.
     */
    public static GraphicsLayer getAnimationLayer(MapView mapView, boolean addIfNotFound) {
        GraphicsLayer graphicsLayer = null;

        Layer[] layers = mapView.getLayers();
        for (Layer layer : layers) {
            if ((layer instanceof GraphicsLayer) && layer.getName().equals(LAYER_NAME_ANIMATION)) {
                graphicsLayer = (GraphicsLayer) layer;
                break;
            }
        }

        if (graphicsLayer == null && addIfNotFound) {
            graphicsLayer = addLayer(mapView, LAYER_NAME_ANIMATION);
        }

        return graphicsLayer;
    }

    public static void clearGraphics(MapView mapView) {
        LayerUtil.getAnimationLayer(mapView, true).removeAll();
        LayerUtil.getGraphicsLayer(mapView, true).removeAll();
    }

    private static GraphicsLayer addLayer(MapView mapView, String layerName) {
        GraphicsLayer layer = new GraphicsLayer();
        layer.setName(layerName);

        mapView.addLayer(layer);

        return layer;
    }
}

/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): base of the drawing symbols. */
package com.esri.core.symbol;

import java.io.Serializable;

/**
 * 符号基类：描述图形在地图上的画法，由 MapView 绘制。
 */
public abstract class Symbol implements Serializable {
	private static final long serialVersionUID = 1L;
}

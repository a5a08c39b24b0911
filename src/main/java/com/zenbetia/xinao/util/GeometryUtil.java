package com.zenbetia.xinao.util;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.MultiPath;

/**
 * 几何工具。
 */
public class GeometryUtil {

	/**
	 * 线的外包矩形，四周各留出宽高较大者的 10% 边距；宽高都为 0 时留 1/precision 的边距。
	 */
	public static Envelope getMultiPathEnvelope(MultiPath multiPath, double precision) {
		Envelope envelope = new Envelope();
		if (multiPath == null || multiPath.isEmpty()) {
			return envelope;
		}
		multiPath.queryEnvelope(envelope);
		double span = Math.max(envelope.getWidth(), envelope.getHeight());
		double margin = span > 0 ? span * 0.1 : (precision > 0 ? 1.0 / precision : 0);
		envelope.inflate(margin, margin);
		return envelope;
	}
}

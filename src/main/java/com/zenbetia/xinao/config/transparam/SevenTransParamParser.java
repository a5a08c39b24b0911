/*
 * Reads a seven-parameter transform from an XML element: nine tag values (x, y and z offsets, x, y
 * and z angles, m, x_move, y_move) are parsed as doubles into a SevenTransParam.
 */
package com.zenbetia.xinao.config.transparam;

import com.zenbetia.xinao.gis.transparams.AbsBaseTransParam;
import com.zenbetia.xinao.gis.transparams.SevenTransParam;
import com.zenbetia.xinao.model.exception.ParseServerFileException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SevenTransParamParser extends AbsTransParamParser {

	@Override
	public AbsBaseTransParam parseParam(Element node) throws ParseServerFileException {
		SevenTransParam transParam = new SevenTransParam();
		NodeList elePramas = node.getElementsByTagName("SevenParam");
		if (elePramas == null) {
			throw new ParseServerFileException("Node 'SevenParam' not found.");
		}
		// Tags are searched among all descendants of node, so if node also contained a FourParam
		// group with the same tag names the first match in document order would win;
		// SevenFourTransParamParser passes the SevenParam group itself to keep them apart.
		transParam.setxOff(Double.valueOf(getNodeValue(node, "x_off")));
		transParam.setyOff(Double.valueOf(getNodeValue(node, "y_off")));
		transParam.setzOff(Double.valueOf(getNodeValue(node, "z_off")));
		transParam.setxAngle(Double.valueOf(getNodeValue(node, "x_angle")));
		transParam.setyAngle(Double.valueOf(getNodeValue(node, "y_angle")));
		transParam.setzAngle(Double.valueOf(getNodeValue(node, "z_angle")));
		transParam.setM(Double.valueOf(getNodeValue(node, "m")));
		transParam.setxMove(Double.valueOf(getNodeValue(node, "x_move")));
		transParam.setyMove(Double.valueOf(getNodeValue(node, "y_move")));
		return transParam;
	}

}

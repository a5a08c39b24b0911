/*
 * Reads a two-parameter transform from an XML element, parsing four tag values (x_off, y_off,
 * x_move, y_move) as doubles into a TwoTransParam.
 */
package com.zenbetia.xinao.config.transparam;

import com.zenbetia.xinao.gis.transparams.AbsBaseTransParam;
import com.zenbetia.xinao.gis.transparams.TwoTransParam;
import com.zenbetia.xinao.model.exception.ParseServerFileException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TwoTransParamParser extends AbsTransParamParser {

	@Override
	public AbsBaseTransParam parseParam(Element node) throws ParseServerFileException {
		TwoTransParam transParam = new TwoTransParam();
		NodeList elePramas = node.getElementsByTagName("TwoParam");
		if (elePramas == null) {
			throw new ParseServerFileException("Node 'TwoParam' not found.");
		}
		
		// Each value comes from the first descendant with that tag; a missing tag makes
		// getNodeValue call getTextContent on null, and non-numeric text throws
		// NumberFormatException.
		transParam.setxOff(Double.valueOf(getNodeValue(node, "x_off")));
		transParam.setyOff(Double.valueOf(getNodeValue(node, "y_off")));
		transParam.setxMove(Double.valueOf(getNodeValue(node, "x_move")));
		transParam.setyMove(Double.valueOf(getNodeValue(node, "y_move")));
		return transParam;
	}
	
}

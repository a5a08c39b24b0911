/*
 * Base for parsers that turn an XML DOM element into a transform parameter object; subclasses
 * implement parseParam and read single values through getNodeValue.
 */
package com.zenbetia.xinao.config.transparam;

import com.zenbetia.xinao.gis.transparams.AbsBaseTransParam;
import com.zenbetia.xinao.model.exception.ParseServerFileException;

import org.w3c.dom.Element;

public abstract class AbsTransParamParser {

	protected String getNodeValue(Element node, String name) {
		// Only the first matching descendant, at any depth below node, is read.
		Element eleProperty = (Element) node.getElementsByTagName(name).item(0);
		return eleProperty.getTextContent();
	}

	public abstract AbsBaseTransParam parseParam(Element node) throws ParseServerFileException;
}

/*
 * Creates a SixTransParam for factory type 2; unlike the other parsers it reads nothing from the
 * given element, so no fields are set here.
 */
package com.zenbetia.xinao.config.transparam;

import com.zenbetia.xinao.gis.transparams.AbsBaseTransParam;
import com.zenbetia.xinao.gis.transparams.SixTransParam;
import com.zenbetia.xinao.model.exception.ParseServerFileException;

import org.w3c.dom.Element;

public class SixTransParamParser extends AbsTransParamParser {

	@Override
	public AbsBaseTransParam parseParam(Element node) throws ParseServerFileException {
		SixTransParam transParam = new SixTransParam();
		
		return transParam;
	}

}

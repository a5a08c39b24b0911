package com.zenbetia.xinao.config.transparam;

import com.zenbetia.xinao.gis.transparams.AbsBaseTransParam;
import com.zenbetia.xinao.gis.transparams.FourTransParam;
import com.zenbetia.xinao.gis.transparams.SevenFourTransParam;
import com.zenbetia.xinao.gis.transparams.SevenTransParam;
import com.zenbetia.xinao.model.exception.ParseServerFileException;

import org.w3c.dom.Element;

/**
 * Combines a seven-parameter set and a four-parameter set, both read from the same element.
 */
public class SevenFourTransParamParser extends AbsTransParamParser {

	@Override
	public AbsBaseTransParam parseParam(Element node) throws ParseServerFileException {
		SevenFourTransParam transParam = new SevenFourTransParam();
		// Both sub-parsers search the same node, so any tag they share (x_off, y_off, m, x_move,
		// y_move) gives the same value to both sets.
		SevenTransParam sevenTransParam = (SevenTransParam) new SevenTransParamParser().parseParam(node);
		FourTransParam fourTransParam = (FourTransParam) new FourTransParamParser().parseParam(node);
		transParam.setSevenTransParam(sevenTransParam);
		transParam.setFourTransParam(fourTransParam);
		return transParam;
	}

}

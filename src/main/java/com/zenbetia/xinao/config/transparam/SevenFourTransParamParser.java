package com.zenbetia.xinao.config.transparam;

import com.zenbetia.xinao.gis.transparams.AbsBaseTransParam;
import com.zenbetia.xinao.gis.transparams.FourTransParam;
import com.zenbetia.xinao.gis.transparams.SevenFourTransParam;
import com.zenbetia.xinao.gis.transparams.SevenTransParam;
import com.zenbetia.xinao.model.exception.ParseServerFileException;

import org.w3c.dom.Element;

/**
 * Combines a seven-parameter set and a four-parameter set, each read from its own SevenParam or
 * FourParam group under the given element.
 */
public class SevenFourTransParamParser extends AbsTransParamParser {

	@Override
	public AbsBaseTransParam parseParam(Element node) throws ParseServerFileException {
		SevenFourTransParam transParam = new SevenFourTransParam();
		// Each sub-parser searches its own group, since both sets share tags (x_off, y_off, m,
		// x_move, y_move).
		SevenTransParam sevenTransParam = (SevenTransParam) new SevenTransParamParser().parseParam((Element) node.getElementsByTagName("SevenParam").item(0));
		FourTransParam fourTransParam = (FourTransParam) new FourTransParamParser().parseParam((Element) node.getElementsByTagName("FourParam").item(0));
		transParam.setSevenTransParam(sevenTransParam);
		transParam.setFourTransParam(fourTransParam);
		return transParam;
	}

}

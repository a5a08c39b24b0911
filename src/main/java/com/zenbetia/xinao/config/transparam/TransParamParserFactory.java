/*
 * Maps a numeric transform-parameter type code to a new parser instance, through one shared
 * factory object created when the class loads.
 */
package com.zenbetia.xinao.config.transparam;

import com.zenbetia.xinao.model.exception.ParseServerFileException;

public class TransParamParserFactory {
	private static TransParamParserFactory instance = new TransParamParserFactory();

	private TransParamParserFactory() {
	}

	public static TransParamParserFactory getInstance() {
		return instance;
	}

	/**
	 * Codes are 1 four-parameter, 2 six, 3 seven, 4 seven-plus-four, 5 two; any other value throws
	 * ParseServerFileException. Each call returns a fresh parser.
	 */
	public AbsTransParamParser getParser(int paramType) throws ParseServerFileException {
		AbsTransParamParser parser;
		switch (paramType) {
		case 1:
			parser = new FourTransParamParser();
			break;
		case 2:
			parser = new SixTransParamParser();
			break;
		case 3:
			parser = new SevenTransParamParser();
			break;
		case 4:
			parser = new SevenFourTransParamParser();
			break;
		case 5:
			parser = new TwoTransParamParser();
			break;
			
		default:
			throw new ParseServerFileException("Unknown transform parameter type. type=" + paramType);
		}
		return parser;
	}
}

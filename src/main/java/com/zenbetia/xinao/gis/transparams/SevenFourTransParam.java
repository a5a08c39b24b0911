/*
 * Pairs a seven-parameter set with a four-parameter set so that both can travel together as one
 * AbsBaseTransParam.
 */
package com.zenbetia.xinao.gis.transparams;

/**
 * 七四转换参数
 */
public class SevenFourTransParam extends AbsBaseTransParam {
	
	private SevenTransParam sevenTransParam;
	
	private FourTransParam fourTransParam;

	/**
	 * Stores both references exactly as passed, and either one may be null.
	 */
	public SevenFourTransParam(SevenTransParam sevenTransParam,
			FourTransParam fourTransParam) {
		super();
		this.sevenTransParam = sevenTransParam;
		this.fourTransParam = fourTransParam;
	}

	/**
	 * Leaves both parts null until the setters are called, so readers must check them before use.
	 */
	public SevenFourTransParam() {
	}

	public SevenTransParam getSevenTransParam() {
		return sevenTransParam;
	}

	public void setSevenTransParam(SevenTransParam sevenTransParam) {
		this.sevenTransParam = sevenTransParam;
	}

	public FourTransParam getFourTransParam() {
		return fourTransParam;
	}

	public void setFourTransParam(FourTransParam fourTransParam) {
		this.fourTransParam = fourTransParam;
	}
}

package com.zenbetia.xinao.gis.transparams;

/**
 * 转换参数包装对象
 */
public class TransParamWrapper {
	// 转换参数名称
	private String name;
	// 转换参数id
	private String identity;
	// 中央经线的度数值 保存的是度
	private double middleLine;
	// 转换参数类型，可用参数界面中AbsBaseTransParam.TRANSTYPE...中常量。
	private int transType;
	// 椭球类型参数， 可用AbsBaseTransParam.ELLIPSE...中常量表示椭球类型。
	private int ellipseType;
	// 参数基础对象，里面有对应的参数
	private AbsBaseTransParam transparam;
	// 该转换参数下的WGS84的偏移值
	private WGS84Off WGS84Off;

	/**
	 * 获取名称
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置名称
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取id
	 * 
	 * @return
	 */
	public String getIdentity() {
		return identity;
	}

	/**
	 * 设置id
	 * 
	 * @param identity
	 */
	public void setIdentity(String identity) {
		this.identity = identity;
	}

	/**
	 * 获取中央经线
	 * 
	 * @return
	 */
	public double getMiddleLine() {
		return middleLine;
	}

	/**
	 *设置中央经线要以度为单位
	 * 
	 * @param middleLine
	 */
	public void setMiddleLine(double middleLine) {
		// Stored as given with no conversion, so callers must pass degrees (for example 114.0),
		// not radians.
		this.middleLine = middleLine;
	}

	/**
	 * 获取转换参数类型
	 * 
	 * @return
	 */
	public int getTransType() {
		return transType;
	}

	/**
	 * 设置转换参数的类型
	 * 
	 * @param transType
	 */
	public void setTransType(int transType) {
		// Any int is kept; it is not checked against the AbsBaseTransParam transfer type
		// constants.
		this.transType = transType;
	}

	/**
	 *获取转换参数的椭球类型
	 * 
	 * @return
	 */
	public int getEllipseType() {
		return ellipseType;
	}

	/**
	 * 设置转换参数的椭球类型
	 * 
	 * @param ellipseType
	 */
	public void setEllipseType(int ellipseType) {
		// Any int is kept; it is not checked against the ellipse constants.
		this.ellipseType = ellipseType;
	}

	/**
	 * 获取转换参数基础对象，带有六参数，七参数，四参数，两参数等
	 * 
	 * @return
	 */
	public AbsBaseTransParam getTransparam() {
		return transparam;
	}

	/**
	 *设置转换
	 * 
	 * @param transparam
	 */
	public void setTransparam(AbsBaseTransParam transparam) {
		// Nothing here ties the concrete subclass stored to the transType value; callers keep the
		// two consistent.
		this.transparam = transparam;
	}

	public WGS84Off getWGS84Off() {
		return WGS84Off;
	}

	/**
	 * The field has the same name as the WGS84Off type; in this assignment the bare name refers to
	 * the field.
	 */
	public void setWGS84Off(WGS84Off wGS84Off) {
		WGS84Off = wGS84Off;
	}
}

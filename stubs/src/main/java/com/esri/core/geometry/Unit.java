/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): linear and angular units by well-known id. */
package com.esri.core.geometry;

/**
 * 计量单位。线性单位以米为基准，角度单位以弧度为基准。
 */
public class Unit {

	public enum UnitType {
		LINEAR, ANGULAR, UNKNOWN
	}

	private final int wkid;
	private final String name;
	private final UnitType type;
	/** 一个本单位等于多少个基准单位（米或弧度）。 */
	private final double toBase;

	private Unit(int wkid, String name, UnitType type, double toBase) {
		this.wkid = wkid;
		this.name = name;
		this.type = type;
		this.toBase = toBase;
	}

	/**
	 * 按 EPSG 单位编号创建，例如 9001 米、9036 千米、9002 英尺、9102 度、9101 弧度。未知编号得到 UNKNOWN 类型。
	 */
	public static Unit create(int wkid) {
		switch (wkid) {
		case 9001:
			return new Unit(wkid, "Meter", UnitType.LINEAR, 1.0);
		case 9036:
			return new Unit(wkid, "Kilometer", UnitType.LINEAR, 1000.0);
		case 9002:
			return new Unit(wkid, "Foot", UnitType.LINEAR, 0.3048);
		case 9093:
			return new Unit(wkid, "Statute_Mile", UnitType.LINEAR, 1609.344);
		case 9030:
			return new Unit(wkid, "Nautical_Mile", UnitType.LINEAR, 1852.0);
		case 9101:
			return new Unit(wkid, "Radian", UnitType.ANGULAR, 1.0);
		case 9102:
			return new Unit(wkid, "Degree", UnitType.ANGULAR, Math.PI / 180.0);
		default:
			return new Unit(wkid, "Unknown", UnitType.UNKNOWN, 1.0);
		}
	}

	public int getID() {
		return wkid;
	}

	public String getName() {
		return name;
	}

	public UnitType getUnitType() {
		return type;
	}

	/** 本单位换算到基准单位（米或弧度）的系数。 */
	public double getConversionFactor() {
		return toBase;
	}

	/** 同类单位之间换算数值；类型不同时原值返回。 */
	public static double convertUnits(double value, Unit from, Unit to) {
		if (from == null || to == null || from.type != to.type) return value;
		return value * from.toBase / to.toBase;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Unit && ((Unit) o).wkid == wkid;
	}

	@Override
	public int hashCode() {
		return wkid;
	}
}

/*
 * Holds the figures for one indoor project: dimensions, pipe diameter, type name and int type,
 * inspected length, pressure grade, and finished and total lengths, all kept as strings except
 * type.
 */
package com.zenbetia.xinao2.model.business;

import com.zenbetia.xinao.model.business.ABusinessModel;

public class IndoorProjectModel extends ABusinessModel {
	// 0户数 1管材 2设备
	public static final int HUSHU = 0;
	public static final int GUANCAI = 1;
	public static final int SHEBEI = 2;
	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public static int getHushu() {
		return HUSHU;
	}

	public static int getGuancai() {
		return GUANCAI;
	}

	public static int getShebei() {
		return SHEBEI;
	}

	/**
	 * 长宽
	 */
	private String cz;
	/**
	 * 管径
	 */
	private String gj;
	/**
	 * 项目类型
	 */
	private String typeName;
	/** 检查管线总长度 */
	private String length;
	/**
	 * 项目类型 0 户数 1 管材 2 设备
	 */
	private int type;
	/**
	 * 压力等级
	 */
	private String pressure;
    /**已完成长度*/
    private String finishLenght;
    /**总长度*/
    private String totalLength;

    public String getFinishLenght() {
        return finishLenght;
    }

    public void setFinishLenght(String finishLenght) {
        this.finishLenght = finishLenght;
    }

    public String getTotalLength() {  return totalLength; }


    public void setTotalLength(String totalLength) { this.totalLength = totalLength;}


	/**
	 * Returns the raw int; it matches HUSHU, GUANCAI or SHEBEI only if the caller stored one of
	 * them, since setType accepts any int.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCz() {
		return cz;
	}

	public void setCz(String cz) {
		this.cz = cz;
	}

	public String getGj() {
		return gj;
	}

	public void setGj(String gj) {
		this.gj = gj;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getPressure() {
		return pressure;
	}

	public void setPressure(String pressure) {
		this.pressure = pressure;
	}

	/**
	 * Sets pressure from a numeric id: 1 gives 低压 and 2 gives 中压. Any other id leaves pressure as
	 * it was, so after setPressure("x") followed by setPressureType(5), pressure is still "x".
	 */
	public void setPressureType(int typeid) {
		switch (typeid) {
		case 1:
			this.pressure = "低压";
			break;
		case 2:
			this.pressure = "中压";
			break;

		default:
			break;
		}

	}

}

/*
 * Holds the figures for one outdoor project as strings: pipeline length, equipment number and
 * count, type, dimensions, pipe diameter, and finished and total lengths.
 */
package com.zenbetia.xinao2.model.business;

import com.zenbetia.xinao.model.business.ABusinessModel;

public class OutdoorProjectModel extends ABusinessModel {
	/**管线长度*/
	private String length;
	/**设备编号*/
	private String sbNum;
	/**设备总数*/
	private String sbCount;
	/**
	 * 项目类型
	 */
	private String type;
	/**
	 * 长宽
	 */
	private String cz;
	/**
	 * 管径
	 */
	private String gj;
	/**已完成长度*/
	private String finishLength;
    /**总长度*/
    private String totalLength;

    public String getFinishLength() {
        return finishLength;
    }

    public void setFinishLength(String finishLength) {
        this.finishLength = finishLength;
    }

    /**
     * Lengths are kept as text, so any arithmetic on finished against total length has to parse
     * them outside this class.
     */
    public String getTotalLength() { return totalLength;  }

    public void setTotalLength(String totalLength) { this.totalLength = totalLength;   }

    public String getLength() {
		return length;
	}
	public void setLength(String length) {
		this.length = length;
	}
	public String getSbNum() {
		return sbNum;
	}
	public void setSbNum(String sbNum) {
		this.sbNum = sbNum;
	}
	public String getSbCount() {
		return sbCount;
	}
	public void setSbCount(String sbCount) {
		this.sbCount = sbCount;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Fills the type string from a numeric id, 1 to 低压 and 2 to 中压, so type here carries a
	 * pressure grade label. Any other id leaves type unchanged, and setType can still overwrite it
	 * with any text.
	 */
	public void setPtype(int typeid) {
		switch (typeid) {
		case 1:
			this.type = "低压";
			break;
		case 2:
			this.type = "中压";
			break;

		default:
			break;
		}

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
}

/*
 * Application subclass that keeps the pressure-test record list and a page number as public
 * mutable fields, shared app-wide through getters and setters. onCreate only defers to
 * HostApplication.
 */
package com.zenbetia.xinao2;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao2.network.response.model.ProssureTestResponse.PressureRecordsInfos;

import java.util.List;

public class MainApplication extends HostApplication {
	/**
	 * 压力测试-记录
	 */
	public List<PressureRecordsInfos> pressureRecords;
	
	/**
	 * 页码
	 */
	public int pagenum;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	public void setPressureRecords(List<PressureRecordsInfos> pressureRecords) {
		this.pressureRecords = pressureRecords;
	}

	public List<PressureRecordsInfos> getPressureRecords() {
		return pressureRecords;
	}

	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}
}

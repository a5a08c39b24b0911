/*
 * Defines the air-tightness test entry form as a subclass of WriteTestDataBaseActivity, supplying
 * its title, its rows and its upload address. configDataSource builds seven WeldingDetailModel
 * rows in display order. Two of them are filled from the inherited infos array and locked, and the
 * end time is derived from the current time.
 */
package com.zenbetia.xinao2.ui.pressuretest;

import android.text.TextUtils;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao2.model.business.WeldingDetailModel;
import com.zenbetia.xinao2.service.ServiceUrlManage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 气密试验数据录入
 *
 */
public class AirTestDataActivity extends WriteTestDataBaseActivity {

	@Override
	public int getTitleID() {
		// AddPressureActivity sends "1" or "0"; the selection page sends no "type" extra.
		if("1".equals(getIntent().getStringExtra("type"))){
			// Type "1" (crossing group) uses the air_test_chuanyue title. Every other value
			// uses air_test.
			return R.string.air_test_chuanyue;
		}else{
			return R.string.air_test;
		}
	}

	@Override
	public List<WeldingDetailModel> configDataSource() {
		// Rows appear in the order they are added: sjyl, syyl, ylbc, jddj, sbfwqk, syjz, start
		// time, end time.
		List<WeldingDetailModel> listinfo = new ArrayList<WeldingDetailModel>();
		WeldingDetailModel info6 = new WeldingDetailModel();
		info6.setTitle(getString(R.string.sjyl));
		info6.setContent("");
		info6.setType(3);
		listinfo.add(info6);
		// 试验压力
		WeldingDetailModel info7 = new WeldingDetailModel();
		info7.setTitle(getString(R.string.syyl));
		info7.setContent("");
		info7.setType(3);
		listinfo.add(info7);
		WeldingDetailModel info8 = new WeldingDetailModel();
		info8.setTitle(getString(R.string.ylbc));
		info8.setType(1);
		// infos may be null; when it is not, it must hold at least seven entries, because indices
		// 5 and 6 are read. A null or empty value leaves the row's content unset.
		if (infos != null && !TextUtils.isEmpty(infos[5])) {
			info8.setContent(infos[5]);
		}
		// Disabled, so the value taken from infos is shown but not edited.
		info8.setEnable(false);
		listinfo.add(info8);
		WeldingDetailModel info9 = new WeldingDetailModel();
		info9.setTitle(getString(R.string.jddj));
		info9.setType(1);
		if (infos != null && !TextUtils.isEmpty(infos[6])) {
			info9.setContent(infos[6]);
		}
		info9.setEnable(false);
		listinfo.add(info9);
		// 设备服务情况
		WeldingDetailModel info10 = new WeldingDetailModel();
		info10.setTitle(getString(R.string.sbfwqk));
		info10.setType(2);
		// The choices for this row come from the weldingequipment_fwqk_array resource.
		info10.setContentArray(getResources().getStringArray(R.array.weldingequipment_fwqk_array));
		listinfo.add(info10);
		// 试验介质
		WeldingDetailModel info11 = new WeldingDetailModel();
		info11.setTitle(getString(R.string.syjz));
		// The test medium defaults to the yskq string rather than starting empty.
		info11.setContent(getString(R.string.yskq));
		info11.setType(1);
		listinfo.add(info11);
		// 开始时间
		WeldingDetailModel info1 = new WeldingDetailModel();
		info1.setTitle(getString(R.string.start_time));
		info1.setType(4);
		// The start time is the current time at the moment the rows are built.
		info1.setContent(DateUtil.getCurrentTime());
		listinfo.add(info1);
		// 结束时间
		WeldingDetailModel info2 = new WeldingDetailModel();
		info2.setTitle(getString(R.string.end_time));
		info2.setType(4);
		info2.setEnable(false);
		// The end time is fixed at 36 hours after a separate new Date() and is locked, so a start
		// at 08:00 gives an end at 20:00 the following day.
		info2.setContent(DateUtil.getHourAfter(new Date(), 36));
		listinfo.add(info2);
		return listinfo;

	}

	@Override
	public String getUploadUrl() {
		return ServiceUrlManage.uploadAirUrl();
	}
}

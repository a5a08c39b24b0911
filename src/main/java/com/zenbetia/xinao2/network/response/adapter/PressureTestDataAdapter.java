/*
 * Builds a PressureTestDataModle from title/content rows by matching each row's title against
 * localized label strings and storing its content in the matching field. The record string is set
 * first, then the rows are read in order. When two rows share a title, the later content wins.
 * Rows whose title matches no label are ignored, and the Context supplies the labels, so matching
 * follows the app's current string resources.
 */
package com.zenbetia.xinao2.network.response.adapter;

import android.content.Context;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.model.business.PressureTestDataModle;
import com.zenbetia.xinao2.model.business.WeldingDetailModel;

import java.util.List;

public class PressureTestDataAdapter {
	
	private static PressureTestDataAdapter instance = new PressureTestDataAdapter();
	
	public static PressureTestDataAdapter getInstance(){
		return instance;
	}
	
	public PressureTestDataModle adaptPressureData(List<WeldingDetailModel> list, String record, Context context){
		PressureTestDataModle model = new PressureTestDataModle();
		model.setRecord(record);
		for (WeldingDetailModel detailModel : list) {
			String title = detailModel.getTitle();
			String content = detailModel.getContent();
			// The label is the receiver of equals, so a row with a null title falls through every
			// branch instead of throwing. For each row, only the first matching branch runs.
			if(context.getString(R.string.sjyl).equals(title))
				model.setSjyl(content);
			else if(context.getString(R.string.syyl).equals(title))
				model.setSyyl(content);
			else if(context.getString(R.string.zhqzwz).equals(title))
				model.setZhqzwz(content);
			else if(context.getString(R.string.gdggxh).equals(title))
				model.setGdggxh(content);
			else if(context.getString(R.string.sycd).equals(title))
				model.setSycd(content);
			else if(context.getString(R.string.mechine_code).equals(title))
				model.setBarcode(content);
			else if(context.getString(R.string.gdcd).equals(title))
				model.setGdcd(content);
			else if(context.getString(R.string.syjz).equals(title))
				model.setSyjz(content);
			else if(context.getString(R.string.ylbsl).equals(title))
				model.setYlbsl(content);
			else if(context.getString(R.string.sbfwqk).equals(title))
				model.setSbfwqk(content);
			else if(context.getString(R.string.start_time).equals(title))
				model.setStartTime(content);
			else if(context.getString(R.string.end_time).equals(title))
				model.setEndTime(content);
		}
		return model;
	}

}

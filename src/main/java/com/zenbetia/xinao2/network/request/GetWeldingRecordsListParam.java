package com.zenbetia.xinao2.network.request;

import android.text.TextUtils;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 按工程分页获取焊口 / 压力试验记录。ecode（扫码得到的编号）为空时不发送。
 */
public class GetWeldingRecordsListParam implements RequestParameter.IRequestParameter {
	private Project project;
	private String ecode;
	private int pagenum;
	private int pagesize;

	public GetWeldingRecordsListParam(Project project, String ecode, int pagenum, int pagesize) {
		this.project = project;
		this.ecode = ecode;
		this.pagenum = pagenum;
		this.pagesize = pagesize;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", project.getId());
		if (!TextUtils.isEmpty(ecode)) {
			map.put("ecode", ecode);
		}
		map.put("pagenum", String.valueOf(pagenum));
		map.put("pagesize", String.valueOf(pagesize));
		return map;
	}
}

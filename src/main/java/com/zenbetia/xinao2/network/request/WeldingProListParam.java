/*
 * Builds the query for one page of the welding project list: the encrypted user id, the device
 * location, the page number and size, and each search filter from an optional
 * SearchProjectParameter. Text filters are copied only when non-empty and numeric ones only when
 * set, so an unused filter sends no key at all.
 */
package com.zenbetia.xinao2.network.request;

import android.location.Location;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao2.ui.util.AesUtil;

import java.util.HashMap;
import java.util.Map;

public class WeldingProListParam implements RequestParameter.IRequestParameter {
	private User user;
	private Location location;
	private int pageNo;
	private int pageSize;
	
	private SearchProjectParameter searchProjectParameter;

	
	public WeldingProListParam(User user, Location location, int pageNo, int pageSize,SearchProjectParameter searchProjectParamter) {
		this.user = user;
		this.location = location;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.searchProjectParameter=searchProjectParamter;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		// The user id is not sent as plain text but encrypted with AesUtil using the fixed key
		// string given here.
		map.put("userid", AesUtil.encrypt(user.getId(), "YOUR_AES_KEY"));
		// With no location, lonlat is put with a null value.
		map.put("lonlat", getLocation());
		map.put("pagenum",String.valueOf(pageNo));
		map.put("pagesize", String.valueOf(pageSize));
		
		// Without a search parameter, only the four keys above are sent.
		if(searchProjectParameter!=null){
			String name=searchProjectParameter.getProName();
			if(!StringUtil.isEmpty(name)){
				map.put("name", name);
			}
			// The Up and Down getters for start and end time map to sts and ste, and to ets and
			// ete.
			String sts=searchProjectParameter.getStartTimeUp();
			if(!StringUtil.isEmpty(sts)){
				map.put("sts", sts);
			}
			String ste=searchProjectParameter.getStartTimeDown();
			if(!StringUtil.isEmpty(ste)){
				map.put("ste", ste);
			}
			String ets=searchProjectParameter.getEndTimeUp();
			if(!StringUtil.isEmpty(ets)){
				map.put("ets", ets);
			}
			String ete=searchProjectParameter.getEndTimeDown();
			if(!StringUtil.isEmpty(ete)){
				map.put("ete", ete);
			}
			// A type or process of 0 means no filter and sends no key.
			if(searchProjectParameter.getProType()!=0){
				map.put("typeid", String.valueOf(searchProjectParameter.getProType()));
			}
			if(searchProjectParameter.getProProcess()!=0){
				map.put("process", String.valueOf(searchProjectParameter.getProProcess()));
			}
			// Status 0 and -1 are both left out; status 1, for example, sends isstop 1.
			if(searchProjectParameter.getProStatus()!=0&&-1!=searchProjectParameter.getProStatus()){
				map.put("isstop", String.valueOf(searchProjectParameter.getProStatus()));
			}
			
			String isSmallBuisness=searchProjectParameter.getIsSmallBusiness();
			if(!StringUtil.isEmpty(isSmallBuisness)){
				map.put("issmallbusiness", isSmallBuisness);
			}
			String fszyCode=searchProjectParameter.getFszyCode();
			if(!StringUtil.isEmpty(fszyCode)){
				map.put("fszycode", fszyCode);
			}
			
			String procode=searchProjectParameter.getProcode();
			if(!StringUtil.isEmpty(procode)){
				map.put("procode", procode);
			}
			String code=searchProjectParameter.getCode();
			if(!StringUtil.isEmpty(code)){
				map.put("code", code);
			}
			
			
			String stime=searchProjectParameter.getStime();
			if(!StringUtil.isEmpty(stime)){
				map.put("stime", stime);
			}
			String etime=searchProjectParameter.getEtime();
			if(!StringUtil.isEmpty(etime)){
				map.put("etime", etime);
			}
			

		}
		
		return map;
	}
	
	private String getLocation() {
		if (location == null) {
			return null;
		}
		// Longitude comes before latitude, so longitude 116.4 and latitude 39.9 give 116.4,39.9.
		return location.getLongitude() + "," + location.getLatitude();
	}
}

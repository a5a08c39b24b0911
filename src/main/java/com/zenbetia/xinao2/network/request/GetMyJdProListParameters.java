/*
 * Builds a paged query for a project list. The user id is passed through AesUtil.encrypt with a
 * fixed key before sending. The group id comes from the argument or falls back to the user's own.
 * Filters from an optional SearchProjectParameter are added only when they carry a value, and the
 * value of DistanceUtil.getCurrentLocation is always added under lonlat.
 */
package com.zenbetia.xinao2.network.request;

import android.text.TextUtils;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.zenbetia.xinao2.ui.util.DistanceUtil;

import java.util.HashMap;
import java.util.Map;

public class GetMyJdProListParameters implements RequestParameter.IRequestParameter{
    private int pageSize;
    private int pageNum;
    private User user;
    private SearchProjectParameter searchProjectParameter;
    private String sgdwid;
    
    public GetMyJdProListParameters(User user,String sgdwid,int pageNum,int pageSize, SearchProjectParameter searchProjectParameter){
        this.user = user;
        this.sgdwid = sgdwid;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        if(searchProjectParameter != null){
        	this.searchProjectParameter  = searchProjectParameter;
        }
    }
    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        // Only the user id goes through encryption, and every other value is put into the map as
        // it is.
        map.put("userid", AesUtil.encrypt(user.getId(),"YOUR_AES_KEY_16B"));
        map.put("pageSize",pageSize+"");
        map.put("pageNum",pageNum+"");
        // An empty or null sgdwid argument means the user's own group id is used.
        if(TextUtils.isEmpty(sgdwid)){
        	map.put("sgdwid", user.getGroupId());
        }else{
        	map.put("sgdwid", sgdwid);
        }
        
        if(searchProjectParameter != null){
            String proName = searchProjectParameter.getProName();
            if(!StringUtil.isEmpty(proName)){
                map.put("name", proName);
            }
            if(searchProjectParameter.getProType() != 0){
                map.put("typeid", String.valueOf(searchProjectParameter.getProType()));
            }
            // The process value is sent twice: under process only when it is non-zero, and under
            // processid below. For example, 3 gives process "3" and processid "3", while 0 gives
            // no process key and an empty processid.
            if (searchProjectParameter.getProProcess() != 0) {
                map.put("process", String.valueOf(searchProjectParameter.getProProcess()));
            }

            if(!TextUtils.isEmpty(searchProjectParameter.getCode())){
                map.put("code", searchProjectParameter.getCode());
            }
            if(!TextUtils.isEmpty(searchProjectParameter.getIsSmallBusiness())){
                map.put("issmallbusiness", searchProjectParameter.getIsSmallBusiness());
            }
            String fszyCode = searchProjectParameter.getFszyCode();
            // These four text filters use a different StringUtil helper from the name check above,
            // and each is added only when that helper reports it non-empty.
            if(!com.zenbetia.android.db.utils.StringUtil.isEmpty(fszyCode)){
                map.put("fszycode",fszyCode);
            }
            String procode = searchProjectParameter.getProcode();
            if(!com.zenbetia.android.db.utils.StringUtil.isEmpty(procode)){
                map.put("procode",procode);
            }
            String stime = searchProjectParameter.getStime();
            if(!com.zenbetia.android.db.utils.StringUtil.isEmpty(stime)){
                map.put("stime",stime);
            }
            String etime = searchProjectParameter.getEtime();
            if(!com.zenbetia.android.db.utils.StringUtil.isEmpty(etime)){
                map.put("etime",etime);
            }

            int process = searchProjectParameter.getProProcess();
            if (process == 0) {
                map.put("processid", "");
            } else {
                map.put("processid", process + "");
            }
        }
        // Sent even when no search parameter is given.
        map.put("lonlat", DistanceUtil.getCurrentLocation());
        return map;
    }
}

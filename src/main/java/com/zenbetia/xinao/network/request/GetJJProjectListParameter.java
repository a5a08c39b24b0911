/*
 * Builds the request map for a paged project list that also carries the device location and a
 * group id. toMap sends the encrypted user id, rows and page, the user's ecode and group code and
 * a hasgeom flag. It then adds any filters from an optional SearchProjectParameter, followed by
 * lonlat from DistanceUtil and finally groupid. The group id comes from sgdwid when one was
 * supplied and from the user otherwise. The location is requested again on every toMap call.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.zenbetia.xinao2.ui.util.DistanceUtil;

import java.util.HashMap;
import java.util.Map;

public class GetJJProjectListParameter implements RequestParameter.IRequestParameter {

    private String endtime;
    private String starttime;
    private boolean isstop;
    private String process;
    private String name;
    private String typeId;
    /**
     * Unit id that replaces the user's group id in the groupid key; only the seven-argument
     * constructor taking a search object sets it.
     */
    private String sgdwid;
    private SearchProjectParameter searchProjectParameter;
    private User user;
    private String ecode;
    private int rows;
    private int page;
    /**
     * Sent as hasgeom "1" when true and "0" when false; constructors that don't take it leave it
     * false.
     */
    private boolean isDisplay;

    /**
     * Unfiltered form: no search object, no sgdwid, hasgeom "0", and groupid taken from the user.
     */
    public GetJJProjectListParameter(User user, int page, int rows) {
        this.user = user;
        this.page = page;
        this.rows = rows;
    }


    /**
     * The null check keeps the field null either way, so a null search object means no filters.
     */
    public GetJJProjectListParameter(User user, int page, int rows, SearchProjectParameter searchProjectParameter, String ecode, boolean isDisplay) {
        this.user = user;
        this.page = page;
        this.rows = rows;
        this.ecode = ecode;
        this.isDisplay = isDisplay;
        if (searchProjectParameter != null) {
            this.searchProjectParameter = searchProjectParameter;
        }
    }


    /**
     * Stores the search object as given; a non-empty sgdwid here overrides the user's group id in
     * the groupid key.
     */
    public GetJJProjectListParameter(User user, int page, int rows, SearchProjectParameter searchProjectParamer, String ecode, boolean isDisplay, String sgdwid) {
        this.user = user;
        this.page = page;
        this.rows = rows;
        this.searchProjectParameter = searchProjectParamer;
        this.ecode = ecode;
        this.isDisplay = isDisplay;
        this.sgdwid = sgdwid;
    }


    public GetJJProjectListParameter(String typeId, String name, String process, boolean isStop, String startime, String endtime, User user) {
        this.typeId = typeId;
        this.name = name;
        this.process = process;
        this.isstop = isStop;
        this.starttime = startime;
        this.endtime = endtime;
        this.user = user;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // The user id is sent only in AesUtil-encrypted form, next to the plain ecode and group
        // code.
        map.put("userid", AesUtil.encrypt(user.getId(),"YOUR_AES_KEY_16B"));
        map.put("rows", rows + "");
        map.put("page", page + "");
        map.put("ecode",user.getEcode());
        map.put("groupCode",user.getGroupCode());
        map.put("hasgeom",isDisplay?"1":"0");

        if(!user.getGroupLevel().equals("4")){
            map.put("isall","0");
        }else{
            map.put("isall","0");
        }


        if (searchProjectParameter != null) {
            // Key names differ from the other list parameters: the project name goes out as name,
            // and the start-time bounds as sts and ste.
            String proName = searchProjectParameter.getProName();
            if (!StringUtil.isEmpty(proName)) {
                map.put("name", proName);
            }
            String startTimeUp = searchProjectParameter.getStartTimeUp();
            if (!StringUtil.isEmpty(startTimeUp)) {
                map.put("sts", startTimeUp);
            }
            String startTimeDown = searchProjectParameter.getStartTimeDown();
            if (!StringUtil.isEmpty(startTimeDown)) {
                map.put("ste", startTimeDown);
            }
            String endTimeUp = searchProjectParameter.getEndTimeUp();
            if (!StringUtil.isEmpty(endTimeUp)) {
                map.put("ets", endTimeUp);
            }
            String endTimeDown = searchProjectParameter.getEndTimeDown();
            if (!StringUtil.isEmpty(endTimeDown)) {
                map.put("ete", endTimeDown);
            }
            // Numeric filters treat 0 as unset, e.g. proType 3 sends typeid "3".
            if (searchProjectParameter.getProType() != 0) {
                map.put("typeid", String.valueOf(searchProjectParameter.getProType()));
            }
            if (searchProjectParameter.getProProcess() != 0) {
                map.put("process", String.valueOf(searchProjectParameter.getProProcess()));
            }
            // Status is skipped at 0 and at -1; any other value, such as 1, is sent as isstop.
            if (searchProjectParameter.getProStatus() != 0 && (-1 != searchProjectParameter.getProStatus())) {
                map.put("isstop", String.valueOf(searchProjectParameter.getProStatus()));
            }
            // issmallbusiness and fszycode are copied as plain strings only when not empty.
            String isSmallBuisness = searchProjectParameter.getIsSmallBusiness();
            if (!StringUtil.isEmpty(isSmallBuisness)) {
                map.put("issmallbusiness", isSmallBuisness);
            }
            String fszyCode = searchProjectParameter.getFszyCode();
            if (!StringUtil.isEmpty(fszyCode)) {
                map.put("fszycode", fszyCode);
            }
            String procode = searchProjectParameter.getProcode();
            if (!StringUtil.isEmpty(procode)) {
                map.put("procode", procode);
            }
            String code = searchProjectParameter.getCode();
            if (!StringUtil.isEmpty(code)) {
                map.put("code", code);
            }
            // stime and etime are separate from the sts/ste and ets/ete bounds and are copied as
            // given.
            String stime = searchProjectParameter.getStime();
            if (!StringUtil.isEmpty(stime)) {
                map.put("stime", stime);
            }
            String etime = searchProjectParameter.getEtime();
            if (!StringUtil.isEmpty(etime)) {
                map.put("etime", etime);
            }
        }

        // The string returned by DistanceUtil is stored unchanged, so a null location becomes a
        // null value under lonlat.
        String lonLat = DistanceUtil.getCurrentLocation();
        map.put("lonlat",lonLat);

        // Example: sgdwid "12" sends groupid "12"; otherwise groupid falls back to
        // user.getGroupId().
        if(!StringUtil.isEmpty(this.sgdwid)){
            map.put("groupid",this.sgdwid);
        }else{
            map.put("groupid",user.getGroupId());
        }


        return map;
    }

}

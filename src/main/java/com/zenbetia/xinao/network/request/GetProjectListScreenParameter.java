/*
 * Builds the form fields for a filtered project list request, adding map display, group scope and
 * many search filters to the user and paging values. Three constructors take paging, a search
 * object, eCode and a geometry flag, one of them also a group id, while a fourth takes loose
 * filter values instead. toMap combines whichever are set and always sends the encrypted user id,
 * ecode, group code, hasgeom, isall, the current location and a groupid. Empty strings and zero
 * codes are skipped, and the user must be non-null because toMap reads it unconditionally.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.zenbetia.xinao2.ui.util.DistanceUtil;

import java.util.HashMap;
import java.util.Map;

public class GetProjectListScreenParameter implements RequestParameter.IRequestParameter {
    private User user;
    private int page;
    private int rows;


    private SearchProjectParameter searchProjectParameter;

    public GetProjectListScreenParameter(User user, int page,
                                         int rows) {
        this.user = user;
        this.page = page;
        this.rows = rows;
    }

    /**
     * isDisplay decides hasgeom. A null search object leaves the filters unset, as in the shorter
     * constructor.
     */
    public GetProjectListScreenParameter(User user, int page, int rows, SearchProjectParameter searchProjectParameter, String eCode, boolean isDisplay) {
        this.user = user;
        this.page = page;
        this.rows = rows;
        this.eCode = eCode;
        this.isDisplay = isDisplay;
        if (searchProjectParameter != null) {
            this.searchProjectParameter = searchProjectParameter;
        }
    }
    /**
     * Unlike the constructor above, this one stores the search object even when it is null, and
     * toMap handles both cases the same way. A non-empty sgdwid replaces the user's own group id
     * in the request.
     */
    public GetProjectListScreenParameter(User user, int page, int rows, SearchProjectParameter searchProjectParamer,
                                         String eCode, boolean isDisplay,String sgdwid) {
        this.user = user;
        this.page = page;
        this.rows = rows;
        this.searchProjectParameter = searchProjectParamer;
        this.eCode = eCode;
        this.isDisplay = isDisplay;
        this.sgdwid = sgdwid;
    }
    private String eCode;
    private String sgdwid;
    private boolean isDisplay;
    private boolean isstop;
    private String name;
    private String starttime;
    private String endtime;
    private String typeId;
    private String process;

    /**
     * This constructor leaves page and rows at 0 and eCode null. toMap then sends page and rows as
     * "0" and an ecode entry whose value is null.
     */
    public GetProjectListScreenParameter(String typeId, String name, String process, boolean isstop,
                                         String starttime, String endtime, User user) {
        this.typeId = typeId;
        this.name = name;
        this.process = process;
        this.isstop = isstop;
        this.starttime = starttime;
        this.endtime = endtime;
        this.user = user;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", AesUtil.encrypt(user.getId(), "YOUR_AES_KEY_16B"));
        map.put("rows", String.valueOf(rows));
        map.put("page", String.valueOf(page));
        // eCode is put without an emptiness check, unlike most keys here.
        map.put("ecode", eCode);
        map.put("groupCode", user.getGroupCode());

        map.put("hasgeom", isDisplay ? "1" : "0");

            // isall is 1 only when the search object is flagged qiuji and the user's group level
            // is the string "3". For example, level "2" with qiuji gives 0, and any request
            // without a search object also gives 0.
            if(searchProjectParameter != null && searchProjectParameter.isQiuji()){
                if(!user.getGroupLevel().equals("3")){
                    map.put("isall", "0");
                }else{
                    map.put("isall", "1");
                }
            }else{
                map.put("isall","0");
            }








        if (searchProjectParameter != null) {
            String proName = searchProjectParameter.getProName();
            if (!StringUtil.isEmpty(proName)) {
                map.put("name", proName);
            }
            String starttimeup = searchProjectParameter.getStartTimeUp();
            if (!StringUtil.isEmpty(starttimeup)) {
                map.put("sts", starttimeup);
            }
            String starttimedown = searchProjectParameter.getStartTimeDown();
            if (!StringUtil.isEmpty(starttimedown)) {
                map.put("ste", starttimedown);
            }
            String endtimeup = searchProjectParameter.getEndTimeUp();
            if (!StringUtil.isEmpty(endtimeup)) {
                map.put("ets", endtimeup);
            }
            String endtimedown = searchProjectParameter.getEndTimeDown();
            if (!StringUtil.isEmpty(endtimedown)) {
                map.put("ete", endtimedown);
            }
            if (searchProjectParameter.getProType() != 0) {
                map.put("typeid", String.valueOf(searchProjectParameter.getProType()));
            }
            if (searchProjectParameter.getProProcess() != 0) {
                map.put("process", String.valueOf(searchProjectParameter.getProProcess()));
            }
            // Only -1 suppresses the status filter here, so a status of 0 is sent as isstop=0 and
            // a status of 1 as isstop=1.
            if (-1 != searchProjectParameter.getProStatus()) {
                map.put("isstop", String.valueOf(searchProjectParameter.getProStatus()));
            }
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
            String ccode = searchProjectParameter.getCcode();
            if (!StringUtil.isEmpty(ccode)) {
                map.put("ccode", ccode);
            }
            String stime = searchProjectParameter.getStime();
            if (!StringUtil.isEmpty(stime)) {
                map.put("stime", stime);
            }
            String etime = searchProjectParameter.getEtime();
            if (!StringUtil.isEmpty(etime)) {
                map.put("etime", etime);
            }
            // The person filter is sent as username and, unlike GetProjectListParameter, does not
            // require an eCode.
            String peopleName = searchProjectParameter.getPeopleName();
            if (!StringUtil.isEmpty(peopleName)) {
                map.put("username", peopleName);
            }
            String needDistance = searchProjectParameter.getNeedDistance();
            if (!StringUtil.isEmpty(needDistance)) {
                map.put("needDistance", needDistance);
            }

            // mapFlag is only ever sent as 1. A search without the map flag leaves the key out.
            if (searchProjectParameter.isMap()) {
                map.put("mapFlag", "1");
            }
        }
        // These fields are set only by the loose-filter constructor, which leaves
        // searchProjectParameter null, so they don't collide with the keys put in the block above.
        // A true isstop sends "1".
        if (!StringUtil.isEmpty(typeId)) {
            map.put("typeid", typeId);
        }
        if (!StringUtil.isEmpty(this.name)) {
            map.put("name", this.name);
        }
        if (!StringUtil.isEmpty(process)) {
            map.put("process", process);
        }
        if (isstop) {
            map.put("isstop", "1");
        }
        if (!StringUtil.isEmpty(starttime)) {
            map.put("stime", starttime);
        }
        if (!StringUtil.isEmpty(endtime)) {
            map.put("etime", endtime);
        }
        // The position is taken from DistanceUtil at the moment toMap runs.
        map.put("lonlat", DistanceUtil.getCurrentLocation());
        //sgdwid为空时默认使用当前集团
        if(!StringUtil.isEmpty(sgdwid)){
            map.put("groupid", sgdwid);
        }else{
            map.put("groupid", user.getGroupId());
        }

        return map;
    }
}

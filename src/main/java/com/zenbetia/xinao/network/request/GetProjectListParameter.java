/*
 * Builds the form fields for a project list request from a logged-in User, paging values and
 * optional filters. Each constructor fills a different subset of fields, and toMap turns whichever
 * are set into string entries, leaving out empty strings and zero codes. The caller picks the
 * constructor that matches the screen and then calls toMap. The user id is always sent encrypted
 * with AesUtil and the current location is always appended, so toMap needs a non-null user and
 * reads the location at call time.
 */
package com.zenbetia.xinao.network.request;

import android.text.TextUtils;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.zenbetia.xinao2.ui.util.DistanceUtil;

import java.util.HashMap;
import java.util.Map;

public class GetProjectListParameter implements RequestParameter.IRequestParameter {
    private User user;
    private int page;
    private int rows;
    private SearchProjectParameter searchProjectParameter;
    private String eCode;
    private String isAll;
    private boolean isstop;
    private String name;
    private String starttime;
    private String endtime;
    private String typeId;
    private String process;

    public GetProjectListParameter(User user, int page,
                                   int rows) {
        this.user = user;
        this.page = page;
        this.rows = rows;
    }

    public GetProjectListParameter(User user, int page, int rows, SearchProjectParameter searchProjectParameter) {
        this.user = user;
        this.page = page;
        this.rows = rows;
        // A null search object leaves the field null, and toMap then treats the request as having
        // no search filters at all.
        if (searchProjectParameter != null) {
            this.searchProjectParameter = searchProjectParameter;
        }
    }

    /**
     * A non-empty eCode switches toMap into a second set of keys (ecode, userType, groupCode,
     * sgdwid, pagesize, pagenum and more). isAll is sent only when it is non-empty.
     */
    public GetProjectListParameter(User user, int page, int rows, SearchProjectParameter searchProjectParameter, String eCode, String isAll) {
        this.user = user;
        this.page = page;
        this.rows = rows;
        this.eCode = eCode;
        this.isAll = isAll;
        if (searchProjectParameter != null) {
            this.searchProjectParameter = searchProjectParameter;
        }
    }

    /**
     * This constructor sets neither page nor rows, so both go out as "0" (no paging, as the same
     * constructor of GetProjectListScreenParameter does), together with the filters set here.
     */
    public GetProjectListParameter(String typeId, String name, String process, boolean isstop,
                                   String starttime,String endtime, User user) {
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
        if (searchProjectParameter != null) {
            String proname = searchProjectParameter.getProName();
            if (!StringUtil.isEmpty(proname)) {
                map.put("name", proname);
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
            // A zero type or process means nothing was chosen, so its key is left out entirely.
            if (searchProjectParameter.getProType() != 0) {
                map.put("typeid", String.valueOf(searchProjectParameter.getProType()));
            }
            if (searchProjectParameter.getProProcess() != 0) {
                map.put("process", String.valueOf(searchProjectParameter.getProProcess()));
            }
            // Status 0 and -1 both mean no status filter. A status of 1 sends isstop=1, while 0 or
            // -1 sends no isstop key.
            if (searchProjectParameter.getProStatus()!=0 && -1 != searchProjectParameter.getProStatus()) {
                map.put("isstop", String.valueOf(searchProjectParameter.getProStatus()));
            }
            String procode = searchProjectParameter.getProcode();
            if (!StringUtil.isEmpty(procode)) {
                map.put("procode", procode);
            }
            String code = searchProjectParameter.getCode();
            if (!StringUtil.isEmpty(code)) {
                map.put("code", code);
            }
            String peopleName = searchProjectParameter.getPeopleName();
            // The person-name filter is sent only together with an eCode, under the key userName,
            // which is a different map key from the lowercase username put below.
            if ((!StringUtil.isEmpty(peopleName)) && (!TextUtils.isEmpty(eCode))) {
                map.put("userName", peopleName);
            }
        }
        // Paging is repeated here as pagesize and pagenum alongside rows and page, and hasgeom is
        // fixed to 0 for this request.
        if (!TextUtils.isEmpty(eCode)) {
            map.put("ecode", eCode);
            map.put("userType", user.getGroupLevel());
            map.put("visible", user.getVisible());
            map.put("groupCode", user.getGroupCode());
            map.put("sgdwid", user.getGroupId());
            map.put("username", "");
            map.put("pagesize", "" + rows);
            map.put("pagenum", "" + page);
            map.put("hasgeom", "0");
        }
        if (!TextUtils.isEmpty(isAll)) {
            map.put("isAll", isAll);
        }
        // The filters of the typeId constructor, sent as GetProjectListScreenParameter sends them.
        if (!StringUtil.isEmpty(typeId)) {
            // These fields are set only by the seven-argument constructor, which leaves
            // searchProjectParameter null. So they never overwrite the typeid, name, process or
            // isstop values put above.
            map.put("typeid", typeId);
        }
        if (!StringUtil.isEmpty(name)) {
            map.put("name", name);
        }
        if (!StringUtil.isEmpty(process)) {
            map.put("process", process);
        }
        // isstop is a boolean here: false sends nothing and true sends "1", so this path can't
        // request a status of 0.
        if (isstop) {
            map.put("isstop", "1");
        }
        if (!StringUtil.isEmpty(starttime)) {
            map.put("stime", starttime);
        }
        if (!StringUtil.isEmpty(endtime)) {
            map.put("etime", endtime);
        }

        // The location is read from DistanceUtil when toMap runs, not when the parameter is
        // constructed.
        map.put("lonlat", DistanceUtil.getCurrentLocation() );
        return map;
    }
}

/*
 * Builds the query for a paged project list. Fixed fields go in first: the encrypted user id,
 * paging, ecode, group code, a geometry flag and "isall". Optional filters then come from a
 * SearchProjectParameter or from the fields set by the third constructor. Last come the current
 * location and a group id, which is sgdwid when it is given and otherwise the user's group. Empty
 * filters are left out, so the server gets no constraint for them.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.zenbetia.xinao2.ui.util.DistanceUtil;

import java.util.HashMap;
import java.util.Map;

public class GetBJProjectListParameter implements RequestParameter.IRequestParameter {
    private User user;
    private SearchProjectParameter searchProjectParameter;
    private int rows;
    private int page;
    private String ecode;
    private boolean isDisplay;
    private String typeId;
    private String name;
    private String sgdwid;
    private String process;
    private boolean isstop;
    private String starttime;
    private String endtime;

    /**
     * Paging only: there are no search filters, and hasgeom goes out as "0".
     */
    public GetBJProjectListParameter(User user, int page, int rows) {
        this.user = user;
        this.page = page;
        this.rows = rows;
    }

    /**
     * A null search parameter leaves the field null, so toMap skips every search filter.
     */
    public GetBJProjectListParameter(User user, int page, int rows, SearchProjectParameter parameter,
                                     String ecode, boolean isDisplay) {
        this.user = user;
        this.page = page;
        this.rows = rows;
        this.ecode = ecode;
        this.isDisplay = isDisplay;
        if (parameter != null){
            this.searchProjectParameter = parameter;
        }
    }

    /**
     * Filter-only form: page and rows stay 0, so the request carries rows=0 and page=0.
     */
    public GetBJProjectListParameter(String typeId, String name, String process,
           boolean isstop, String starttime, String endtime, User user) {
        this.typeId = typeId;
        this.name = name;
        this.process = process;
        this.isstop = isstop;
        this.starttime = starttime;
        this.endtime = endtime;
        this.user = user;
    }

    /**
     * Same as the six-argument form plus sgdwid, which replaces the user's group id in "groupid"
     * when it is non-empty.
     */
    public GetBJProjectListParameter(User user, int page, int rows,
                    SearchProjectParameter parameter, String ecode, boolean isDisplay, String sgdwid) {
        this.user = user;
        this.page = page;
        this.rows = rows;
        this.searchProjectParameter = parameter;
        this.ecode = ecode;
        this.isDisplay = isDisplay;
        this.sgdwid = sgdwid;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        // userid carries the AesUtil ciphertext of the user id, not the id itself.
        String cotent = AesUtil.encrypt(user.getId(),"abcderf123456789");
        params.put("userid", cotent);
        params.put("rows", String.valueOf(rows));
        params.put("page", String.valueOf(page));
        params.put("ecode", user.getEcode());
        params.put("groupCode",user.getGroupCode());
        // hasgeom is "1" only when isDisplay is true; constructors that do not take it leave it
        // false, which gives "0".
        params.put("hasgeom", isDisplay ? "1" : "0");

        // getGroupLevel must not be null, since equals is called on its result.
        if(!user.getGroupLevel().equals("4")){
            params.put("isall", "0");
        }else{
            params.put("isall", "0");
        }
        // Each text filter in this block is skipped when it is empty.
        if (searchProjectParameter != null) {
            String name = searchProjectParameter.getProName();
            if (!StringUtil.isEmpty(name))
                params.put("name", name);
            // sts/ste and ets/ete carry the start-time and end-time bounds exactly as the getters
            // return them.
            String sts = searchProjectParameter.getStartTimeUp();
            if (!StringUtil.isEmpty(sts)) {
                params.put("sts", sts);
            }
            String ste = searchProjectParameter.getStartTimeDown();
            if (!StringUtil.isEmpty(ste)) {
                params.put("ste", ste);
            }
            String ets = searchProjectParameter.getEndTimeUp();
            if (!StringUtil.isEmpty(ets)) {
                params.put("ets", ets);
            }

            String ete = searchProjectParameter.getEndTimeDown();
            if (!StringUtil.isEmpty(ete)) {
                params.put("ete", ete);
            }

            // Numeric filters use 0 to mean not set: a type of 0 adds no typeid, while 3 adds
            // typeid=3.
            if (searchProjectParameter.getProType() != 0) {
                params.put("typeid", String.valueOf(searchProjectParameter.getProType()));
            }
            if (searchProjectParameter.getProProcess() != 0) {
                params.put("process", String.valueOf(searchProjectParameter.getProProcess()));
            }
            // Status is sent only when it is neither 0 nor -1: status 2 gives isstop=2, while 0 or
            // -1 leave the key out.
            if (searchProjectParameter.getProStatus() != 0 && (-1 != searchProjectParameter.getProStatus())) {
                params.put("isstop", String.valueOf(searchProjectParameter.getProStatus()));
            }
            // 小业务
            String iSmallBusiness = searchProjectParameter.getIsSmallBusiness();
            if (!StringUtil.isEmpty(iSmallBusiness)) {
                params.put("issmallbusiness", iSmallBusiness);
            }
            String fszyCode = searchProjectParameter.getFszyCode();
            if (!StringUtil.isEmpty(fszyCode)){
                params.put("fszycode", fszyCode);
            }
            // 项目编码
            String procode = searchProjectParameter.getProcode();
            if (!StringUtil.isEmpty(procode)){
                params.put("procode", procode);
            }
            // 编码
            String code = searchProjectParameter.getCode();
            if (!StringUtil.isEmpty(code)){
                params.put("code", code);
            }
            // 开始日期
            String stime = searchProjectParameter.getStime();
            if (!StringUtil.isEmpty(stime)){
                params.put("stime", stime);
            }
            // 结束日期
            String etime = searchProjectParameter.getEtime();
            if (!StringUtil.isEmpty(etime)){
                params.put("etime", etime);
            }
        }

        // These fields are set only by the third constructor, which sets no search parameter, so
        // their keys never clash with the block above.
        if (!StringUtil.isEmpty(typeId)) {
            params.put("typeid", typeId);
        }
        if (!StringUtil.isEmpty(this.name)) {
            params.put("name", this.name);
        }
        if (!StringUtil.isEmpty(process)) {
            params.put("process", process);
        }
        // isstop=1 is added only when the flag is true; false sends no isstop key at all.
        if (isstop) {
            params.put("isstop", "1");
        }
        // starttime and endtime go out as stime and etime, the same keys the search parameter's
        // dates use.
        if (!StringUtil.isEmpty(starttime)) {
            params.put("stime", starttime);
        }
        if (!StringUtil.isEmpty(endtime)) {
            params.put("etime", endtime);
        }

        // The current location is added as lonlat whatever filters were chosen.
        String location = DistanceUtil.getCurrentLocation();
        params.put("lonlat",location);
        // sgdwid is set only by the seven-argument constructor; when it is empty, the user's own
        // group id is sent.
        if (!StringUtil.isEmpty(sgdwid)) {
            params.put("groupid", sgdwid);
        } else {
            params.put("groupid", user.getGroupId());
        }
        return params;
    }
}

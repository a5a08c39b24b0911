/*
 * Builds the request map for the material requisition project list. Every call sends the user's
 * ecode, the AesUtil-encrypted user id and the paging values. Filters then come from two sources:
 * a SearchProjectParameter given to the second constructor, and the loose typeId, name, process,
 * isstop and time fields set by the third. The first two constructors leave the loose fields null
 * or false, so that block adds nothing for them, and the third leaves searchProjectParameter null.
 * A non-null user is required by every path through toMap.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.zenbetia.xinao2.ui.util.DistanceUtil;

import java.util.HashMap;
import java.util.Map;

public class GetMaterialRequisitionProjectListParameter implements RequestParameter.IRequestParameter {
    private User user;
    private SearchProjectParameter searchProjectParameter;
    private String typeId;

    private String name;
    private String process;

    private boolean isstop;
    private String starttime;
    private String endtime;

    /**
     * Builds an unfiltered page, so only ecode, userid, pagesize and pageno are sent.
     */
    public GetMaterialRequisitionProjectListParameter(User user,int page,int pageSize){
        this.user= user;
        this.page = page;
        this.rows = pageSize;
    }

    public GetMaterialRequisitionProjectListParameter(User user, int page, int
            pageSize,SearchProjectParameter searchProjectParamer){
        this.user= user;
        this.page = page;
        this.rows = pageSize;
        if(null!=searchProjectParamer){
            this.searchProjectParameter = searchProjectParamer;
        }
    }

    /**
     * With this constructor, page and rows keep their default of 0, so toMap sends pageno and
     * pagesize as "0" (no paging, as the same constructor of GetProjectListParameter and
     * GetProjectListScreenParameter does), together with the filters set here.
     */
    public GetMaterialRequisitionProjectListParameter(String typeId, String name, String process, boolean isstop, String starttime, String endtime, User currentUser) {
        this.typeId=typeId;
        this.name=name;
        this.process=process;
        this.isstop=isstop;
        this.starttime=starttime;
        this.endtime=endtime;
        this.user=currentUser;
    }


    /**
     * page goes out under the key pageno and rows under pagesize, so the field names differ from
     * the keys.
     */
    private int page;
    private int rows;

    @Override
    public Map<String, String> toMap() {
        Map<String,String> map = new HashMap<>();
        map.put("ecode",user.getEcode());
        map.put("userid", AesUtil.encrypt(user.getId(), "AES_KEY_16_CHARS"));
        map.put("pagesize",String.valueOf(rows));
        map.put("pageno",String.valueOf(page));
        if(null!=searchProjectParameter){
            String procode = searchProjectParameter.getProcode();
            if(!StringUtil.isEmpty(procode)){
                map.put("procode", procode);
            }
            String code = searchProjectParameter.getCode();
            if(!StringUtil.isEmpty(code)){
                map.put("code", code);
            }

            String proName = searchProjectParameter.getProName();
            if(!StringUtil.isEmpty(proName)){
                map.put("name", proName);
            }

            // getStartTimeUp goes out as sts, getStartTimeDown as ste, getEndTimeUp as ets and
            // getEndTimeDown as ete, each only when non-empty.
            String startTimeUp = searchProjectParameter.getStartTimeUp();
            if(!StringUtil.isEmpty(startTimeUp)){
                map.put("sts", startTimeUp);
            }

            String startTimeDown = searchProjectParameter.getStartTimeDown();
            if(!StringUtil.isEmpty(startTimeDown)){
                map.put("ste", startTimeDown);
            }

            String endTimeUp = searchProjectParameter.getEndTimeUp();
            if(!StringUtil.isEmpty(endTimeUp)){
                map.put("ets", endTimeUp);
            }

            String endTimeDown = searchProjectParameter.getEndTimeDown();
            if(!StringUtil.isEmpty(endTimeDown)){
                map.put("ete", endTimeDown);
            }

            if(searchProjectParameter.getProType()!=0){
                map.put("typeid", String.valueOf(searchProjectParameter.getProType()));

            }
            if(searchProjectParameter.getProProcess()!=0){
                map.put("process", String.valueOf(searchProjectParameter.getProProcess()));

            }
            // Status 0 and -1 both mean no status filter; for example, status 2 sends isstop=2.
            if(searchProjectParameter.getProStatus()!=0&&-1!=searchProjectParameter.getProStatus()){
                map.put("isstop", String.valueOf(searchProjectParameter.getProStatus()));

            }

            // lonlat is added whenever a search parameter is present, even if every filter in it
            // is empty.
            map.put("lonlat", DistanceUtil.getCurrentLocation());
            }
        // The filters of the typeId constructor, sent as GetProjectListScreenParameter sends them.
        if (!StringUtil.isEmpty(typeId)) {
            // These puts run after the search block, so if both sources set typeid, name, process
            // or isstop, the value here replaces the earlier one.
            map.put("typeid", typeId);
        }
        if (!StringUtil.isEmpty(name)) {
            map.put("name", name);
        }
        if (!StringUtil.isEmpty(process)) {
            map.put("process", process);
        }
        // Here isstop is a flag: true sends isstop=1 and false sends nothing, unlike the search
        // block, which sends the status number.
        if (isstop) {
            map.put("isstop", "1");
        }
        // The loose times use the keys stime and etime, not the sts and ets keys of the search
        // block.
        if (!StringUtil.isEmpty(starttime)) {
            map.put("stime", starttime);
        }
        if (!StringUtil.isEmpty(endtime)) {
            map.put("etime", endtime);
        }

        return map;
    }
}

/*
 * Builds the parameter map for a paged construction project list from either of two filter
 * sources: paging plus an optional SearchProjectParameter, or the separate typeId, name, process,
 * stop flag and time strings of the third constructor. toMap always sends the plain user id as
 * ecode, along with the group level, paging and a fixed order-by text. It then adds whichever
 * filters hold values. No constructor sets both sources, so one object feeds filters through only
 * one of the two blocks in toMap.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class GetConstructProjectListParameter implements RequestParameter.IRequestParameter {

    /**
     * These six fields are set only by the third constructor and are read in the last block of
     * toMap.
     */
    private String endtime;
    private String starttime;
    private boolean isstop;
    private String process;
    private String name;
    private String typeId;
    /**
     * Filter object from the four-argument constructor; null for the other two.
     */
    private SearchProjectParameter searchProjectParameter;
    private User user;
    private int pageNo;
    private int pageSize;


    public GetConstructProjectListParameter(User user, int pageNo,int pageSize) {
        this.user = user;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }


    public GetConstructProjectListParameter(User user, int pageNo,int pageSize,SearchProjectParameter searchProjectParameter) {
        this.user = user;
        this.pageNo = pageNo;
        this.pageSize = pageSize;

        // The field is null by default, so a null argument leaves it unchanged and toMap skips the
        // search block.
        if(searchProjectParameter !=null) {
            this.searchProjectParameter = searchProjectParameter;
        }
    }


    /**
     * Filter-by-fields form; paging stays 0 and searchProjectParameter stays null.
     */
    public GetConstructProjectListParameter(String typeId, String name, String process,
                                            boolean isStop, String startime, String endtime, User user) {
        this.typeId = typeId;
        this.name = name;
        this.process = process;
        this.isstop = isStop;
        this.starttime =startime;
        this.endtime = endtime;
        this.user =user;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // The user id is sent here without encryption, under the ecode key.
        map.put("ecode",user.getId());
        map.put("groupLev", user.getGroupLevel());
        map.put("pageno", pageNo + "");
        map.put("pagesize", pageSize+"");
        // Sorted newest createtime first.
        map.put("orderby"," order by createtime desc ");

        if(searchProjectParameter != null){
            String proName = searchProjectParameter.getProName();
            // Text filters are added only when StringUtil.isEmpty reports content; blank fields
            // send no key.
            if(!StringUtil.isEmpty(proName)){
                map.put("proname",proName);
            }

            String startTimeUp = searchProjectParameter.getStartTimeUp();
            if(!StringUtil.isEmpty(startTimeUp)){
                map.put("starttime",startTimeUp);
            }
            String startTimeDown = searchProjectParameter.getStartTimeDown();
            if(!StringUtil.isEmpty(startTimeDown)){
                map.put("e",startTimeDown);
            }
            String endTimeUp = searchProjectParameter.getEndTimeUp();
            if(!StringUtil.isEmpty(endTimeUp)){
                map.put("ets",endTimeUp);
            }
            String endTimeDown = searchProjectParameter.getEndTimeDown();
            if(!StringUtil.isEmpty(endTimeDown)){
                map.put("ete",endTimeDown);
            }

            // The value read through getHkState is sent as hkstatus in this list.
            String hkState = searchProjectParameter.getHkState();
            if(!StringUtil.isEmpty(hkState)){
                map.put("hkstatus",hkState);
            }
            String procode = searchProjectParameter.getProcode();
            if(!StringUtil.isEmpty(procode)){
                map.put("procode",procode);
            }
            String code = searchProjectParameter.getCode();
            if(!StringUtil.isEmpty(code)){
                map.put("code",code);
            }
            // Numeric filters treat 0 as unset, e.g. proProcess 0 sends nothing and proProcess 2
            // sends process "2".
            if(searchProjectParameter.getProType() != 0){
                map.put("typeid", String.valueOf(searchProjectParameter.getProType()));
            }
            if(searchProjectParameter.getProProcess() != 0){
                map.put("process", String.valueOf(searchProjectParameter.getProProcess()));
            }
            // Status is skipped at both 0 and -1, so only other values such as 1 produce isstop
            // "1".
            if(searchProjectParameter.getProStatus() != 0 && (-1 != searchProjectParameter.getProStatus())){
                map.put("isstop", String.valueOf(searchProjectParameter.getProStatus()));
            }

        }
        // The filters of the typeId constructor (paging stays 0, unpaged, as in GetProjectListParameter).
        if(!StringUtil.isEmpty(typeId)){
            map.put("typeid", typeId);
        }
        if(!StringUtil.isEmpty(name)){
            map.put("proname", name);
        }
        if(!StringUtil.isEmpty(process)){
            map.put("process", process);
        }
        // Only true is sent, as isstop "1"; false adds no key, so it cannot be told apart from
        // leaving the filter off.
        if(isstop){
            map.put("isstop", "1");
        }
        // These time strings go out under stime and etime, keys that differ from the starttime key
        // used by the SearchProjectParameter block.
        if(!StringUtil.isEmpty(starttime)){
            map.put("stime", starttime);
        }
        if(!StringUtil.isEmpty(endtime)){
            map.put("etime", endtime);
        }

        return map;
    }

}

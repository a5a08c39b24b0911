/*
 * Builds the request map for a paged design project list by combining fixed keys from the User and
 * paging with optional SearchProjectParameter filters. The datatype string decides one extra key:
 * when it is "2", the user's group id is also sent as designstatus. Text filters are sent only
 * when not empty, and proType only when it is not 0.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.ui.util.AesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 工程设计项目列表
 *
 */
public class GetDesignTaskProjectListParameter implements RequestParameter.IRequestParameter{

    private String datatype;
    private SearchProjectParameter searchProjectParameter;
    private User user;
    private int pageNo;
    private int pageSize;


    /**
     * datatype must be non-null, since toMap calls equals on it; a null search object leaves the
     * field null, so no filters are sent.
     */
    public GetDesignTaskProjectListParameter(User user, int pageNo,int pageSize,String datatype,SearchProjectParameter searchProjectParameter) {
        this.user = user;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.datatype = datatype;
        if(searchProjectParameter !=null) {
            this.searchProjectParameter = searchProjectParameter;
        }
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // The user id is sent only in AesUtil-encrypted form.
        map.put("userid", AesUtil.encrypt(user.getId(),"YOUR_AES_KEY_16B"));
        map.put("groupLev", user.getGroupLevel());
        map.put("pageno", pageNo+"");
        map.put("pagesize", pageSize+"");
        map.put("datatype",datatype);
        map.put("orderby"," order by createtime desc ");

        // Example: datatype "2" adds designstatus with the value of user.getGroupId(), while "1"
        // sends only the datatype key itself.
        if(datatype.equals("2")){
            map.put("designstatus",user.getGroupId());
        }

        if(searchProjectParameter != null){
            // This list reads six filters: name, start time, type, delegate status, procode and
            // code.
            String proName = searchProjectParameter.getProName();
            if(!StringUtil.isEmpty(proName)){
                map.put("proname",proName);
            }
            String startTimeUp = searchProjectParameter.getStartTimeUp();
            if(!StringUtil.isEmpty(startTimeUp)){
                map.put("starttime",startTimeUp);
            }

            if(searchProjectParameter.getProType() != 0){
                map.put("typeid", String.valueOf(searchProjectParameter.getProType()));
            }
            // delegatestatus is copied from the search object as given, and is skipped when empty.
            String delegatestatus = searchProjectParameter.getDelegatestatus();
            if(!StringUtil.isEmpty(delegatestatus)){
                map.put("delegatestatus",delegatestatus);
            }
            String procode = searchProjectParameter.getProcode();
            if(!StringUtil.isEmpty(procode)){
                map.put("procode",procode);
            }
            String code = searchProjectParameter.getCode();
            if(!StringUtil.isEmpty(code)){
                map.put("code",code);
            }
        }
        return map;
    }
}

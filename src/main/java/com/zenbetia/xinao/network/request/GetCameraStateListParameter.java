/*
 * Builds one page of a camera status list for a group code. The list is scoped by the user's
 * level, group, id and visibility, with an optional search by project name.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class GetCameraStateListParameter implements RequestParameter.IRequestParameter {
    private String searchKey;
    private String companyName;
    private String groupCode;
    private User user;
    private int pageNo;
    private int pageSize;

    public GetCameraStateListParameter(String searchKey, String companyName,
                                       String groupCode, User user, int pageNo, int pageSize){
        this.groupCode = groupCode;
        this.searchKey = searchKey;
        this.companyName = companyName;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.user = user;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("code", groupCode);
        params.put("grouplev", user.getGroupLevel());
        params.put("groupid", user.getGroupId());
        params.put("userid", user.getId());
        params.put("visible", user.getVisible());

        // For group code "1-2-7" with level "2", no ename is sent; for "1-3", or for any level
        // other than "1" or "2", the company name goes out as ename.
        if (groupCode.startsWith("1-2") && (user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2"))){

        }else {
            params.put("ename", companyName);
        }
        params.put("pageno", String.valueOf(pageNo));
        params.put("pagesize", String.valueOf(pageSize));
        // An empty search key sends no pname; searchKey and groupCode must not be null, since
        // methods are called on them.
        if (!searchKey.equals("")){
            params.put("pname", String.valueOf(searchKey));
        }
        return params;
    }
}

/*
 * Builds the form fields for a paged project list request whose identity fields come from the
 * application's current users rather than from the constructor. Each time toMap runs it reads the
 * HostApplication current HG user's gid and the current user's ecode and group level, so a current
 * user of each kind must be set before the call. Paging and the name, type and process filters
 * follow, with empty names and zero codes left out.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class GetProjectListParameter1 implements RequestParameter.IRequestParameter {

    private User user;
    private int page;
    private int rows;

    private SearchProjectParameter searchProjectParameter;

    public GetProjectListParameter1(User user, int page, int rows, SearchProjectParameter searchProjectParameter) {

        this.user = user;
        this.page = page;
        this.rows = rows;
        if (searchProjectParameter != null) {
            this.searchProjectParameter = searchProjectParameter;
        }
    }

    private String eCode;
    private String isAll;
    private boolean isstop;
    private String name;
    private String starttime;
    private String endtime;
    private String typeId;
    private String process;

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("menId", HostApplication.getApplication().getCurrentHgUser().getGid());
        map.put("ecode",HostApplication.getApplication().getCurrentUser().getEcode());
        map.put("groupLev",HostApplication.getApplication().getCurrentUser().getGroupLevel());
        // Paging goes out under pageNum and pageSize, with the constructor's page and rows passed
        // through unchanged.
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", String.valueOf(rows));
        if (searchProjectParameter != null) {
            String proName = searchProjectParameter.getProName();
            if (!StringUtil.isEmpty(proName)) {
                map.put("name", proName);
            }
            if (searchProjectParameter.getProType() != 0) {
                map.put("typeid", String.valueOf(searchProjectParameter.getProType()));
            }
            if (searchProjectParameter.getProProcess() != 0) {
                map.put("process", String.valueOf(searchProjectParameter.getProProcess()));
            }

        }
        return map;
    }

}

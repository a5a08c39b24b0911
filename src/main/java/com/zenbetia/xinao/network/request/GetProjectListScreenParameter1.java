/*
 * Builds a short form-field map for a project list screen request: ecode, the user's group code
 * and group id, and fixed paging of page 1 with 10 rows. toMap builds the map from eCode and the
 * user alone, so the user must be non-null when it runs.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class GetProjectListScreenParameter1 implements RequestParameter.IRequestParameter {

    private User user;
    private int page;
    private int rows;
    private SearchProjectParameter searchProjectParameter;

    /**
     * This constructor leaves eCode null, so the ecode entry then holds null.
     */
    public GetProjectListScreenParameter1(User user, int page, int rows) {

        this.user = user;
        this.page = page;
        this.rows = rows;
    }

    public GetProjectListScreenParameter1(User user, int page, int rows, SearchProjectParameter searchProjectParameter, String eCode, boolean isDisplay) {

        this.user = user;
        this.page = page;
        this.rows = rows;
        this.eCode = eCode;
        this.isDisplay = isDisplay;
        if (searchProjectParameter != null) {
            this.searchProjectParameter = searchProjectParameter;
        }
    }

    private String eCode;
    private boolean isDisplay;
    private boolean isstop;
    private String name;
    private String starttime;
    private String endtime;
    private String typeId;
    private String process;
    private String sgdwid;


    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ecode", eCode);
        map.put("groupCode", user.getGroupCode());
        map.put("groupId", user.getGroupId());
        // Paging is fixed: every request asks for page 1 of 10 rows, whatever page and rows were
        // given.
        map.put("pageNum", "1");
        map.put("pageSize", "10");

        return map;
    }
}

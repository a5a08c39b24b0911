/*
 * Builds the form fields for querying the sign-in records of a project for a chosen user's ecode,
 * either as a summary or as sign-in and sign-out entries. The constructor takes every value at
 * once. toMap sends the identity, mode flags and paging, then copies the non-empty search filters
 * under this request's own key names (projectName, startDate, typeId and so on). User and project
 * are optional: when either is null, its key is omitted rather than failing.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.ui.util.AesUtil;

import java.util.HashMap;
import java.util.Map;

public class GetProjectSignRecordsParameter implements RequestParameter.IRequestParameter {

    /**
     * The ecode of the user whose records are queried, sent as given, including null.
     */
    private String checkerEcode;
    /**
     * 当前登录用户
     */
    private User user;
    /**
     * 查询的项目
     */
    private Project project;
    /**
     * 查询的类型，true为汇总查询，false为签到签离查询
     */
    private boolean isQuerySummary = false;
    /**
     * 查询的是否为当前项目下的所有级别用户，true为项目班组级别用户，false为当前选择用户下的所有子用户
     */
    private boolean isByPeople = false;

    private int pageNo;
    private int pageSize;

    /**
     * May be null, in which case toMap sends no search filters.
     */
    private SearchProjectParameter searchProjectParameter;

    /**
     * 构造函数
     *
     * @param checkerEcode 查询的用户ecode
     * @param user         当前登录用户
     * @param project      查询的项目
     * @param isQuerySummary   查询的类型，true为汇总查询，false为签到签离查询
     * @param pageNo       查询的页码
     * @param pageSize     查询的每页大小
     * @param isByPeople             查询的是否为当前项目下的所有级别用户，true为项目班组级别用户，false为当前选择用户下的所有子用户
     */
    public GetProjectSignRecordsParameter(String checkerEcode,
                                          User user,
                                          Project project,
                                          boolean isQuerySummary,
                                          boolean isByPeople,
                                          int pageNo,
                                          int pageSize,
                                          SearchProjectParameter searchProjectParameter) {
        this.checkerEcode = checkerEcode;
        this.user = user;
        this.project = project;
        this.isQuerySummary = isQuerySummary;
        this.isByPeople = isByPeople;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.searchProjectParameter = searchProjectParameter;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        if (user != null) {
            // The id is encrypted with AesUtil before sending, as in the project list parameters.
            map.put("userId", AesUtil.encrypt(user.getId(), "YOUR_AES_KEY_16B"));
        }
        if (project != null) {
            map.put("projectId", project.getId());
        }
        map.put("checkerEcode", checkerEcode);
        // Booleans go out as the strings "true" or "false" through String.valueOf; for example, a
        // summary query sends isQuerySummary=true.
        map.put("isQuerySummary", String.valueOf(isQuerySummary));
        map.put("isByPeople", String.valueOf(isByPeople));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        if (searchProjectParameter != null) {
            String proName = searchProjectParameter.getProName();
            if (!StringUtil.isEmpty(proName)) {
                map.put("projectName", proName);
            }
            String proCode = searchProjectParameter.getProcode();
            if (!StringUtil.isEmpty(proCode)) {
                map.put("projectCode", proCode);
            }
            // Only the upper start and end bounds of the search are mapped, to startDate and
            // endDate. The lower bounds are not sent by this request.
            String startTimeUp = searchProjectParameter.getStartTimeUp();
            if (!StringUtil.isEmpty(startTimeUp)) {
                map.put("startDate", startTimeUp);
            }
            String endTimeUp = searchProjectParameter.getEndTimeUp();
            if (!StringUtil.isEmpty(endTimeUp)) {
                map.put("endDate", endTimeUp);
            }
            // A zero type or process means nothing was chosen and is left out; a type of 3 is sent
            // as typeId=3.
            if (searchProjectParameter.getProType() != 0) {
                map.put("typeId", String.valueOf(searchProjectParameter.getProType()));
            }
            if (searchProjectParameter.getProProcess() != 0) {
                map.put("processId", String.valueOf(searchProjectParameter.getProProcess()));
            }
            String datatype = searchProjectParameter.getDataType();
            if (!StringUtil.isEmpty(datatype)) {
                map.put("dataType", datatype);
            }
        }
        return map;
    }
}

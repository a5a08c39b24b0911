/*
 * Builds the parameter map for a paged wxzy list request, with the branch fixed by the constructor
 * used. The six-argument constructor sets isNew, which sends userid and paging plus optional
 * search filters. The other two constructors leave isNew false, and the user's role then decides
 * whether the request is scoped by sgdwid or by userid. Every map gets lonlat last.
 */
package com.zenbetia.xinao2.network.request;

import android.text.TextUtils;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao2.ui.util.DistanceUtil;

import java.util.HashMap;
import java.util.Map;

public class GetWxzyParameters implements RequestParameter.IRequestParameter {
    private int pageNum;
    private int pageSize;
    private User user;
    /**
     * True only when the six-argument constructor is passed true; the other constructors leave it
     * false, which selects the role-based branch.
     */
    private boolean isNew;
    private boolean isSp;
    private String sgdwid;
    private SearchProjectParameter searchProjectParameter;

    /**
     * Leaves pageNum and pageSize at 0, so both are sent as "0".
     */
    public GetWxzyParameters(User user) {
        this.user = user;
    }

    public GetWxzyParameters(User user, int pageNum, int pageSize, String sgdwid, boolean isNew, SearchProjectParameter searchProjectParameter) {
        this.user = user;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.isNew = isNew;
        this.sgdwid = sgdwid;
        if (searchProjectParameter != null) {
            this.searchProjectParameter = searchProjectParameter;
        }
    }

    public GetWxzyParameters(User user, String sgdwid, boolean isSp, int pageNum, int pageSize) {
        this.user = user;
        this.isSp = isSp;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.sgdwid = sgdwid;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();

        if (isNew) {
            map.put("userid", user.getId());
            map.put("pageSize", pageSize + "");
            map.put("pageNum", pageNum + "");
            // A null or empty sgdwid falls back to the user's group id.
            if (TextUtils.isEmpty(sgdwid)) {
                map.put("sgdwid", user.getGroupId());
            } else
                map.put("sgdwid", sgdwid);
            if (this.searchProjectParameter != null) {
                String name = searchProjectParameter.getProName();
                if (!StringUtil.isEmpty(name)) {
                    map.put("name", name);
                }
                if (searchProjectParameter.getProType() != 0) {
                    map.put("typeid", String.valueOf(searchProjectParameter.getProType()));
                }
                if (!TextUtils.isEmpty(searchProjectParameter.getCode())) {
                    map.put("code", searchProjectParameter.getCode());
                }
                int proProcess = searchProjectParameter.getProProcess();
                // Process 0 is sent as an empty processid value rather than being left out.
                if (proProcess==0) {
                    map.put("processid", "");
                } else {
                    map.put("processid", proProcess + "");
                }
            }
        } else {
            // A role string containing sgdz sends paging and userid only; any other role sends
            // sgdwid, with the same group-id fallback, plus paging and no userid. getRole must not
            // return null.
            if (!user.getRole().contains("sgdz")) {

                if (TextUtils.isEmpty(sgdwid)) {
                    map.put("sgdwid", user.getGroupId());
                } else
                    map.put("sgdwid", sgdwid);
                map.put("pageSize", pageSize + "");
                map.put("pageNum", pageNum + "");
            } else {
                map.put("pageSize", pageSize + "");
                map.put("pageNum", pageNum + "");
                map.put("userid", user.getId());
            }
        }
        // Appended in every branch, after the branch-specific keys.
        map.put("lonlat", DistanceUtil.getCurrentLocation());
        return map;
    }
}

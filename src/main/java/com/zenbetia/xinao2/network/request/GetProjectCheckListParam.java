/*
 * Builds the request parameters for a project check-list query in one of two modes, chosen by
 * which constructor was used. The two-argument constructor sets proid, and toMap then sends only
 * proid and userid. The six-argument constructor leaves proid at 0, and toMap then sends a paged
 * list query with a unit id and optional search filters. Both modes end by adding lonlat from
 * DistanceUtil.getCurrentLocation().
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

/**
 * 获取工程检查清单
 *
 */

public class GetProjectCheckListParam implements RequestParameter.IRequestParameter {
    /**
     * Stays 0 unless the two-argument constructor sets it; toMap uses single-project mode only for
     * values above 0, so passing 0 or a negative id falls back to the list query.
     */
    private int proid;
    private User user;
    private String sgdwid;
    private int pageNo;
    private int pageSize;
    private String location;
    private SearchProjectParameter searchProjectParameter;

    /**
     * A null searchProjectParameter leaves the field null, so toMap adds no name, typeid, code or
     * processid keys.
     */
    public GetProjectCheckListParam(User user, String sgdwid, String location, int pageNo, int pageSize, SearchProjectParameter searchProjectParameter) {
        this.user = user;
        this.location = location;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.sgdwid = sgdwid;
        if (searchProjectParameter != null) {
            this.searchProjectParameter = searchProjectParameter;
        }
    }
    public GetProjectCheckListParam(User user, int proid) {
        this.user = user;
        this.proid = proid;
    }


    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        if (proid > 0) {
            map.put("proid", String.valueOf(proid));
            map.put("userid", user.getId());
        } else {
            // A null or empty sgdwid is replaced by the user's group id, so the list query always
            // carries sgdwid.
            if (TextUtils.isEmpty(sgdwid)) {
                map.put("sgdwid", user.getGroupId());
            } else
                map.put("sgdwid", sgdwid);
            map.put("userid", user.getId());
            map.put("fquserid", user.getId());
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
                // Process 0 is still sent, as an empty processid, rather than being left out; a
                // process of 3 is sent as "3".
                if (proProcess==0) {
                    map.put("processid", "");
                } else {
                    map.put("processid", proProcess + "");
                }
            }
            map.put("pageNum", String.valueOf(pageNo));
            map.put("pageSize", String.valueOf(pageSize));
        }

        // Added after either branch, so single-project and list requests both carry lonlat.
        map.put("lonlat", DistanceUtil.getCurrentLocation());
        return map;
    }
}

/*
 * Builds a paged list query from the user id, group id, page number and size, optional filters
 * taken from a SearchProjectParameter, and the value of DistanceUtil.getCurrentLocation under
 * lonlat.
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

public class GetGxgkListParam implements RequestParameter.IRequestParameter {
    private User user;
    private int pageNo;
    private int pageSize;
    private SearchProjectParameter searchProjectParameter;

    /**
     * This constructor leaves pageNo and pageSize at 0 and the search null, so toMap sends pageNum
     * "0", pageSize "0" and no filters.
     */
    public GetGxgkListParam(User user) {
        this.user = user;
    }

    public GetGxgkListParam(User user, int pageNo, int pageSize, SearchProjectParameter searchProjectParameter) {
        super();
        this.user = user;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        if (searchProjectParameter != null) {
            this.searchProjectParameter = searchProjectParameter;
        }
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", user.getId());
        map.put("sgdwid", user.getGroupId());
        map.put("pageNum", pageNo + "");
        map.put("pageSize", pageSize + "");
        if (searchProjectParameter != null) {
            String proName = searchProjectParameter.getProName();
            if (!StringUtil.isEmpty(proName)) {
                map.put("name", proName);
            }
            // A type of 0 means no filter, and the key is then left out.
            if (searchProjectParameter.getProType() != 0) {
                map.put("typeid", String.valueOf(searchProjectParameter.getProType()));
            }
            if (!TextUtils.isEmpty(searchProjectParameter.getCode())) {
                map.put("code", searchProjectParameter.getCode());
            }

            // Unlike the other filters, processid is always sent once a search is given: 0 becomes
            // an empty value, and a value such as 5 becomes "5".
            int process = searchProjectParameter.getProProcess();
            if (process == 0) {
                map.put("processid", "");
            } else {
                map.put("processid", process + "");
            }
        }

        // Added whether or not a search is given.
        map.put("lonlat", DistanceUtil.getCurrentLocation());
        return map;
    }
}

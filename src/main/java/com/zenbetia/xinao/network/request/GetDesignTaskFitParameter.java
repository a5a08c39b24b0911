/*
 * Carries a refresh flag and paging values for a design-task matching list and emits them as the
 * isrefresh, pageno and pagesize strings.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 工程设计匹配
 *
 */

public class GetDesignTaskFitParameter implements RequestParameter.IRequestParameter {
    private String isrefresh;
    private int pageno;
    private int pagesize;

    public GetDesignTaskFitParameter(String isrefresh,int pageNo,int pageSize) {
        this.isrefresh = isrefresh;
        this.pageno = pageNo;
        this.pagesize = pageSize;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("isrefresh", isrefresh);
        // Ints become decimal text, e.g. pageNo 2 and pageSize 20 give "2" and "20".
        map.put("pageno", pageno+"");
        map.put("pagesize", pagesize+"");

        return map;
    }
}

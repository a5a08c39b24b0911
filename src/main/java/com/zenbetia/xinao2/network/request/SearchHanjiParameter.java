/*
 * Builds the parameter map for a paged hanji search. It uses string paging values, group fields,
 * two int switches and an optional map of extra search entries.
 */
package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class SearchHanjiParameter implements RequestParameter.IRequestParameter {
    private String pageNum;
    private String pageSize;
    private String type;
    private String groupCode;
    private String grouplev;
    private Map<String,String> searchParam=null;
    /**
     * Only the value 1 adds deviceTypeCode "1"; any other value leaves the key out.
     */
    private int types;
    /**
     * Only the value 1 adds hjType "1"; any other value leaves the key out.
     */
    private int hjType;
    public SearchHanjiParameter(String pageNum, String pageSize,String type,String groupCode,String grouplev,Map<String,String> searchParam,int types,int hjType){
        this.pageNum=pageNum;
        this.pageSize=pageSize;
        this.type=type;
        this.groupCode=groupCode;
        this.grouplev=grouplev;
        this.searchParam=searchParam;
        this.types = types;
        this.hjType = hjType;
    }
    @Override
    public Map<String, String> toMap() {
        Map<String,String> map=new HashMap<>();
        // Strings are put as given, so a null pageNum becomes a null value in the HashMap rather
        // than a missing key.
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        map.put("type",type);
        map.put("groupCode",groupCode);
        map.put("grouplev",grouplev);
        if (types == 1){
            map.put("deviceTypeCode","1");
        }
        if (hjType== 1){
            map.put("hjType","1");
        }
        // Extra entries are copied last, so an entry named pageNum or type replaces the value set
        // above; a null map adds nothing.
        if (searchParam!=null) {
            for (Map.Entry<String, String> entry : this.searchParam.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }
}

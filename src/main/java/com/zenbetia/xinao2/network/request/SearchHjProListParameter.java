/*
 * Builds a paged request map keyed by mcode and merges in optional extra search entries.
 */
package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class SearchHjProListParameter implements RequestParameter.IRequestParameter {
    private String pageNum;
    private String pageSize;
    private String mcode;
    private Map<String,String> searchParam;

    public SearchHjProListParameter(String pageNum, String pageSize, String mcode, Map<String,String> searchParam){
          this.mcode=mcode;
          this.searchParam=searchParam;
          this.pageNum=pageNum;
        this.pageSize=pageSize;
    }
    @Override
    public Map<String, String> toMap() {
        Map<String,String> map=new HashMap<>();
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        map.put("mcode",mcode);
        // Copied after the fixed keys, so an entry named pageNum, pageSize or mcode replaces the
        // constructor value; null adds nothing.
        if (searchParam!=null){
            for (Map.Entry<String,String> entry:searchParam.entrySet()){
                map.put(entry.getKey(),entry.getValue());
            }
        }
        return map;
    }
}

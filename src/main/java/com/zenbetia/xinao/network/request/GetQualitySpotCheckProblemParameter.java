/*
 * Holds the project id, gid and pval for looking up the problems of a quality spot-check item.
 * toMap copies them into the request map unchanged, including any null values.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 *  查看质量抽检分项问题参数
 */

public class GetQualitySpotCheckProblemParameter implements RequestParameter.IRequestParameter {


    private String proid;
    private String gid;
    private String pval;

    public GetQualitySpotCheckProblemParameter(String proid,String gid,String pval) {
        this.proid = proid;
        this.gid = gid;
        this.pval = pval;

    }
    /**
     * 转换为map
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();

        // gid is sent under the key qcid.
        map.put("qcid",gid);
        map.put("proid", proid);
        map.put("pval", pval);


        return map;
    }

}

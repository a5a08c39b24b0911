/*
 * Builds the two form fields for an application: the project id as given, and a short type code
 * looked up from the display name passed in.
 */
package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class ApplyWxzyParameters implements RequestParameter.IRequestParameter {
    private String pid;
    private String dname;

    public ApplyWxzyParameters(String proid, String dname) {
        pid = proid;
        this.dname = dname;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("proid", pid);
        map.put("dname", getWxzyType());
        return map;
    }

    /**
     * 将危险作业名称转换为接口使用的类型编码
     */
    private String getWxzyType() {
        String type = null;
        // A switch on a String throws NullPointerException when dname is null. A name outside the
        // five cases leaves type null, so toMap then puts a null dname value.
        switch (dname){
            case "外挂管吊板":
                type = "wggdb";
                break;
            case "大型设备吊装":
                type = "dxsbdz";
                break;
            case "深基坑开挖":
                type = "sjkkw";
                break;
            case "受限空间焊接":
                type = "sxkjhj";
                break;
            case "带气作业":
                type = "rqgcdqzy";
                break;
        }
        return type;
    }
}

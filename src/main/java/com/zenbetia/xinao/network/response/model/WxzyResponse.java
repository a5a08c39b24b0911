/*
 * Declares twenty private string fields and no methods or constructors, so only reflection or code
 * inside the class can read or set them.
 */
package com.zenbetia.xinao.network.response.model;

public class WxzyResponse {

    private String starttime;
    private String dangerFile;
    private String groupid;
    private String proid;
    private String operators;
    private String jl;
    private String engineer;
    private String endtime;
    private String gjjscs;
    private String userid;
    private String username;
    private String wxzybs;
    private String proaddress;
    private String wxzydid;
    private String manager;
    private String safeDirector;
    private String dangerlev;
    private String proname;
    private String xcglyfzr;
    /**
     * Typed as a single String, not a collection.
     */
    private String dicList;

}

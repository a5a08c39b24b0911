/*
 * Builds the request map for a lookup by ecode: a where clause matching that code and excluding
 * rows whose delflag is X, plus fixed flags.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class GetLySgteamParameter implements RequestParameter
        .IRequestParameter {
    private String ecode;

    public GetLySgteamParameter(String ecode) {
        this.ecode = ecode;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // Double single quotes so the code cannot break out of the SQL literal
        String safeEcode = ecode == null ? null : ecode.replace("'", "''");
        // A null ecode becomes the text ecode='null', since concatenation prints null.
        map.put("where", "ecode='" + safeEcode + "' and ifnull(delflag,'')<>'X'");
        map.put("f", "json");
        map.put("isNoCanReplace", "1");

        return map;
    }
}

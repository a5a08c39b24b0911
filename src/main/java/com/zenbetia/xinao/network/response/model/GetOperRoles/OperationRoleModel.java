/*
 * One operation entry whose roles arrive as a single comma-separated string and are split into a
 * list on demand.
 */
package com.zenbetia.xinao.network.response.model.GetOperRoles;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.z3app.android.util.StringUtil;

import java.util.Arrays;
import java.util.List;

public class OperationRoleModel extends AServerModel {
    private String key;
    private String name;
    private String roles;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    /**
     * Blank input gives null, not an empty list. Otherwise "a,b," yields [a, b] because split
     * drops trailing empties, while spaces are kept. The result is a fixed-size list, so add or
     * remove throws.
     */
    public List<String> getRoles() {
        if (StringUtil.isBlank(roles)) {
            return null;
        }
        String[] arr = roles.split(",");
        return Arrays.asList(arr);
    }
}

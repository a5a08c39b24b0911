/*
 * Holds the server's "opers" list of OperationRoleModel entries and can fold it into a map from
 * each entry's key to its role list.
 */
package com.zenbetia.xinao.network.response.model.GetOperRoles;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.util.ListUtil;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetOperRolesResponse extends AServerResponse {
    @SerializedName("opers")
    private List<OperationRoleModel> operation2Roles;

    public List<OperationRoleModel> getOperation2Roles() {
        return operation2Roles;
    }

    /**
     * Builds a new HashMap on each call. Entries whose getRoles() result ListUtil.isEmpty rejects
     * are skipped, and a repeated key keeps the last entry's roles. The opers list must be
     * present, since a null list fails in the loop.
     */
    public Map<String, List<String>> toMap(){
        Map<String, List<String>> map = new HashMap<>();
        for (OperationRoleModel model : operation2Roles) {
            String key = model.getKey();
            if(!ListUtil.isEmpty(model.getRoles())){
                map.put(key, model.getRoles());
            }
        }
        return map;
    }
}

/*
 * Builds the parameter map for a paged project list of one function type, with optional search
 * filters and a flag for the simple process. Most numeric and text values go through
 * AesUtil.encodeURIComponent before they enter the map. The user id goes through AesUtil.encrypt,
 * and the name filter is sent as given. The location is read from DistanceUtil each time toMap
 * runs.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.zenbetia.xinao2.ui.util.DistanceUtil;

import java.util.HashMap;
import java.util.Map;

public class GetThreeFunctionProjectListParameter implements RequestParameter.IRequestParameter {

    private User user;

    private int page;

    private int rows;

    private int functionType;

    private SearchProjectParameter searchProjectParameter;

    private boolean isSimpleProcess;


    public GetThreeFunctionProjectListParameter(User user,
                                                int page,
                                                int rows,
                                                SearchProjectParameter parameter,
                                                int functionType,
                                                boolean isSimpleProcess) {
        this.user = user;
        this.page = page;
        this.rows = rows;
        this.functionType = functionType;
        if (parameter != null) {
            this.searchProjectParameter = parameter;
        }
        this.isSimpleProcess = isSimpleProcess;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", AesUtil.encrypt(user.getId(), "AES_KEY_PLACEHOLDER"));
        map.put("rows", AesUtil.encodeURIComponent(String.valueOf(rows)));
        map.put("page", AesUtil.encodeURIComponent(String.valueOf(page)));
        map.put("type", AesUtil.encodeURIComponent(String.valueOf(functionType)));
        // The state key is always present and always carries an empty value.
        map.put("state", "");
        // ecode is added only when the role is "ysfzr" and the function type is 3. getRole() must
        // not return null here, because equals is called on it.
        if(user.getRole().equals("ysfzr") && functionType==3){
            map.put("ecode",user.getEcode());
        }
        if (searchProjectParameter != null) {
            String name = searchProjectParameter.getProName();
            if (!StringUtil.isEmpty(name)) {
                // The name filter is the only value put in as given, without encodeURIComponent.
                map.put("name", name);
            }
            // A zero process or type means no filter, so its key is left out of the map.
            if (searchProjectParameter.getProProcess() != 0) {
                map.put("process", AesUtil.encodeURIComponent(String.valueOf(searchProjectParameter
                        .getProProcess())));
            }
            if (searchProjectParameter.getProType() != 0) {
                map.put("typeid", AesUtil.encodeURIComponent(String.valueOf(searchProjectParameter
                        .getProType())));
            }

            String proCode = searchProjectParameter.getProcode();
            if (!StringUtil.isEmpty(proCode)) {
                map.put("procode", AesUtil.encodeURIComponent(proCode));
            }
            String code = searchProjectParameter.getCode();
            if (!StringUtil.isEmpty(code)) {
                map.put("code", AesUtil.encodeURIComponent(code));
            }
        }
        map.put("lonlat", AesUtil.encodeURIComponent(DistanceUtil.getCurrentLocation()));
        // issimple is "1" for the simple process and "0" otherwise.
        map.put("issimple", isSimpleProcess ? "1" : "0");
        return map;
    }
}

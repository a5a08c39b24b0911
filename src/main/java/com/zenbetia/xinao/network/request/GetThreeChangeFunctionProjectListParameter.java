/*
 * Builds the string parameter map for a paged request that lists projects of one function type.
 * Optional search filters are added only when they carry a value. The caller supplies the user,
 * page, page size, an optional SearchProjectParameter and the type. toMap reads these fields and
 * also asks DistanceUtil for the current location each time it runs, so two calls on the same
 * object can yield different lonlat values.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.zenbetia.xinao2.ui.util.DistanceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 三种变更项目
 */
public class GetThreeChangeFunctionProjectListParameter implements RequestParameter.IRequestParameter {

    private User user;

    private int page;

    private int rows;

    private int functionType;

    private String ecode;

    private SearchProjectParameter searchProjectParameter;


    public GetThreeChangeFunctionProjectListParameter(User user,
                                                      int page,
                                                      int rows,
                                                      SearchProjectParameter parameter,
                                                      int functionType,
                                                      String ecode) {
        this.user = user;
        this.page = page;
        this.rows = rows;
        this.functionType = functionType;
        this.ecode = ecode;
        // A null parameter leaves searchProjectParameter null, which toMap treats as having no
        // search filters at all.
        if (parameter != null) {
            this.searchProjectParameter = parameter;
        }
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // The user id is passed through AesUtil.encrypt with a fixed key string. The paging values
        // and type are sent as plain decimal text, so page 2 and rows 20 become "2" and "20".
        map.put("userid", AesUtil.encrypt(user.getId(), "AES_KEY_PLACEHOLDER"));
        map.put("rows", String.valueOf(rows));
        map.put("page", String.valueOf(page));
        map.put("type", String.valueOf(functionType));
        map.put("num", "0");
        if (searchProjectParameter != null) {
            String name = searchProjectParameter.getProName();
            if (!StringUtil.isEmpty(name)) {
                map.put("name", name);
            }

            String creater = searchProjectParameter.getPeopleName();
            if (!StringUtil.isEmpty(creater)) {
                map.put("userName", creater);
            }

            // A zero type or process means no filter, so the key is left out rather than sent as
            // "0". The StringUtil.isEmpty checks do the same job for the text filters.
            if (searchProjectParameter.getProType() != 0) {
                map.put("typeid", String.valueOf(searchProjectParameter.getProType()));
            }

            if (searchProjectParameter.getProProcess() != 0) {
                map.put("process", String.valueOf(searchProjectParameter.getProProcess()));
            }

            String proCode = searchProjectParameter.getProcode();
            if (!StringUtil.isEmpty(proCode)) {
                map.put("procode", proCode);
            }
            String code = searchProjectParameter.getCode();
            if (!StringUtil.isEmpty(code)) {
                map.put("code", code);
            }
            // The ecode key here comes from the search parameter, so it is sent only when the
            // search parameter carries a non-empty ecode.
            String orgCode = searchProjectParameter.getEcode();
            if (!StringUtil.isEmpty(orgCode)) {
                map.put("ecode",orgCode);
            }
        }
        // lonlat is added last and is present whether or not any filters were set.
        map.put("lonlat", DistanceUtil.getCurrentLocation());
        return map;
    }
}

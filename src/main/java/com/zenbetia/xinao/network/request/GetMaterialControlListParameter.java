/*
 * Builds the paged request map for a material control list. The user's id is sent encrypted with
 * AesUtil and the user's ecode is sent plain. Any filled fields of an optional
 * SearchProjectParameter are added as filters. The user must be non-null when toMap runs.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.ui.util.AesUtil;

import java.util.HashMap;
import java.util.Map;

public class GetMaterialControlListParameter implements RequestParameter
        .IRequestParameter {
    private User user;
    private int page;
    private int rows;
    private SearchProjectParameter searchProjectParameter;

    public GetMaterialControlListParameter(User user, int page, int
                                         rows,
                                         SearchProjectParameter searchProjectParamer) {
        this.user = user;
        this.page = page;
        this.rows = rows;
        // Passing null leaves the field null, which toMap reads as no filters.
        if (searchProjectParamer != null) {
            this.searchProjectParameter = searchProjectParamer;
        }
    }


    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", AesUtil.encrypt(user.getId(), "AES_KEY_16_CHARS"));
        // page and rows are sent as decimal text with no range check, so 0 or negative values
        // reach the server unchanged.
        map.put("page", String.valueOf(page));
        map.put("rows", String.valueOf(rows));
        map.put("ecode", user.getEcode());
        if (null != searchProjectParameter) {

            String proName = searchProjectParameter.getProName();
            if (!StringUtil.isEmpty(proName)) {
                map.put("name", proName);
            }
            // A project type of 0 means no type filter, so typeid is left out; empty strings are
            // skipped the same way for the text filters.
            if (searchProjectParameter.getProType() != 0) {
                map.put("typeid", String.valueOf(searchProjectParameter.getProType()));
            }
            String procode = searchProjectParameter.getProcode();
            if (!StringUtil.isEmpty(procode)) {
                map.put("procode", procode);
            }
            String code = searchProjectParameter.getCode();
            if (!StringUtil.isEmpty(code)) {
                map.put("code", code);
            }

        }

        return map;

    }
}

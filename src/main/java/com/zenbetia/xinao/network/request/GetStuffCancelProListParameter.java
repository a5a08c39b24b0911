/*
 * Builds the form fields for a paged, filterable project list request from the user, paging values
 * and an optional search object. toMap sends the encrypted user id, page, rows and the user's
 * ecode. It then adds the non-empty name, code and project code and any nonzero type, and ends
 * with the current location, so the user must be non-null.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.zenbetia.xinao2.ui.util.DistanceUtil;

import java.util.HashMap;
import java.util.Map;

public class GetStuffCancelProListParameter implements RequestParameter.IRequestParameter {
    private User user;
    private int page;
    private int rows;


    public GetStuffCancelProListParameter(User user, int page, int rows, SearchProjectParameter searchProjectParamer) {
        this.user = user;
        this.page = page;
        this.rows = rows;

        // A null search object leaves the field null, and toMap then sends no filters.
        if (searchProjectParamer != null) {
            searchProjectParameter = searchProjectParamer;
        }
    }



    private SearchProjectParameter searchProjectParameter;

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", AesUtil.encrypt(user.getId(), "YOUR_AES_KEY_16B"));
        map.put("page", String.valueOf(page));
        map.put("rows", String.valueOf(rows));
        map.put("ecode", user.getEcode());

        if (searchProjectParameter != null) {
            String proname = searchProjectParameter.getProName();
            if (!StringUtil.isEmpty(proname)) {
                map.put("name", proname);
            }
            // A type of 0 means none was chosen and is left out.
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
        // The location from DistanceUtil is sent under the key loglat and is read when toMap runs.
        map.put("loglat", DistanceUtil.getCurrentLocation());
        return map;
    }
}

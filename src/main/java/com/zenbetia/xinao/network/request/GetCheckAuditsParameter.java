/*
 * Builds one page of the check-audit list query: the user's ecode, the user id encrypted through
 * AesUtil, and the page number and size.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.ui.util.AesUtil;

import java.util.HashMap;
import java.util.Map;

public class GetCheckAuditsParameter implements RequestParameter.IRequestParameter {
    private User user;
    private int page;
    private int pageSize;

    public GetCheckAuditsParameter(User user, int page, int pageSize) {
        this.user = user;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("ecode", user.getEcode());
        params.put("userid", AesUtil.encrypt(user.getId(),"abcderf123456789"));
        // Page 2 with size 20 goes out as pageno=2 and pagesize=20.
        params.put("pageno", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        return params;
    }
}

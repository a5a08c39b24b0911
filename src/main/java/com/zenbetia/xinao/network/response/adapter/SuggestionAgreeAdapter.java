/*
 * Reads the updated agree count from the response to a suggestion agree post.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.network.response.model.GetReplyList.SuggestionComment;
import com.zenbetia.xinao.network.response.model.yhjyDZ.PostSuggestionAgreeResponse;

public class SuggestionAgreeAdapter extends AModelAdapter<SuggestionComment, ABusinessModel> {

    private static SuggestionAgreeAdapter instance = new SuggestionAgreeAdapter();

    public static SuggestionAgreeAdapter getInstance() {
        return instance;
    }

    /**
     * Returns the server's agree count unchanged; no business model is built.
     */
    public int adapt(PostSuggestionAgreeResponse response) {
        return response.getAgreeCount();
    }

    /**
     * Only the response overload yields data; this per-item conversion is marked deprecated and
     * returns null.
     */
    @Override
    @Deprecated
    public ABusinessModel adapt(SuggestionComment serverModel) {
        return null;
    }
}

/*
 * Converts a reply-list response into Comments business objects and attaches each reply's photos
 * as SpotFile URLs. The overload adapt(GetSuggestionCommentResponse) stores the response's base
 * URL in the singleton's baseUrl field, then adapts each comment. adaptSpotFiles builds each
 * comment's photo URLs from that field. Calling adapt(SuggestionComment) on its own reuses the
 * base URL from the last response-level call.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.suggestion.Comments;
import com.zenbetia.xinao.network.response.model.GetReplyList.GetSuggestionCommentResponse;
import com.zenbetia.xinao.network.response.model.GetReplyList.SuggestionComment;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends AModelAdapter<SuggestionComment, Comments> {
    private static CommentAdapter instance = new CommentAdapter();
    private String baseUrl;

    public static CommentAdapter getInstance() {
        return instance;
    }

    /**
     * The output keeps the server's comment order; unlike the issues adapter, this method does not
     * sort.
     */
    public List<Comments> adapt(GetSuggestionCommentResponse response) {
        baseUrl = response.getBaseUrl();
        List<SuggestionComment> serverComments = response.getComments();
        List<Comments> comments = new ArrayList<Comments>();
        for (SuggestionComment serverModel : serverComments) {
            comments.add(adapt(serverModel));
        }

        return comments;
    }

    @Override
    public Comments adapt(SuggestionComment serverModel) {
        Comments comments = new Comments();
        comments.setId(serverModel.getGid());
        comments.setCreatedOn(serverModel.getReplytime());
        User user = new User();
        user.setId(serverModel.getReplyerid());
        user.setRealName(serverModel.getReplyer());
        comments.setCreatedBy(user);
        comments.setContent(serverModel.getContent());
        adaptSpotFiles(comments, serverModel);
        return comments;
    }

    private void adaptSpotFiles(Comments comments, SuggestionComment serverModel) {
        List<String> photos = serverModel.getPhotos();
        for (String photo : photos) {
            // Base "files" and photo "p.png" give "files/p.png", and each file is tagged with the
            // literal "photo".
            String url = baseUrl + "/" + photo;
            comments.addSpotFile(new SpotFile(url, "photo"));
        }
    }
}

/*
 * Converts the suggestion-list response into business Suggestion objects with creator, adopter and
 * photo attachments. adapt(GetSuggestionResponse) first stores the response's base URL in the
 * singleton's baseUrl field. It then converts each server suggestion with the per-item adapt and
 * applies the response-wide adopt permission to it. adaptSpotFiles reads the stored base URL to
 * build photo addresses, so the per-item path depends on the last response handled.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.response.model.GetYHJYList.GetSuggestionResponse;
import com.zenbetia.xinao.network.response.model.GetYHJYList.Suggestion;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends AModelAdapter<Suggestion, com.zenbetia.xinao.model.business.suggestion.Suggestion> {

    private static SuggestionAdapter instance = new SuggestionAdapter();

    /**
     * Set by adapt(GetSuggestionResponse) and read by adaptSpotFiles; it holds the base URL of
     * whichever response was converted last.
     */
    private String baseUrl;

    public static SuggestionAdapter getInstance() {
        return instance;
    }

    public List<com.zenbetia.xinao.model.business.suggestion.Suggestion> adapt(GetSuggestionResponse response) {
        baseUrl = response.getBaseUrl();
        List<Suggestion> serverSuggestions = response.getSuggestions();
        List<com.zenbetia.xinao.model.business.suggestion.Suggestion> suggestions = new ArrayList<>();
        // Adopt permission is read once from the response's canOper, not per suggestion: "1" in
        // any letter case gives every suggestion canAdopt true, and anything else gives false.
        boolean isCanAdopt = "1".equalsIgnoreCase(response.getCanOper());
        for (Suggestion serverModel : serverSuggestions) {
            com.zenbetia.xinao.model.business.suggestion.Suggestion suggestion = adapt(serverModel);
            suggestion.setCanAdopt(isCanAdopt);
            suggestions.add(suggestion);
        }
        return suggestions;
    }

    @Override
    public com.zenbetia.xinao.model.business.suggestion.Suggestion adapt(Suggestion serverModel) {
        com.zenbetia.xinao.model.business.suggestion.Suggestion suggestion = new com.zenbetia.xinao.model.business.suggestion.Suggestion();
        suggestion.setId(serverModel.getGid());
        suggestion.setCreatedOn(serverModel.getCreatetime());
        User user = new User();
        user.setId(serverModel.getCreatorid());
        user.setRealName(serverModel.getCreator());
        suggestion.setCreatedBy(user);
        suggestion.setTitle(serverModel.getTitle());
        suggestion.setContent(serverModel.getContent());
        suggestion.setReplyCount(serverModel.getReplycount());
        // A fresh User keeps the adopter separate from the creator object already set on the
        // suggestion.
        user = new User();
        user.setId(serverModel.getAdopterid());
        user.setRealName(serverModel.getAdopter());
        suggestion.setAdoptedBy(user);
        suggestion.setAdoptedOn(serverModel.getAdopttime());
        suggestion.setAgreeCount(serverModel.getAgreeCount());
        // Uses the same "1" test as canOper: an isadopt value of "1" marks the suggestion adopted.
        suggestion.setAdopted("1".equalsIgnoreCase(serverModel.getIsadopt()));
        suggestion.setLike(serverModel.isLike());

        suggestion.setName(serverModel.getName());
        suggestion.setCode(serverModel.getCode());
        suggestion.setValue(serverModel.getValue());
        suggestion.setValuedes(serverModel.getValuedes());
        adaptSpotFiles(suggestion, serverModel);
        return suggestion;
    }

    private void adaptSpotFiles(com.zenbetia.xinao.model.business.suggestion.Suggestion suggestion, Suggestion serverModel) {
        List<String> photos = serverModel.getPhotos();
        // Each photo name becomes baseUrl + "/" + name and is added as a spot file of type
        // "photo"; for example, base "files" and "a.jpg" give "files/a.jpg".
        for (String photo : photos) {
            String url = baseUrl + "/" + photo;
            suggestion.addSpotFile(new SpotFile(url, "photo"));
        }
    }
}

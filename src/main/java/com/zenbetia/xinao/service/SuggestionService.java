/*
 * Sends suggestion requests to the server: listing suggestions and their comments, uploading new
 * suggestions and comments, agreeing with a record and adopting a suggestion. The four query
 * methods each give RequestExecutor an anonymous ARequestCallback. That callback supplies a
 * parameter object, a URL from ServiceUrlManager, an error message string, a ResponseEventStatus
 * id and the response class, and every one reports isPost false. The two upload methods skip the
 * callback and pass one zip file plus the parameter's map to FileUploader. All methods return
 * nothing, so any result must come from the executor or uploader, not from the call.
 */
package com.zenbetia.xinao.service;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.suggestion.Comments;
import com.zenbetia.xinao.model.business.suggestion.Suggestion;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.FileUploader;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.AdoptSuggestionParameter;
import com.zenbetia.xinao.network.request.GetSuggestionCommentParameter;
import com.zenbetia.xinao.network.request.GetSuggestionsParameter;
import com.zenbetia.xinao.network.request.PostSuggestionAgreeParameter;
import com.zenbetia.xinao.network.request.UploadNewSuggestionParameter;
import com.zenbetia.xinao.network.request.UploadSuggestionCommentParameter;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.GetReplyList.GetSuggestionCommentResponse;
import com.zenbetia.xinao.network.response.model.GetYHJYList.GetSuggestionResponse;
import com.zenbetia.xinao.network.response.model.yhjyDZ.PostSuggestionAgreeResponse;

import java.util.ArrayList;
import java.util.List;

public class SuggestionService {
	/**
	 * Created eagerly when the class loads, so getInstance needs no null check.
	 */
	private static SuggestionService instance = new SuggestionService();

	private SuggestionService() {
	}

	public static SuggestionService getInstance() {
		return instance;
	}

	/**
	 * 获取指定创建人员（user）创建的优化建议。
	 */
	public void getSuggestionList(final User user) {
		RequestExecutor.execute(new ARequestCallback<GetSuggestionResponse>() {
			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				// The parameter object is built only when the executor calls prepareParameters,
				// from the user captured at call time.
				return new GetSuggestionsParameter(user);
			}

			@Override
			public String getUrl() {
				return ServiceUrlManager.getSuggestionListUrl();
			}

			@Override
			public String getErrorMessage() {
				// Read from string resources each time the executor asks for the failure text.
				return HostApplication.getApplication().getString(R.string.suggestions_get_suggestions_fail);
			}

			@Override
			public int getEventId() {
				// Tags this reply so it can be told apart from the other suggestion requests,
				// which use different ids.
				return ResponseEventStatus.SUGGESTION_GET_LIST;
			}

			@Override
			public Class<GetSuggestionResponse> getResponseClass() {
				return GetSuggestionResponse.class;
			}

			@Override
			public boolean isPost() {
				// A GET, like every other callback in this file.
				return false;
			}
		});
	}

	public void uploadNewSuggestion(final Suggestion suggestion, final String zipFilePath) {
		List<SpotFile> spotFiles = new ArrayList<>();
		// The list holds exactly one entry, the zip at the given path, typed "zip".
		spotFiles.add(new SpotFile(zipFilePath, "zip"));

		UploadNewSuggestionParameter parameter = new UploadNewSuggestionParameter(suggestion);

		// The suggestion's fields travel as the map from toMap alongside the file. No event id or
		// error message is given here.
		FileUploader.execute(spotFiles, ServiceUrlManager.getAddSuggestionUrl(), parameter.toMap());
	}

	public void uploadNewComment(final Comments comment, final String zipFilePath) {
		List<SpotFile> spotFiles = new ArrayList<>();
		spotFiles.add(new SpotFile(zipFilePath, "zip"));

		UploadSuggestionCommentParameter parameter = new UploadSuggestionCommentParameter(comment);

		// Same upload path as a new suggestion, but with the comment's fields and the comment URL.
		FileUploader.execute(spotFiles, ServiceUrlManager.getAddSuggestionCommentUrl(), parameter.toMap());
	}

	public void getSuggestionComments(final Suggestion suggestion) {
		RequestExecutor.execute(new ARequestCallback<GetSuggestionCommentResponse>() {
			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				// Comments are requested for the given suggestion, whose fields
				// GetSuggestionCommentParameter reads.
				return new GetSuggestionCommentParameter(suggestion);
			}

			@Override
			public String getUrl() {
				return ServiceUrlManager.getSuggestionCommentUrl();
			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.suggestions_get_comments_fail);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.SUGGESTION_GET_COMMENT;
			}

			@Override
			public Class<GetSuggestionCommentResponse> getResponseClass() {
				return GetSuggestionCommentResponse.class;
			}

			@Override
			public boolean isPost() {
				return false;
			}
		});
	}

	public void postSuggestionAgree(final User user, final String recordId, final boolean isForSuggestion) {
		RequestExecutor.execute(new ARequestCallback<PostSuggestionAgreeResponse>() {
			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				// isForSuggestion is passed through to the parameter along with the record id.
				return new PostSuggestionAgreeParameter(user, recordId, isForSuggestion);
			}

			@Override
			public String getUrl() {
				return ServiceUrlManager.getPostSuggestionAgreeUrl();
			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.suggestions_post_agree_fail);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.SUGGESTION_POST_AGREE;
			}

			@Override
			public Class<PostSuggestionAgreeResponse> getResponseClass() {
				return PostSuggestionAgreeResponse.class;
			}

			@Override
			public boolean isPost() {
				// Still sent with isPost false, even though the method name says post.
				return false;
			}
		});
	}

	/**
	 * 采纳优化建议
	 *
	 */
	public void adoptSuggestion(final User user, final String suggestionId) {
		RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				// The adopting user and the suggestion id form the whole request.
				return new AdoptSuggestionParameter(user, suggestionId);
			}

			@Override
			public String getUrl() {
				return ServiceUrlManager.getAdoptSuggestionUrl();
			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.suggestions_adopt_suggestion_fail);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.SUGGESTION_ADOPT;
			}

			@Override
			public Class<AServerResponse> getResponseClass() {
				return AServerResponse.class;
			}

			@Override
			public boolean isPost() {
				return false;
			}
		});
	}
}

/*
 * Builds one read-only section view for each kind of process record, using the
 * event_process_detail_section layout. Each getFilledView overload inflates a fresh view, fills in
 * the title, author, time and comment rows, hides the rows that have nothing to show, and tags the
 * view with the record it came from. Records that carry spot info go through fillPhotos, which
 * either hides the photo grid or wires it so that a tap opens PhotoHistoryViewerActivity at the
 * tapped image. The class keeps no state, so one instance, reached through getInstance, is shared.
 */
package com.zenbetia.xinao.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.PhotoHistoryItemGridAdapter;
import com.zenbetia.xinao.model.business.spot.event.ASpotEvent;
import com.zenbetia.xinao.model.business.spot.event.QualityChangeRefineResult;
import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.event.SpotEventSign;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.ui.common.photo.PhotoHistoryViewerActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.z3app.android.util.StringUtil;

import java.util.List;

public class EventProcessDetailSectionView {
	/**
	 * The instance is created eagerly, and because the class has no fields it can serve every
	 * caller.
	 */
	private static EventProcessDetailSectionView instance = new EventProcessDetailSectionView();

	public static EventProcessDetailSectionView getInstance() {
		return instance;
	}

	public View getFilledView(final Activity activity, String sectionTitle,
			ASpotEvent event, final SingleSpotInfo spotInfo) {
		// The view is inflated without a parent, so the caller must add it to a container. Layout
		// params from the root of the XML are not applied.
		View view = activity.getLayoutInflater().inflate(
				R.layout.event_process_detail_section, null, false);
		TextView tvSectionTitle = view
				.findViewById(R.id.tv_section_title);
		tvSectionTitle.setText(sectionTitle);

		TextView tvCreatedBy = view.findViewById(R.id.tv_uploaded_by);
		TextView tvUploadedOn = view.findViewById(R.id.tv_uploaded_on);
		TextView tvComments = view.findViewById(R.id.tv_comments);
		TextView tvComments2 = view.findViewById(R.id.tv_comments2);
		PhotoHistoryItemGridView gridViewPhoto = view
				.findViewById(R.id.gridview_photo_item);

		// The event, its raiser and its comments must be non-null, because each is dereferenced
		// without a check. The comment text is trimmed before it is shown.
		tvCreatedBy.setText(event.getRaisedBy().getRealName());
		tvUploadedOn.setText(event.getCreatedOn());
		tvComments.setText(event.getComments().trim());
		// This overload never uses the second comment row.
		tvComments2.setVisibility(View.GONE);

		// With no spot info there are no photos to show, so the grid is hidden instead of being
		// filled.
		if (spotInfo == null) {
			gridViewPhoto.setVisibility(View.GONE);
		} else {
			fillPhotos(activity, gridViewPhoto, spotInfo);
		}

		// The tag lets a click handler get the source record back with getTag.
		view.setTag(event);
		return view;
	}

	public View getFilledView(final Activity activity, String sectionTitle,
			QualityChangeRefineResult refineResult) {
		View view = activity.getLayoutInflater().inflate(
				R.layout.event_process_detail_section, null, false);
		TextView tvSectionTitle = view
				.findViewById(R.id.tv_section_title);
		tvSectionTitle.setText(sectionTitle);

		TextView tvCreatedBy = view.findViewById(R.id.tv_uploaded_by);
		TextView tvUploadedOn = view.findViewById(R.id.tv_uploaded_on);
		TextView tvComments = view.findViewById(R.id.tv_comments);
		TextView tvComments2 = view.findViewById(R.id.tv_comments2);
		// The second row shows check opinions here, and this background sets it apart from the
		// main comment.
		tvComments2.setBackgroundResource(R.drawable.css_bg_round_transparent);
		PhotoHistoryItemGridView gridViewPhoto = view
				.findViewById(R.id.gridview_photo_item);

		tvCreatedBy.setText(refineResult.getCreatedBy().getRealName());
		tvUploadedOn.setText(refineResult.getCreatedOn());
		// Without spot info the comment row is left at the layout's default text.
		if (refineResult.getSpotInfo() != null)
			tvComments.setText(refineResult.getSpotInfo().getComments().trim());
		// An empty opinion list builds an empty string, which is blank, so the row is hidden.
		String opinions = getCheckOpinions(refineResult);
		if (StringUtil.isBlank(opinions))
			tvComments2.setVisibility(View.GONE);
		else
			tvComments2.setText(opinions);

		if (refineResult.getSpotInfo() == null) {
			gridViewPhoto.setVisibility(View.GONE);
		} else {
			fillPhotos(activity, gridViewPhoto, refineResult.getSpotInfo());
		}

		view.setTag(refineResult);
		return view;
	}

	public View getFilledView(final Activity activity, String sectionTitle,
			SpotEventInvitationReply reply) {
		View view = activity.getLayoutInflater().inflate(
				R.layout.event_process_detail_section, null, false);
		TextView tvSectionTitle = view
				.findViewById(R.id.tv_section_title);
		// A blank title hides the title row and shows the section delimiter in its place, so
		// consecutive records read as one continued section.
		if (StringUtil.isBlank(sectionTitle)) {
			tvSectionTitle.setVisibility(View.GONE);
			LinearLayout layout = view
					.findViewById(R.id.layout_section_delimeter);
			layout.setVisibility(View.VISIBLE);
		} else
			tvSectionTitle.setText(sectionTitle);

		TextView tvCreatedBy = view.findViewById(R.id.tv_uploaded_by);
		TextView tvUploadedOn = view.findViewById(R.id.tv_uploaded_on);
		TextView tvComments = view.findViewById(R.id.tv_comments);
		TextView tvComments2 = view.findViewById(R.id.tv_comments2);
		PhotoHistoryItemGridView gridViewPhoto = view
				.findViewById(R.id.gridview_photo_item);
		// Invitation replies never have photos or opinions, so both rows are hidden up front.
		gridViewPhoto.setVisibility(View.GONE);
		tvComments2.setVisibility(View.GONE);

		tvCreatedBy.setText(reply.getFrom().getRealName());
		tvUploadedOn.setText(reply.getReplyTime());
		tvComments.setText(reply.getComments());

		view.setTag(reply);
		return view;
	}

	public View getFilledView(final Activity activity, String sectionTitle,
			SpotEventSign sign) {
		View view = activity.getLayoutInflater().inflate(
				R.layout.event_process_detail_section, null, false);
		TextView tvSectionTitle = view
				.findViewById(R.id.tv_section_title);
		if (StringUtil.isBlank(sectionTitle)) {
			tvSectionTitle.setVisibility(View.GONE);
			LinearLayout layout = view
					.findViewById(R.id.layout_section_delimeter);
			layout.setVisibility(View.VISIBLE);
		} else
			tvSectionTitle.setText(sectionTitle);

		TextView tvCreatedBy = view.findViewById(R.id.tv_uploaded_by);
		TextView tvUploadedOn = view.findViewById(R.id.tv_uploaded_on);
		TextView tvComments = view.findViewById(R.id.tv_comments);
		TextView tvComments2 = view.findViewById(R.id.tv_comments2);
		PhotoHistoryItemGridView gridViewPhoto = view
				.findViewById(R.id.gridview_photo_item);
		// Signatures carry neither photos nor opinions.
		gridViewPhoto.setVisibility(View.GONE);
		tvComments2.setVisibility(View.GONE);

		tvCreatedBy.setText(sign.getSignedBy().getRealName());
		tvUploadedOn.setText(sign.getSignedOn());
		tvComments.setText(sign.getComments());

		view.setTag(sign);
		return view;
	}

	public View getFilledView(final Activity activity, String sectionTitle,
			SpotEventOpinion opinion) {
		View view = activity.getLayoutInflater().inflate(
				R.layout.event_process_detail_section, null, false);
		TextView tvSectionTitle = view
				.findViewById(R.id.tv_section_title);
		if (StringUtil.isBlank(sectionTitle)) {
			tvSectionTitle.setVisibility(View.GONE);
			LinearLayout layout = view
					.findViewById(R.id.layout_section_delimeter);
			layout.setVisibility(View.VISIBLE);
		} else
			tvSectionTitle.setText(sectionTitle);

		TextView tvCreatedBy = view.findViewById(R.id.tv_uploaded_by);
		TextView tvUploadedOn = view.findViewById(R.id.tv_uploaded_on);
		TextView tvComments = view.findViewById(R.id.tv_comments);
		TextView tvComments2 = view.findViewById(R.id.tv_comments2);
		PhotoHistoryItemGridView gridViewPhoto = view
				.findViewById(R.id.gridview_photo_item);
		// An opinion shows only its author, time and comment.
		gridViewPhoto.setVisibility(View.GONE);
		tvComments2.setVisibility(View.GONE);

		tvCreatedBy.setText(opinion.getRaisedBy().getRealName());
		tvUploadedOn.setText(opinion.getPublishedOn());
		tvComments.setText(opinion.getComments());

		view.setTag(opinion);
		return view;
	}

	public View getFilledView(final Activity activity, String sectionTitle,
			SingleSpotInfo spotInfo) {
		View view = activity.getLayoutInflater().inflate(
				R.layout.event_process_detail_section, null, false);
		TextView tvSectionTitle = view
				.findViewById(R.id.tv_section_title);
		if (StringUtil.isBlank(sectionTitle)) {
			tvSectionTitle.setVisibility(View.GONE);
			LinearLayout layout = view
					.findViewById(R.id.layout_section_delimeter);
			layout.setVisibility(View.VISIBLE);
		} else
			tvSectionTitle.setText(sectionTitle);

		TextView tvCreatedBy = view.findViewById(R.id.tv_uploaded_by);
		TextView tvUploadedOn = view.findViewById(R.id.tv_uploaded_on);
		TextView tvComments = view.findViewById(R.id.tv_comments);
		TextView tvComments2 = view.findViewById(R.id.tv_comments2);
		tvComments2.setVisibility(View.GONE);
		tvComments2.setBackgroundResource(R.drawable.css_bg_round_transparent);
		PhotoHistoryItemGridView gridViewPhoto = view
				.findViewById(R.id.gridview_photo_item);

		// Unlike the other records, spot info supplies the uploader as a plain string, not as a
		// user object.
		tvCreatedBy.setText(spotInfo.getUploadedBy());
		tvUploadedOn.setText(spotInfo.getUploadedOn());
		// The comments must be non-null, because trim runs before the blank check. Whitespace-only
		// comments hide the row.
		if (StringUtil.isBlank(spotInfo.getComments().trim()))
			tvComments.setVisibility(View.GONE);
		else
			tvComments.setText(spotInfo.getComments().trim());

		// fillPhotos itself hides the grid when there are no files, so no check is needed here.
		fillPhotos(activity, gridViewPhoto, spotInfo);

		view.setTag(spotInfo);
		return view;
	}

	/**
	 * Each opinion becomes the author's real name, the delimiter string and the comment, then a
	 * newline and the publish time. Entries are joined by a newline. For example, two opinions
	 * give "A:ok\nt1\nB:fix\nt2" when the delimiter is ":".
	 */
	private String getCheckOpinions(QualityChangeRefineResult refineResult) {
		if (refineResult == null)
			return null;
		StringBuilder strBuilder = new StringBuilder();
		List<SpotEventOpinion> opinions = refineResult.getCheckOpinions();
		String delimeter = HostApplication.getApplication().getString(
				R.string.title_content_delimeter);
		for (SpotEventOpinion opinion : opinions) {
			// The separator goes in only before the second and later entries, so the result has no
			// leading or trailing newline.
			if (strBuilder.length() != 0)
				strBuilder.append("\n");
			strBuilder.append(opinion.getRaisedBy().getRealName() + delimeter
					+ opinion.getComments() + "\n" + opinion.getPublishedOn());
		}
		return strBuilder.toString();
	}

	private void fillPhotos(final Activity activity,
			PhotoHistoryItemGridView gridViewPhoto,
			final SingleSpotInfo spotInfo) {
		// A null or empty file list hides the grid and sets no adapter or click handler.
		List<SpotFile> spotFiles = spotInfo.getFiles();
		if (ListUtil.isEmpty(spotFiles)) {
			gridViewPhoto.setVisibility(View.GONE);
			return;
		}

		// The adapter gets the whole spot info, and the grid position of a tap is passed on as the
		// start index of the viewer.
		PhotoHistoryItemGridAdapter adapter = new PhotoHistoryItemGridAdapter(
				activity, spotInfo);
		gridViewPhoto.setAdapter(adapter);
		gridViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// spotInfo and activity are final so that this listener can capture them.
				startImagePagerActivity(activity, position, spotInfo);
			}
		});
	}

	private void startImagePagerActivity(Activity activity, int position,
			SingleSpotInfo spotInfo) {
		Intent intent = new Intent(HostApplication.getApplication(),
				PhotoHistoryViewerActivity.class);
		// The empty array only sets the element type, and toArray returns a new array of the right
		// size.
		String[] paths = new String[] {};
		paths = spotInfo.getFilePaths().toArray(paths);
		// The viewer receives every file path plus the index to open first, under these two extra
		// keys.
		intent.putExtra("INTENT_KEY_IMAGES", paths);
		intent.putExtra("INTENT_KEY_IMAGE_POSITION", position);
		activity.startActivity(intent);
	}
}

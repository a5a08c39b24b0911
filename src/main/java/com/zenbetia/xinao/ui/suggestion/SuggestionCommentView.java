/*
 * Builds one read-only row for a suggestion comment, showing author, time, trimmed text and a
 * photo grid. The single shared instance keeps no state between calls. Each row therefore gets its
 * own inflated view and its own photo holder, and the grid's click listener captures that holder
 * to open the tapped photo full screen.
 */
package com.zenbetia.xinao.ui.suggestion;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.PhotoHistoryItemGridAdapter;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.suggestion.Comments;
import com.zenbetia.xinao.ui.common.photo.PhotoHistoryViewerActivity;
import com.zenbetia.xinao.ui.widget.PhotoHistoryItemGridView;
import com.zenbetia.xinao.util.ListUtil;

import java.util.List;

/**
 * 建议评论单元格视图
 * 
 */
public class SuggestionCommentView {
    // -------------------- Fields --------------------
    private static SuggestionCommentView instance = new SuggestionCommentView();

    // -------------------- Proeprties --------------------

    public static SuggestionCommentView getInstance() {
        return instance;
    }

    // -------------------- Instance methods --------------------

    /**
     * 返回一个填充好的视图
     * 
     * @param activity
     * @param comment
     */
    public View getFilledView(final Activity activity, Comments comment) {
        // Inflated without attaching to a parent; the caller adds the returned view to its own
        // container.
        View view = activity.getLayoutInflater().inflate(R.layout.suggestion_comments, null, false);

        TextView tvCreatedBy = view.findViewById(R.id.tv_uploaded_by);
        TextView tvUploadedOn = view.findViewById(R.id.tv_uploaded_on);
        TextView tvComments = view.findViewById(R.id.tv_comments);
        final PhotoHistoryItemGridView gridViewPhoto = view.findViewById(R.id.gridview_photo_item);

        // Author, creation time and content are read without null checks, so the comment must
        // carry all three.
        tvCreatedBy.setText(comment.getCreatedBy().getRealName());
        tvUploadedOn.setText(comment.getCreatedOn());
        tvComments.setText(comment.getContent().trim());
        // A fresh SingleSpotInfo per call keeps the photos of different comments apart.
        fillPhotos(activity, gridViewPhoto, comment, new SingleSpotInfo());

        // The comment is kept as the view's tag so it can be recovered from the row later.
        view.setTag(comment);
        return view;
    }

    /**
     * 加载照片
     * 
     * @param activity
     * @param gridViewPhoto
     * @param comment
     * @param spotInfo
     */
    private void fillPhotos(final Activity activity, PhotoHistoryItemGridView gridViewPhoto, Comments comment, final SingleSpotInfo spotInfo) {
        final List<SpotFile> spotFiles = comment.getSpotFiles();
        // A comment without photos leaves the grid with no adapter and no click listener.
        if (ListUtil.isEmpty(spotFiles)) {
            return;
        }

        for (SpotFile spotFile : spotFiles) {
            spotInfo.addFile(spotFile);
        }

        PhotoHistoryItemGridAdapter adapter = new PhotoHistoryItemGridAdapter(activity, spotInfo);
        gridViewPhoto.setAdapter(adapter);
        gridViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startImagePagerActivity(activity, position, spotInfo);
            }
        });
    }

    /** 启动查看大图模式 */
    private void startImagePagerActivity(Activity activity, int position, SingleSpotInfo spotInfo) {
        Intent intent = new Intent(HostApplication.getApplication(), PhotoHistoryViewerActivity.class);
        // The empty array lets toArray allocate one of the right size; for example, three files
        // give a three-element array, and tapping the second cell opens the viewer at index 1.
        String[] paths = new String[0];
        paths = spotInfo.getFilePaths().toArray(paths);
        intent.putExtra("INTENT_KEY_IMAGES", paths);
        intent.putExtra("INTENT_KEY_IMAGE_POSITION", position);
        activity.startActivity(intent);
    }
}

/*
 * Builds a detachable section that shows the photos and a description for one SingleSpotInfo.
 * inflate creates the view, finds its widgets and binds a photo grid adapter built from the spot
 * info. Tapping a photo opens MediaRendererActivity read-only at that photo. The setters write
 * into widgets found by inflate, so inflate must be called first and the returned view added to
 * the caller's layout.
 */
package com.zenbetia.xinao.ui.spotCheck;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.PhotoHistoryItemGridAdapter;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.ui.widget.PhotoHistoryItemGridView;

import java.io.Serializable;

public class CheckAuditSpotInfoSectionView {

    private Activity activity;
    private SingleSpotInfo singleSpotInfo;
    private TextView tvTitlePhoto;
    private TextView tvTitleDescription;
    private TextView tvDescriptionContent;
    private PhotoHistoryItemGridView gridViewPhoto;

    /**
     * 构造函数
     * 
     * @param activity 父Activity对象
     * @param singleSpotInfo 点检信息对象
     */
    public CheckAuditSpotInfoSectionView(Activity activity, SingleSpotInfo singleSpotInfo) {
        this.activity = activity;
        this.singleSpotInfo = singleSpotInfo;
    }

    /**
     * 初始化界面
     */
    public View inflate() {
        // Inflated with no parent and not attached, so the caller must add the returned view to
        // its own container.
        View layoutGridView = activity.getLayoutInflater().inflate(
                R.layout.three_change_custom_photo_description_view, null, false);
        tvTitlePhoto = layoutGridView.findViewById(R.id.tv_title_photo);
        tvTitleDescription = layoutGridView.findViewById(R.id.tv_title_description);
        tvDescriptionContent = layoutGridView.findViewById(R.id.tv_description_content);
        gridViewPhoto = layoutGridView.findViewById(R.id.gridview_photo_item);

        // 初始化适配器
        PhotoHistoryItemGridAdapter adapter = new PhotoHistoryItemGridAdapter(activity, singleSpotInfo);
        gridViewPhoto.setAdapter(adapter);
        gridViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startImagePagerActivity(position);
            }
        });

        return layoutGridView;
    }

    /**
     * 设置标题
     * 
     * @param titlePhotoId 标题字符串ID
     */
    public void setTitlePhoto(int titlePhotoId) {
        // Takes a string resource id rather than text, and resolves it through the activity.
        tvTitlePhoto.setText(activity.getString(titlePhotoId));
    }

    /**
     * 设置标题
     * 
     * @param titleDescriptionId 标题字符串ID
     */
    public void setTitleDescription(int titleDescriptionId) {
        tvTitleDescription.setText(activity.getString(titleDescriptionId));
    }

    /**
     * 设置描述内容
     * 
     * @param descriptionContent 具体描述内容
     */
    public void setDescriptionContent(String descriptionContent) {
        tvDescriptionContent.setText(descriptionContent);
    }

    /**
     * 启动图片浏览界面
     * 
     * @param currentIndex 当前显示图片索引
     */
    private void startImagePagerActivity(int currentIndex) {
        // 启动单个项目详细文件浏览界面
        Intent intent = new Intent(activity, MediaRendererActivity.class);
        // The tapped grid position is the starting photo. The files list is cast to Serializable
        // to fit in the intent, so its implementation must be Serializable or the cast throws.
        intent.putExtra("INTENT_KEY_ITEM_POSITION", currentIndex);
        intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
        intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) singleSpotInfo.getFiles());
        activity.startActivity(intent);
    }
}

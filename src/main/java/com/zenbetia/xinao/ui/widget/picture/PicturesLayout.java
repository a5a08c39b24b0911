/*
 * Shows up to nine images in a three-column grid of square thumbnails, with a play-icon overlay on
 * items whose URL ends in .mp4. The constructor builds a fixed pool of image and overlay pairs as
 * children. set stores the list and the GIF flag and redraws, and onSizeChanged redraws again,
 * since tile size depends on the view's width. A redraw sizes every tile through one shared
 * LayoutParams and places each tile by translation. It loads the image with Glide using 4dp
 * rounded corners, and clicks report the tapped view, the shown views, the data list and the index
 * to the callback.
 */
package com.zenbetia.xinao.ui.widget.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.empower.Photos;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;
import com.zenbetia.xinao.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 图片和视频显示控件
 */
public class PicturesLayout extends FrameLayout {
    private static final String TAG = PicturesLayout.class.getName();

    /**
     * A single LayoutParams object is given to every visible tile and overlay, so changing its
     * width or height resizes all of them at once.
     */
    private final FrameLayout.LayoutParams lpChildImage = new FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    private final List<ImageView> iPictureList = new ArrayList<>();//image图片集合
    /**
     * This map is handed to the callback as-is, and each redraw clears and refills it, so a
     * receiver that keeps it sees later changes.
     */
    private final SparseArray<ImageView> mVisiblePictureList = new SparseArray<>();//显示在界面的ImageView集合

    private final List<CenterImage> mVisibleVideo = new ArrayList<>();//含有视频的图片
    private final int mSpace, mSingleMaxSize;//图片间的间隔，单张图片最大尺寸
    private boolean isGif = false; //是否时Gif图
    public static final int MAX_DISPLAY_COUNT = 9;//显示图片的最大数量

    private Callback mCallback;//event事件
    private List<Photos> mDataList;

    public PicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
        // Dp values are converted to pixels and rounded. For example, at a density of 3.0, 120dp
        // becomes 360px and the 2dp gap becomes 6px.
        mSingleMaxSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, mDisplayMetrics) + 0.5f);
        mSpace = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mDisplayMetrics) + 0.5f);

        // The pool is fixed at nine pairs, so a redraw shows only the first nine entries of a
        // longer list.
        for (int i = 0; i < MAX_DISPLAY_COUNT; i++) {
            final int position = i;
            ImageView squareImageView = new ImageView(context);
            squareImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            squareImageView.setVisibility(GONE);
            // The index is captured per tile, and the callback is checked at click time, so
            // setCallback may be called after construction.
            squareImageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (mCallback != null) {
                        mCallback.onThumbPictureClick(squareImageView, mVisiblePictureList, mDataList, position);
                    }
                }
            });
            CenterImage ivVideo = new CenterImage(context);
            ivVideo.setVisibility(View.GONE);

            //addView顺序与下面add顺序相同
            addView(squareImageView);
            // The overlay is added right after its image, so the FrameLayout draws it on top, and
            // index i in both lists refers to the same grid cell.
            addView(ivVideo);

            iPictureList.add(squareImageView);
            mVisibleVideo.add(ivVideo);
        }
    }

    /**
     * 传入图片集合
     *
     * @param urlList 图片链接
     * @param isGif   是否是Gif图片
     */
    public void set(List<Photos> urlList, boolean isGif) {
        mDataList = urlList;
        this.isGif = isGif;
        notifyDataChanged();
    }

    private void notifyDataChanged() {
        // With a null or empty list, the whole view is hidden and the tiles are left as they were.
        // Nothing else is touched.
        int urlListSize = mDataList != null ? mDataList.size() : 0;
        if (mDataList == null || mDataList.size() < 1) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int imageSize, column = 3, row = 0;

        // Rows follow the count: 1 to 3 items give 1 row, 4 to 6 give 2, and 7 or more give 3.
        if (urlListSize > 6) {
            row = 3;
        } else if (urlListSize > 3) {
            row = 2;
        } else if (urlListSize > 0) {
            row = 1;
        }
        // A single item uses the fixed 120dp size. Otherwise the width minus two gaps is split
        // into three, and then the start padding is subtracted. For example, width 1080 and gap 6
        // give (1080 - 12) / 3 = 356.
        if (urlListSize == 1) {
            imageSize = mSingleMaxSize;
        } else {
            imageSize = (int) ((getWidth() * 1.0f - mSpace * (column - 1)) / column) - getPaddingStart();
        }
        lpChildImage.width = imageSize;
        lpChildImage.height = lpChildImage.width;
        // Visible views are re-collected from scratch, so indices hidden by a shorter list drop
        // out of the map.
        mVisiblePictureList.clear();
        for (int i = 0; i < iPictureList.size(); i++) { //默认组件全部隐藏，当有数据时显示隐藏的组件
            ImageView iPicture = iPictureList.get(i);
            if (i < urlListSize) {
                iPicture.setVisibility(View.VISIBLE);
                mVisiblePictureList.put(i, iPicture);
                iPicture.setLayoutParams(lpChildImage);
                iPicture.setBackgroundResource(R.drawable.selector_color_dedede);
                //当前位置有视频时设置该位置显示中心视频图标
                CenterImage ivVideo = mVisibleVideo.get(i);
                if (isContainsMp4(mDataList.get(i).getPhotourl())) {
                    ivVideo.setCenterImgShow(true);
                    ivVideo.setVisibility(VISIBLE);
                } else ivVideo.setVisibility(GONE);
                ivVideo.setLayoutParams(lpChildImage);
                // Index i goes to column i % 3 and row i / 3. With size 356 and gap 6, i = 4 sits
                // at x = 362 and y = 362.
                ivVideo.setTranslationX((i % column) * (mSpace + imageSize));
                ivVideo.setTranslationY((i / column) * (mSpace + imageSize));

                // The GIF flag applies to the whole list, so every tile is loaded either as a GIF
                // or as a normal image.
                if (isGif) {
                    toGifoundCorners(iPicture, mDataList.get(i).getPhotourl());
                } else toRoundCorners(iPicture, mDataList.get(i).getPhotourl());

                iPicture.setTranslationX((i % column) * (mSpace + imageSize));
                iPicture.setTranslationY((i / column) * (mSpace + imageSize));
            } else iPicture.setVisibility(View.GONE);
        }

        // Height covers the rows plus the gaps between them. For example, 5 items give 2 rows, so
        // 356 * 2 + 6 = 718. This requires the view to already have LayoutParams.
        this.getLayoutParams().height = imageSize * row + mSpace * (row - 1);
    }

    /**
     * 是否包含.mp4的视频
     *
     * @param url url
     */
    private boolean isContainsMp4(String url) {

        // Only these three spellings of the suffix count as video. The URL must be non-null.
        return url.endsWith(".mp4") || url.endsWith(".Mp4") || url.endsWith(".MP4");
    }

    //设置Gif图的圆角效果
    private void toGifoundCorners(ImageView imageView, String pictureUrl) {
        //Glide 加载圆角图片
        RequestOptions myOptions = new RequestOptions().optionalTransform(
                new GlideRoundedCornersTransform(DensityUtils.dip2px(getContext(), 4),
                        GlideRoundedCornersTransform.CornerType.ALL));
        // optionalTransform applies the 4dp corner rounding only when the loaded resource supports
        // that transform. Otherwise it is skipped rather than failing.
        Glide.with(getContext())
                .asGif()
                .load(pictureUrl)
                .apply(myOptions)
                .into(imageView);
    }

    //显示图片的圆角效果
    private void toRoundCorners(ImageView imageView, String url) {
        //Glide 加载圆角图片
        RequestOptions myOptions = new RequestOptions().optionalTransform(
                new GlideRoundedCornersTransform(DensityUtils.dip2px(getContext(), 4),
                        GlideRoundedCornersTransform.CornerType.ALL));
        Glide.with(getContext())
                .load(url)
                .apply(myOptions)
                .into(imageView);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Tile size comes from getWidth, which is 0 before the first layout, so the grid is rebuilt
     * whenever the size changes.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        notifyDataChanged();
    }

    public interface Callback {

        /**
         * 自定义控件的片段的点击，查看图片的时候使用
         *
         * @param thumbView            被点击的ImageView
         * @param visibleThumbViewList 所有显示的ImageView
         * @param urlList              图片链接
         * @param clickPosition        被点击的图片是哪一个
         */
        void onThumbPictureClick(ImageView thumbView, SparseArray<ImageView> visibleThumbViewList,
                                 List<Photos> urlList, int clickPosition);
    }
}

/*
 * Builds a single section of sample content into the layout's section container: a title row, a
 * photo view holding one fixed photo with a description, and an empty text field. The photo view
 * starts hidden. Tapping the title passes the photo view and the text field to a section-title
 * listener.
 */
package com.zenbetia.xinao2.ui.dangeroperation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeSingleSpotInfoPhotoView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DangerOperationImActivity extends BaseActivity {
    private LinearLayout llSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_danger_operation_im);
        initDataSource();
        initUI();
    }

    private void initUI() {

    }

    private void initDataSource() {
        // The section container is looked up here, and the whole section is built into it
        // immediately.
        llSection = (LinearLayout) findView(R.id.layout_sections);
        loadCheckRecords(llSection);
    }

    private void loadCheckRecords(LinearLayout parentView) {
        LayoutInflater inflater = getLayoutInflater();

        // Inflated with no parent, so the title row is attached later with addView in the order
        // title, photos, then text field.
        View topView = inflater.inflate(R.layout.three_change_detail_group_title, null);
        TextView tvSectionTitle = topView.findViewById(R.id.tv_section_title);
        List<SpotFile> files = new ArrayList<SpotFile>();
        SpotFile file = new SpotFile("203.0.113.10:8080/efile/demoproject/2704/危险作业/108/20170104175058127.jpg", "photo");
        files.add(file);
        SingleSpotInfo info = new SingleSpotInfo();
        info.setFiles(files);
        ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(this, info);
        View photoView = threeChangePhotoView.inflate();
        // The photo body starts hidden, and only the title row is visible at first.
        photoView.setVisibility(View.GONE);

        tvSectionTitle.setText("施工班组长1\t2017.01.05 14:30");
        threeChangePhotoView.setTitlePhoto(R.string.danger_operation);
        threeChangePhotoView.setTitleDescription(R.string.quality_change_change_reason);
        threeChangePhotoView.setDescriptionContent(getDescription());

        // The text field is created in code rather than from a layout, so it uses default styling.
        EditText etAdvice = new EditText(this);

        parentView.addView(topView);
        parentView.addView(photoView);
        parentView.addView(etAdvice);

        // The same two body views are handed over for every click on this title.
        topView.setOnClickListener(new MySectionTitleOnClickListener(photoView, etAdvice));
    }

    private String getDescription() {
        String delimeter = getString(R.string.title_content_delimeter);
        // The description is two "name, delimiter, text" lines separated by a newline. The
        // delimiter comes from a string resource.
        return new StringBuilder("施工班组长").append(delimeter).append("未按规定作业\n").append("安全责任人").append(delimeter).append("开工前未对设备进行检查").toString();
    }

    /**
     * 点击每个section标题时，展示或隐藏相应的section体
     */
    protected class MySectionTitleOnClickListener extends AbsSectionViewTitleListener {
        /**
         * These are the views given at construction, returned unchanged by getContentViews
         * whichever view was clicked.
         */
        private View[] views;

        public MySectionTitleOnClickListener(final View... views) {
            this.views = views;
        }

        @Override
        public View[] getContentViews(final View clickedView) {
            return views;
        }

    }
}

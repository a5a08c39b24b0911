/*
 * Read-only detail screen that takes a detail response and a list item from the intent. It fills
 * header text from both, lists description items in a numbered RecyclerView and appends a
 * read-only photo view. onCreate must read both extras before initView, inidData and
 * getNewSpotInfo run, since all three dereference them directly. Two section titles are wired to
 * the header block and the list through AbsSectionViewTitleListener. Both photo compression and
 * upload handlers are empty.
 */
package com.zenbetia.xinao.ui.aqjsjiaodi;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.response.GetANQJJDListResponse;
import com.zenbetia.xinao.network.response.GetAQJdDetailResponse1;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeSingleSpotInfoPhotoView;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.melvelin.ecity.android.applibrary.widget.SmoothCheckBox;

import java.util.ArrayList;
import java.util.List;

public class AQJDDetailActivity extends ABasePhotoOperationActivity {

    private LinearLayout ll_section_title1;
    private LinearLayout layout_sections;
    private TextView tv_right1;
    private TextView tv_right2;
    private TextView tv_right3;
    private TextView tv_right4;
    private TextView tv_right5;
    private TextView tv_section_title;
    private TextView tv_section_title2;
    private TextView tv_section_title3;
    /**
     * Serializable extra "aqjddetail", the source of the description list, photos, creator, unit
     * and time.
     */
    private GetAQJdDetailResponse1 response;
    private BaseRecyclerAdapter mAdpater;
    public RecyclerView mRecyclerView;
    /**
     * Parcelable extra "model", supplying project name, code and type.
     */
    private GetANQJJDListResponse.ItemsBean model;


    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {

    }

    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {

    }

    /**
     * Built once from the response photos, each URL becoming a SpotFile path, and marked
     * read-only; later calls return the cached instance.
     */
    @Override
    public SingleSpotInfo getNewSpotInfo() {
        if (newSpotInfo == null) {
            newSpotInfo = new SingleSpotInfo();
            newSpotInfo.setReadOnly(true);
            List<SpotFile> files = new ArrayList<>();
            List<GetAQJdDetailResponse1.DataDTO.PhotosDTO> photosBeans = response.getData().getPhotos();
            for (GetAQJdDetailResponse1.DataDTO.PhotosDTO bean : photosBeans) {
                SpotFile file = new SpotFile();
                file.setPath(bean.getUrl());
                files.add(file);
            }
            newSpotInfo.setFiles(files);
        }
        return newSpotInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anjsjd_detail);
        // Registered here and unregistered in onDestroy, so the subscription lasts only as long as
        // the activity.
        EventBusUtil.register(this);
        response = (GetAQJdDetailResponse1) getIntent().getSerializableExtra("aqjddetail");
        model = getIntent().getParcelableExtra("model");
        initView();
        inidData();
        // Built after initView so layout_sections exists to receive it; the photo and description
        // titles and the description text are hidden, leaving only the photos.
        ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(this, getNewSpotInfo());
        View photoView = threeChangePhotoView.inflate();
        photoView.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
        photoView.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
        photoView.findViewById(R.id.tv_description_content).setVisibility(View.GONE);
        layout_sections.addView(photoView);

    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    private void inidData() {
        tv_right1.setText(model.getProname());
        tv_right2.setText(model.getProcode());
        tv_right3.setText(model.getProtype());
        // Creator and unit are joined as creator(unit), so "A" and "B" show as "A(B)".
        tv_right4.setText(response.getData().getCreater()+'('+response.getData().getSgdwName()+')');
        tv_right5.setText(response.getData().getJdtime());
    }

    @Override
    protected boolean isSupportRecordingVideo() {
        return true;
    }


    private void initView() {
        ll_section_title1 = findViewById(R.id.ll_section_title1);
        layout_sections = findViewById(R.id.layout_sections);
        tv_right1 = findViewById(R.id.tv_right1);
        tv_right2 = findViewById(R.id.tv_right2);
        tv_right3 = findViewById(R.id.tv_right3);
        tv_right4 = findViewById(R.id.tv_right4);
        tv_right5 = findViewById(R.id.tv_right5);
        tv_section_title = findViewById(R.id.tv_section_title);
        tv_section_title2 = findViewById(R.id.tv_section_title2);
        tv_section_title3 = findViewById(R.id.tv_section_title3);
        TextView tv_title = findViewById(com.tallalix.zxing.R.id.tv_title);
        tv_title.setText("交底详情");

        mAdpater = new BaseRecyclerAdapter<GetAQJdDetailResponse1.DataDTO.DescDTO>(R.layout.item_aqjsjd_shangbao_peizhixiang) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GetAQJdDetailResponse1.DataDTO.DescDTO model, int position) {
                // Numbers items from 1, so position 0 with name "X" shows "1.X"; the row's
                // checkbox is hidden so nothing can be ticked.
                holder.text(com.zenbetia.xinao.pre.R.id.tv_name, position+1+"."+model.getDname());
                SmoothCheckBox cb = holder.itemView.findViewById(R.id.cb_material_aqjsjd);
                cb.setVisibility(View.GONE);
            }
        };
        mRecyclerView =  findViewById(R.id.aqjsjd_recyclerview_shangbao);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdpater);
        mAdpater.refresh(response.getData().getDesc());

        // The first title is given the header block and the second the description list as their
        // content views.
        tv_section_title.setOnClickListener(new MySectionTitleOnClickListener(ll_section_title1));
        tv_section_title2.setOnClickListener(new MySectionTitleOnClickListener(mRecyclerView));
    }




    /**
     * Gives AbsSectionViewTitleListener a fixed set of views captured at construction and returns
     * the same set for every click, whatever view was clicked.
     */
    protected class MySectionTitleOnClickListener extends AbsSectionViewTitleListener {

        private View[] views;

        public MySectionTitleOnClickListener(View... views) {
            super(true);
            this.views = views;
        }

        @Override
        public View[] getContentViews(View clickedView) {
            return views;
        }

    }
}

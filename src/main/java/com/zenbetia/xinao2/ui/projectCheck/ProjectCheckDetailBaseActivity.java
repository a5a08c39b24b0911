/*
 * Abstract base for check-detail screens, which drives a fixed build order while subclasses supply
 * the views. onCreate sets the layout, reads the list model and the detail list from intent extras
 * into shared fields, then fills the header. After that it calls the subclass hooks in order: the
 * title, the "before" section, then a reply section and a result section for each finish record of
 * the first detail entry. The listener class lets each section title know which content views
 * belong to it.
 */
package com.zenbetia.xinao2.ui.projectCheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao2.model.business.CheckFinishModel;
import com.zenbetia.xinao2.model.business.CheckListEventModel;
import com.zenbetia.xinao2.model.business.ProjectCheckDetailModel;

import java.util.List;

public abstract class ProjectCheckDetailBaseActivity extends Activity {

    /**
     * Callers must put a CheckListEventModel under CHECK_LIST_MODEL and a Serializable List of
     * ProjectCheckDetailModel under DETAIL_EVENT_MODEL.
     */
    public static final String CHECK_LIST_MODEL = "checkListModel";
    public static final String DETAIL_EVENT_MODEL = "detialEventModel";
    protected TextView tvTitle;
    protected TextView tvType;
    protected TextView tvSatus;

    protected LinearLayout layoutSections;

    protected CheckListEventModel model;

    protected List<ProjectCheckDetailModel> detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_project_check_detail);
        // initDataSource must run before initUI, because initUI and every hook read model and
        // detail.
        initDataSource();
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    private void initDataSource() {
        Intent intent = getIntent();
        model = (CheckListEventModel) intent.getSerializableExtra(CHECK_LIST_MODEL);
        // The cast is unchecked. If the extra is missing this is null, and initUI dereferences it
        // at once.
        detail = (List<ProjectCheckDetailModel>) intent.getSerializableExtra(DETAIL_EVENT_MODEL);
    }

    private void initUI() {
        RelativeLayout llTitle = this.findViewById(R.id.ll_check_title);
        // In the good-check variant (state1 5) the type and status header row is hidden.
        if(model.getState1() == 5){
            llTitle.setVisibility(View.GONE);
        }
        tvType = this.findViewById(R.id.project_type);
        tvSatus= this.findViewById(R.id.check_status);
        // Type and check state both come from the first detail record, so the list must not be
        // empty.
        tvType.setText(detail.get(0).getType());
        tvSatus.setText(detail.get(0).getCheckState());

        tvTitle = this.findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(getTitleTextId());
        layoutSections = findViewById(R.id.layout_sections);
        loadBeforePhotoView(layoutSections);
        // Each record adds its reply section and then its result section, so sections alternate in
        // record order. An empty finishs list leaves only the "before" section.
        for (CheckFinishModel model : detail.get(0).getFinishs()){
            loadReplyInfoDetailView(layoutSections, model);
            loadFeedbackResultInfoView(layoutSections, model);
        }
    }

    protected abstract int getTitleTextId();

    protected abstract void loadBeforePhotoView(LinearLayout parentView);

    protected abstract void loadReplyInfoDetailView(LinearLayout parentView, CheckFinishModel model);

    protected abstract void loadFeedbackResultInfoView(LinearLayout parentView, CheckFinishModel model);


    /**
     * A section-title listener that returns the same fixed set of views, given at construction,
     * whatever view was clicked.
     */
    protected class MySectionTitleOnClickListener extends AbsSectionViewTitleListener {

        private View[] views;

        public MySectionTitleOnClickListener(View... views) {
            this.views = views;
        }

        @Override
        public View[] getContentViews(View clickedView) {
            return views;
        }
    }
}

/*
 * Lists historic spot records with their photos under a title taken from the launching intent.
 * onCreate reads every input from the intent before building views, because initUI hands the
 * fields that initDataSource fills (title, spot list, delete flag, position) to
 * PhotoHistoryListAdapter2.
 */
package com.zenbetia.xinao.ui.common.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.PhotoHistoryListAdapter2;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.view.HistorySpotInfoContainer;
import com.zenbetia.xinao.util.ListUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.List;

public class PhotoHistoryListActivity extends BaseActivity {

    /**
     * Extra keys callers use when launching this screen; the delete flag and position are read
     * under the literal keys canDeleteImg and upDataPos instead.
     */
    public static final String INTENT_KEY_SCREEN_TITLE = "INTENT_KEY_SCREEN_TITLE";
    public static final String INTENT_KEY_SPOT_INFOS = "INTENT_KEY_SPOT_INFOS";

    private TextView tvTitle;
    private ListView lvPhotos;
    private PhotoHistoryListAdapter2 adapter;

    private String screenTitle;
    private List<SingleSpotInfo> spotInfos;

    private boolean canDel;
    /**
     * Holds -1 when the launching intent carries no upDataPos extra.
     */
    private int upDataPos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_history);
        initDataSource();
        initUI();
    }

    public void onMoreButtonClicked(View v) {

    }

    public void onActionButtonClicked(View v) {

    }

    public void onBackButtonClicked(View v) {
        finish();
    }

    private void initUI() {
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);

        // A null or blank title extra falls back to the photo_history string resource.
        if (StringUtil.isBlank(screenTitle))
            tvTitle.setText(R.string.photo_history);
        else
            tvTitle.setText(screenTitle);

        lvPhotos = findView(R.id.lv_records);
        adapter = new PhotoHistoryListAdapter2(this, canDel, upDataPos, spotInfos);
        adapter.setList(spotInfos);
        lvPhotos.setAdapter(adapter);
    }

    private void initDataSource() {
        screenTitle = getIntent().getStringExtra(INTENT_KEY_SCREEN_TITLE);
        // The spot list extra is required: if it is absent the cast yields null and the next line
        // throws.
        HistorySpotInfoContainer spotInfoContainer = (HistorySpotInfoContainer) getIntent().getSerializableExtra(INTENT_KEY_SPOT_INFOS);
        spotInfos = spotInfoContainer.getSpotInfos();
        canDel = getIntent().getBooleanExtra("canDeleteImg", false);
        upDataPos = getIntent().getIntExtra("upDataPos", -1);
        // Sorting happens here, before initUI runs, so the adapter is built from the list after
        // ListUtil.sort has run.
        ListUtil.sort(spotInfos, true);
    }
}

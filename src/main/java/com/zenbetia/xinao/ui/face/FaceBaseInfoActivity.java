/*
 * Base screen for showing a face-compare result. It fills name, ID, company, role and unit texts,
 * and loads two pictures: the stored photo on the left and the spot picture on the right. onCreate
 * first finds the views and then binds the "data" extra, which is a serializable DataBean, so that
 * order must be kept. Tapping either picture opens it full screen in a read-only viewer.
 * Subclasses get the parsed bean through the public data field.
 */
package com.zenbetia.xinao.ui.face;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.enn.mediapicker.GlideApp;

import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.response.GetFaceCompareResultResponse;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class FaceBaseInfoActivity extends BaseAppcompatActivity {
    public GetFaceCompareResultResponse.DataBean data;
    private TextView name;
    private TextView idcard;
    private TextView tv_zrqy;
    private TextView tv_js;
    private TextView tv_dwmc;
    private ImageView left;
    private ImageView right;


    /**
     * The layout must already be set once super.onCreate returns, because the toolbar and every
     * view are looked up right after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).transparentStatusBar().init();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        initBaseView();
        initBaseData();
    }

    protected void initBaseData() {
        // The bean is read straight from the intent and used without a check, so callers must
        // always pass "data".
        data = (GetFaceCompareResultResponse.DataBean) getIntent().getSerializableExtra("data");
        name.setText(data.getName());
        idcard.setText(data.getIdentity());
        tv_zrqy.setText(data.getCompany());
        tv_js.setText(data.getRolename());
        tv_dwmc.setText(data.getUnitname());

        GlideApp.with(this).load(data.getPhoto()).into(left);
        GlideApp.with(this).load(data.getSpotPicture()).into(right);

        left.setOnClickListener(v -> turnToBigImg(data.getPhoto()));
        right.setOnClickListener(v -> turnToBigImg(data.getSpotPicture()));

    }

    /**
     * Wraps the single path in a one-element, read-only SpotFile list and opens it at position 0,
     * so the viewer shows only this picture and allows no edits.
     */
    private void turnToBigImg(String path) {
        Intent intent = new Intent(mContext, MediaRendererActivity.class);
        intent.putExtra("INTENT_KEY_ITEM_POSITION", 0);
        intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
        List<SpotFile> spotFiles = new ArrayList<>();
        SpotFile file = new SpotFile();
        file.setPath(path);
        file.setReadOnly(true);
        spotFiles.add(file);
        intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) spotFiles);
        startActivity(intent);
    }

    protected void initBaseView() {
        name = findViewById(R.id.name);
        idcard = findViewById(R.id.idcard);
        tv_zrqy = findViewById(R.id.tv_zrqy);
        tv_js = findViewById(R.id.tv_js);
        tv_dwmc = findViewById(R.id.tv_dwmc);
        left = findViewById(R.id.img_left);
        right = findViewById(R.id.img_right);
    }

}

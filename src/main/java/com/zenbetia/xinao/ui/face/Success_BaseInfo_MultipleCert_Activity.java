/*
 * Shows a matched person's several credential entries. A horizontal selector lists the entries
 * from the inherited data, and the selected entry fills the detail text views and an image banner.
 * The selected flags on those entries are the shared state. initData marks the first entry, a tap
 * runs changeListState to move the flag, and rebinding the selected row calls changeProMenDetail,
 * which refills photoList and the text views. onCreate's order matters: views must be found before
 * initData writes to them, and photoList is filled before the banner is built on it.
 */
package com.zenbetia.xinao.ui.face;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.response.ProMenDetailBean;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 人脸识别匹配到了用户并且该用户下有多个证件  的识别成功-展示用户资产界面
 */
public class Success_BaseInfo_MultipleCert_Activity extends FaceBaseInfoActivity {

    /**
     * These views are written only by changeProMenDetail.
     */
    private TextView id_zjbh, id_zyxm, id_pzrq, id_yxrq, id_zjzp,id_zjzt;
    private RecyclerView mRecyclerView;
    private BaseRecyclerAdapter mAdpater;
    private BannerImageAdapter bannerImageAdapter;
    /**
     * Holds the image URLs of the selected entry. bannerImageAdapter is constructed with this same
     * list object, and changeProMenDetail refills it in place before notifying the adapter.
     */
    private List<String> photoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baseinfo_multiplecert_success;
    }

    private void initView() {
        id_zjbh = findViewById(R.id.id_zjbh);
        id_zyxm = findViewById(R.id.id_zyxm);
        id_pzrq = findViewById(R.id.id_pzrq);
        id_yxrq = findViewById(R.id.id_yxrq);
        id_zjzp = findViewById(R.id.id_zjzp);
        id_zjzt = findViewById(R.id.id_zjzt);
    }


    private void initData() {
        // initData requires getProMenDetail() to have at least one entry. On an empty list get(0)
        // throws IndexOutOfBoundsException.
        data.getProMenDetail().get(0).setSelected(true);
        // The clear inside changeProMenDetail undoes this addAll, so photoList ends up holding the
        // first entry's URLs exactly once.
        photoList.addAll(data.getProMenDetail().get(0).getFileUrl());
        changeProMenDetail(data.getProMenDetail().get(0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first because initData writes into the views. initData runs before the
        // banner is built, so the banner starts with the first entry's photos.
        initView();
        initData();
        initZJTypeRecycleView();
        initZJImageRecycleView();
    }

    private void initZJTypeRecycleView() {
        mRecyclerView = findViewById(R.id.ry_zhengjiantype);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        mAdpater = new BaseRecyclerAdapter<ProMenDetailBean>(R.layout.item_faceai_credent_type) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ProMenDetailBean model, int position) {
                holder.text(R.id.tv_credent,model.getType());
                TextView textView = holder.itemView.findViewById(R.id.tv_credent);
                // Binding the selected row also pushes it into the detail views and banner, so
                // every rebind of that row refreshes them. For example, with three entries and a
                // tap on the second, changeListState leaves the flags false, true, false, and
                // rebinding position 1 calls changeProMenDetail with it.
                if (model.isSelected()){
                    changeProMenDetail(model);
                    holder.textColorId(R.id.tv_credent,R.color.yiqueren);
                    textView.setBackground( Success_BaseInfo_MultipleCert_Activity.this.getResources().getDrawable(R.drawable.background_circle_bigconner_faceai_seleted));
                }else {
                    holder.textColorId(R.id.tv_credent,R.color.color_333333);
                    textView.setBackground( Success_BaseInfo_MultipleCert_Activity.this.getResources().getDrawable(R.drawable.background_circle_bigconner));
                }

                // The click only moves the flags. The details change later, in the rebind that
                // notifyDataSetChanged triggers.
                holder.itemView.setOnClickListener(v->{//切换不同的资产信息
                    changeListState(model);
                });

            }
        };
        mRecyclerView.setAdapter(mAdpater);
        mAdpater.refresh(data.getProMenDetail());

    }

    /**
     * 初始化图片轮播控件
     */
    private void initZJImageRecycleView() {
        Banner banner = findViewById(R.id.banner);
        bannerImageAdapter = new BannerImageAdapter<String>(photoList) {
            @Override
            public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return new BannerImageHolder(imageView);
            }

            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                // RoundedCorners takes its radius in pixels, so the corners are 30 px at any
                // screen density.
                Glide.with(holder.itemView)
                        .load(data)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);

                // position is the index in photoList, so the viewer opens at the tapped image. For
                // example, with three photos a tap on the second sends position 1 and three
                // read-only SpotFiles.
                holder.itemView.setOnClickListener(v->{//资产证件照点击放大查看
                    Intent in_BD = new Intent(mContext, MediaRendererActivity.class);
                    in_BD.putExtra("INTENT_KEY_ITEM_POSITION", position);
                    in_BD.putExtra("INTENT_KEY_IS_READ_ONLY", true);
                    // The list is rebuilt from photoList on each tap, so it holds the photos of
                    // whichever entry is selected at that moment.
                    List<SpotFile> spotFileList = new ArrayList<>();
                    for (String url: photoList){
                        SpotFile spotFile = new SpotFile();
                        spotFile.setPath(url);
                        spotFile.setReadOnly(true);
                        spotFileList.add(spotFile);
                    }
                    in_BD.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) spotFileList);
                    startActivity(in_BD);
                });
            }

        };
        // Auto-loop is off, so pages change only when the user swipes. addBannerLifecycleObserver
        // ties the banner to this activity's lifecycle.
        banner.setAdapter(bannerImageAdapter)
                .addBannerLifecycleObserver(this)
                .isAutoLoop(false)
                .setIndicator(new NumIndicator(this)) // 设置数字页码指示器。
                .setIndicatorGravity(2)
                .setBannerRound(5);
    }

    /**
     * 切换选中的证照类型
     */
    private void changeListState(ProMenDetailBean model) {
        // Exactly one entry stays selected when model matches by equals. If nothing matches, every
        // entry becomes unselected and no row updates the details.
        for (ProMenDetailBean proMenDetailBean: data.getProMenDetail()){
            if (proMenDetailBean.equals(model)){
                proMenDetailBean.setSelected(true);
            }else {
                proMenDetailBean.setSelected(false);
            }
        }
        mAdpater.notifyDataSetChanged();
    }

    /**
     * 更新ProMenDetail
     */
    private void changeProMenDetail(ProMenDetailBean model) {
        id_zjbh.setText("");
        id_zyxm.setText("");
        id_pzrq.setText("");
        id_yxrq.setText("");
        id_zjzp.setText("");
        id_zjzt.setText("");
        // photoList is refilled in place rather than reassigned, because bannerImageAdapter was
        // built with this same object.
        photoList.clear();

        photoList.addAll(model.getFileUrl());


        id_zjbh.setText(model.getZjcode());
        id_zyxm.setText(model.getProcode());
        id_pzrq.setText(model.getPzdate());
        id_yxrq.setText(model.getYxdate());
        // This reads the list just filled: no URLs gives 未上传, one or more gives 已上传.
        id_zjzp.setText(photoList.isEmpty()?"未上传":"已上传");
        // Only the string "1" counts as 有效. Any other value, including null, shows 无效.
        id_zjzt.setText("1".equals(model.getValid())?"有效":"无效");
        // The adapter is null during the first call from initData, before the banner exists. Later
        // calls refresh the banner pages.
        if (bannerImageAdapter!=null)
        {
            bannerImageAdapter.notifyDataSetChanged();
        }

    }
}

/*
 * Shows a matched person's single credential. Only the first entry of the inherited data's
 * getProMenDetail() list is used, and it fills the detail views and an image banner. onCreate
 * finds the views, fills them and photoList through changeProMenDetail, and then builds the banner
 * over photoList, so that order must hold. Tapping a banner image opens MediaRendererActivity
 * read-only over all of the entry's photos, starting at the tapped one.
 */
package com.zenbetia.xinao.ui.face;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.response.ProMenDetailBean;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 人脸识别匹配到了用户并且该用户下有一个证件  的识别成功-展示用户资产界面
 */
public class Success_BaseInfo_SingleCert_Activity extends FaceBaseInfoActivity {

    /**
     * These views are written only by changeProMenDetail. id_zjlx shows the entry's type as text,
     * since this screen has no type selector.
     */
    private TextView id_zjbh, id_zyxm, id_pzrq, id_yxrq, id_zjzp,id_zjzt,id_zjlx;
    private BannerImageAdapter bannerImageAdapter;
    private List<String> photoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baseinfo_singlecert_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initZJImageRecycleView();
    }

    private void initView() {
        id_zjbh = findViewById(R.id.id_zjbh);
        id_zyxm = findViewById(R.id.id_zyxm);
        id_pzrq = findViewById(R.id.id_pzrq);
        id_yxrq = findViewById(R.id.id_yxrq);
        id_zjzp = findViewById(R.id.id_zjzp);
        id_zjzt = findViewById(R.id.id_zjzt);
        id_zjlx = findViewById(R.id.id_zjlx);
    }

    private void initData() {
        // initData requires at least one entry, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        data.getProMenDetail().get(0).setSelected(true);
        // The clear in changeProMenDetail discards this addAll, so photoList ends up holding the
        // first entry's URLs exactly once.
        photoList.addAll(data.getProMenDetail().get(0).getFileUrl());
        changeProMenDetail(data.getProMenDetail().get(0));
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
        id_zjlx.setText("");

        // photoList is refilled in place rather than reassigned, because bannerImageAdapter is
        // constructed with this same object.
        photoList.clear();
        photoList.addAll(model.getFileUrl());


        id_zjlx.setText(model.getType());
        id_zjbh.setText(model.getZjcode());
        id_zyxm.setText(model.getProcode());
        id_pzrq.setText(model.getPzdate());
        id_yxrq.setText(model.getYxdate());
        // This reads the list just filled: no URLs gives 未上传, one or more gives 已上传.
        id_zjzp.setText(photoList.isEmpty()?"未上传":"已上传");
        // Only the string "1" gives 有效. Any other value, including null, gives 无效.
        id_zjzt.setText("1".equals(model.getValid())?"有效":"无效");
        // The adapter is null when initData calls this, because the banner is built afterwards.
        // That first call therefore only fills the list and the views.
        if (bannerImageAdapter!=null)
        {
            bannerImageAdapter.notifyDataSetChanged();
        }

    }

    private void initZJImageRecycleView() {
        Banner banner = findViewById(R.id.banner);

        bannerImageAdapter = new BannerImageAdapter<String>(photoList) {
            @Override
            public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                //通过代码创建，宽高是LayoutParams.MATCH_PARENT，注意这里要用ViewGroup下的LayoutParams
                return new BannerImageHolder(imageView);
            }

            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                //图片加载自己实现
                Glide.with(holder.itemView)
                        .load(data)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
                // position indexes photoList, so with three photos a tap on the third opens the
                // viewer at index 2. The viewer gets three read-only SpotFiles built from the
                // current list.
                holder.itemView.setOnClickListener(v->{//资产证件照点击放大查看
                    Intent in_BD = new Intent(mContext, MediaRendererActivity.class);
                    in_BD.putExtra("INTENT_KEY_ITEM_POSITION", position);
                    in_BD.putExtra("INTENT_KEY_IS_READ_ONLY", true);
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
        // Auto-loop is off, so pages change only when the user swipes. The lifecycle observer ties
        // the banner to this activity, and CircleIndicator shows the current page as dots.
        banner.setAdapter(bannerImageAdapter)
                .addBannerLifecycleObserver(this)
                .isAutoLoop(false)
                .setBannerRound(5)
                .setIndicator(new CircleIndicator(this));
    }

}

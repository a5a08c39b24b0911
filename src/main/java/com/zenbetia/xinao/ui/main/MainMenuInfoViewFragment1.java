/*
 * Shows a home tab with one banner image above a drag grid of menu entries; tapping an entry runs
 * its action and reports the tap to Zhuge analytics. The view is built lazily on first display, so
 * setMenus must be called before then. updateDataSet works only afterwards, since the grid adapter
 * is created in bindData.
 */
package com.zenbetia.xinao.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.MainMenuAdapter;
import com.zenbetia.xinao.model.view.AppMenu;
import com.shizhefei.fragment.LazyFragment;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.zhuge.analysis.stat.ZhugeSDK;
import com.melvelin.ecity.android.applibrary.view.DragGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainMenuInfoViewFragment1 extends LazyFragment {
    /**
     * Set from outside through setMenus; the click listener indexes this list, so it has to match
     * the grid's items.
     */
    private List<AppMenu> menus;
    private DragGridView mDragGridView;
    private MainMenuAdapter mDragAdapter;

    private Banner banner;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_tabmain_info_view1);

        // The banner setup and the grid lookup must run before bindData and initListener, which
        // use the grid.
        settingBanner();
        mDragGridView = (DragGridView) findViewById(R.id.dragGridView);

        bindData(menus);
        initListener();

    }

    private void settingBanner() {
        banner = (Banner) findViewById(R.id.banner);
        List<String> list= new ArrayList<>();
        // The banner holds a single image URL on TARGET_SERVER_PRO over https.
        String url="https://"+ Constants.TARGET_SERVER_PRO+"/efile/mobileConfig/images/banner.png";
        list.add(url);
        banner.setAdapter(new BannerImageAdapter<String>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                // Glide loads each image with 30-pixel rounded corners; auto looping is off and
                // the banner follows this fragment's lifecycle.
                Glide.with(holder.itemView)
                        .load(data)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this)
                .isAutoLoop(false)
                .setIndicator(new CircleIndicator(getActivity()));
    }

    /**
     * Throws a NullPointerException if called before the lazy view is created, because
     * mDragAdapter is still null then.
     */
    public void updateDataSet(List<AppMenu> menus) {
        mDragAdapter.setItems(menus);
        mDragAdapter.notifyDataSetChanged();
    }

    private void bindData(List<AppMenu> menus) {
        mDragAdapter = new MainMenuAdapter(getActivity(), menus);
        mDragGridView.setAdapter(mDragAdapter);
        mDragGridView.setHorizontalSpacing(1);
        mDragGridView.setVerticalSpacing(1);
        mDragAdapter.notifyDataSetChanged();
    }


    private void initListener() {
        mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The action runs first; if it throws, the outer catch logs the exception and no
                // tracking event is sent. A failure while filling the properties only prints the
                // stack trace, and the event is still tracked.
                try {
                    menus.get(i).execute();
                    LogUtil.e("TAG",menus.get(i).getName());
                    JSONObject propertys = new JSONObject();
                    try {
                        propertys.put("菜单名称",menus.get(i).getName());
                        propertys.put("产品名称","工程数字化");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track( getActivity(),"工程_点击菜单_Android", propertys);

                } catch (Exception e) {
                    LogUtil.e(this, e);
                }
            }
        });
    }


    public void setMenus(List<AppMenu> menus) {
        this.menus = menus;
    }
}

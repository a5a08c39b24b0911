/*
 * Shows a five-column grid of app menus taken from the "data" intent extra, with a search box that
 * refills the grid with the entries from the "menus" extra whose names contain the typed text.
 * Tapping a tile sends an analytics event with the menu name. Five fixed names then open their
 * screens through JumpUtil, and any other name runs execute on every scene entry with the same
 * name. The scene list comes from DataServer.getScene over the full menu list, so a tap can only
 * act on menus that were passed in.
 */
package com.zenbetia.xinao.ui.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.ListUtil;
import com.zenbetia.xinao.model.view.AppMenu;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;
import com.zenbetia.xinao.util.ToastUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SceneWorkActivity extends AppCompatActivity {

    private List<SceneWorkSection> scene= new ArrayList<>();
    private    List<AppMenu> goneapps = new ArrayList<>();
    private List<AppMenu> menus = new ArrayList<>();
    private EditText etSearch;
    private ImageView iv_cancel;
    private TextView tv_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_work);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("工作台");
        etSearch = findViewById(R.id.et_search);
        iv_cancel = findViewById(R.id.iv_cancel);
        tv_search = findViewById(R.id.tv_search);

        findViewById(R.id.img_btn_back).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        // Both extras must be present lists, because the search handler clears the first and
        // iterates the second.
        goneapps =( List<AppMenu>)getIntent().getSerializableExtra("data");
        menus =( List<AppMenu>)getIntent().getSerializableExtra("menus");
        String search = getIntent().getStringExtra("search");
        // The text watcher is registered after this prefill, so the cancel icon's first visibility
        // comes from the layout rather than from the prefilled text.
        etSearch.setText(search);
        // Built once from the full menu list, so scene lookup on tap does not depend on the
        // current search result.
        scene = DataServer.getScene(menus);
        goneRecycle = findViewById(R.id.gone_recycle);
        goneRecycle.setLayoutManager(new GridLayoutManager(this, 5));
        goneAdapter = new GoneAdapter();

        goneRecycle.setAdapter(goneAdapter);
        goneAdapter.setNewData(goneapps);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the box has text, and tapping it empties
                // the box, which hides the icon again through this same watcher.
                iv_cancel.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchContent =etSearch.getText().toString();
                // An empty search does nothing and leaves the grid as it is, so it cannot be used
                // to restore the full list.
                if(!TextUtils.isEmpty(searchContent)) {
                    // Matching is a case-sensitive substring test, so "验收" keeps "竣工验收" but "竣工
                    // 验收" matches nothing.
                    goneapps.clear();
                    for(AppMenu menu : menus)
                        if(menu.getName().contains(searchContent))
                            goneapps.add(menu);
                    if(!ListUtil.isEmpty(goneapps)) {
                        goneAdapter.setNewData(goneapps);
                        goneAdapter.notifyDataSetChanged();
                    }else{
                        // The list has already been cleared here, so the refresh leaves the grid
                        // empty next to the toast.
                        goneAdapter.notifyDataSetChanged();
                        ToastUtil.showShort(SceneWorkActivity.this,"没有搜索到匹配应用");
                    }
                }
            }
        });
    }

    private RecyclerView goneRecycle;
    private GoneAdapter goneAdapter;



    class GoneAdapter extends BaseQuickAdapter<AppMenu, BaseViewHolder> {
        public GoneAdapter() {
            super(R.layout.app_grid_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, AppMenu appmenu) {

            ImageView imgIcon = helper.getView(R.id.img_icon);
            // Without an image URL the icon view keeps its layout default, or a recycled image
            // from an earlier binding.
            if (!TextUtils.isEmpty(appmenu.getImgUrl())) {
                Glide.with(SceneWorkActivity.this).load(appmenu.getImgUrl()).into(imgIcon);
            }

            ImageView add = helper.getView(R.id.menuadd);
            TextView tvName = helper.getView(com.zenbetia.xinao.pre.R.id.tv_name);

            tvName.setText(appmenu.getName());
            // The add badge follows the menu's isCanAdd flag.
            add.setVisibility(appmenu.isCanAdd() ? View.VISIBLE : View.GONE);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.e("TAG", appmenu.getName());

                    // 组合上报数据
                    JSONObject propertys = new JSONObject();
                    try {
                        propertys.put("菜单名称",appmenu.getName());
                        propertys.put("产品名称","工程数字化");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The event is sent before navigation, so every tap is recorded, including
                    // taps that match no screen.
                    ZhugeSDK.getInstance().track(SceneWorkActivity.this, "工程_点击菜单_Android",propertys);

                    // Dispatch goes by the display name. Each of the five cases returns early, so
                    // these menus never reach the scene loop below.
                    switch (appmenu.getName()){
                        case "竣工验收":
                            JumpUtil.showjungongyanshou(SceneWorkActivity.this);
                            return;
                        case "球机绑定":
                            JumpUtil.showqiujibangbing(SceneWorkActivity.this);
                            return;
                        case "治理月报":
                            JumpUtil.showzhiliyuebao(SceneWorkActivity.this);
                            return;
                        case "技术交底":
                            JumpUtil.showjishujiaodi(SceneWorkActivity.this);
                            return;
                        case "电熔焊机":
                            JumpUtil.showdianronghanji(SceneWorkActivity.this);
                            return;
                    }

                    // Every section whose menu name equals the tapped name runs, so duplicate
                    // names trigger several executes, and an unknown name triggers none.
                    for (SceneWorkSection section : scene){

                        if(section.t.getName().equals(appmenu.getName())) {
                            section.t.execute();
                        }
                    }
                }
            });

        }
    }

}

/*
 * Shows a tab of menu entries grouped into sections in a four-column RecyclerView; tapping an
 * entry runs its action and sends a Zhuge tracking event. The sections are built, when the view is
 * first created, from the list given to setMenus, so that call must come first.
 */
package com.zenbetia.xinao.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.MainMenuAdapter;
import com.zenbetia.xinao.model.view.AppMenu;
import com.shizhefei.fragment.LazyFragment;
import com.zhuge.analysis.stat.ZhugeSDK;
import com.melvelin.ecity.android.applibrary.view.DragGridView;

import java.util.List;

import org.json.JSONObject;

public class MainMenuSceneWorkFragment1 extends LazyFragment {
    private List<AppMenu> menus;
    private RecyclerView mRecyclerView;
    private List<SceneWorkSection> sections;
    private DragGridView mDragGridView;
    private MainMenuAdapter mDragAdapter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_tabmain_scene_work);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        // DataServer turns the menu list into section rows; the adapter takes separate layouts for
        // entry rows and heading rows.
        sections = DataServer.getWorkSceneData(menus);
        SectionAdapter adapter = new SectionAdapter(R.layout.fragment_tabmain_scene_work_item, R.layout.fragment_tabmain_scene_work_head, sections);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows whose t is null are ignored. For the others the action runs, its name is
                // logged, and an event with the menu name and product name is tracked. A failure
                // while building the properties is only printed.
                if (sections.get(position).t!=null){
                    sections.get(position).t.execute();
                    LogUtil.e("TAG",sections.get(position).t.getName());
                    JSONObject propertys = new JSONObject();
                    try {
                        propertys.put("菜单名称",sections.get(position).t.getName());
                        propertys.put("产品名称","工程数字化");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track( getActivity(),"工程_点击菜单_Android", propertys);
                }

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mRecyclerView.setAdapter(adapter);

    }

    public void updateDataSet(List<AppMenu> menus) {
        // Returns without change while mDragAdapter is null, since only bindData assigns it.
        if (mDragAdapter == null) {
            return;
        }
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
                try {
                    menus.get(i).execute();
                } catch (Exception e) {
                    LogUtil.e(this, e);
                }
            }
        });
    }



    /**
     * Must be called before the view is created, because onCreateViewLazy reads the list then.
     */
    public void setMenus(List<AppMenu> menus) {
        this.menus = menus;
    }
}

/*
 * Builds a three-tab pager screen and warns the user when a tab change leaves edited data unsaved.
 * initView reads the DSViewMode scoped to the host activity and sets up the indicator, pager and
 * tab adapter. It then attaches a page listener that hashes the view model's current field arrays
 * and compares them with the hashes the view model already holds. onResume puts the screen title
 * into a view owned by the host activity.
 */
package com.zenbetia.xinao.ui.digitalsupervisor;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.view.tab.ATabMenu;
import com.zenbetia.xinao.model.view.tab.ProcedureFeedbackTabMenu;
import com.zenbetia.xinao.safeLogin.DeviceUtils;
import com.zenbetia.xinao.ui.widget.TopIndicatorViewPager;
import com.kongzue.dialog.v3.TipDialog;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DSTablekFragment extends BaseNavigationFragment {



    private SViewPager viewPager;
    private DSTabAdapter adapter;
    private DSViewMode dsViewMode;

    @Override
    protected void initView(View view) {
        // Because the view model is scoped to the activity, any other component that asks the same
        // activity for DSViewMode gets this instance, along with the stored hashes and field data
        // the page listener reads.
        dsViewMode = ViewModelProviders.of(getActivity()).get(DSViewMode.class);
        viewPager = view.findViewById(R.id.view_pager_content);
        Indicator indicator = view.findViewById(R.id.indicator_tabs);

        indicator.setScrollBar(new ColorBar(getActivity(), getResources().getColor(R.color.yiqueren), 2, ScrollBar.Gravity.BOTTOM));

        // Pages are hosted by the child fragment manager, so they belong to this fragment rather
        // than to the activity.
        adapter = new DSTabAdapter(getActivity(), getChildFragmentManager(), getTabMenus());
        new TopIndicatorViewPager(getActivity(), indicator, viewPager, adapter);
        viewPager.setCanScroll(true);
        // The limit equals the page count (three tabs), so no tab page is torn down when another
        // is selected.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setId(View.generateViewId());
        viewPager.setCurrentItem(0);

        // Warn about unsaved changes in the other tabs when switching pages
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This flag is set before the field arrays are built; how it is used lies inside
                // DSViewMode.
                dsViewMode.isInitCheck = true;
                // Each section's current values are MD5-hashed and compared with the hash held on
                // the view model; an equal hash means nothing changed since that hash was stored,
                // so only a mismatch leads to a warning.
                String jdMD5= DeviceUtils.toMD5(dsViewMode.getJDFieldsArray(getActivity()));
                String aqMD5= DeviceUtils.toMD5(dsViewMode.getAQArray(getActivity(),new HashMap<>()));
                boolean jdIsSave=jdMD5.equals(dsViewMode.jdMD5);
                boolean aqIsSave=aqMD5.equals(dsViewMode.aqMD5);
                // Positions follow the order in getTabNames. Position 0 checks only the aq hash,
                // position 2 checks only the jd hash, and position 1 checks both, showing the
                // combined message when both differ and a single message otherwise.
                switch (position){
                    case 0:
                        if (!aqIsSave){
                            TipDialog.show((AppCompatActivity) DSTablekFragment.this.getActivity(),"<安全>板块有修改但未保存内容，避免数据丢失，请及时保存。",TipDialog.TYPE.WARNING);
                        }
                        break;
                    case 1:
                        if (!jdIsSave &&!aqIsSave){
                        TipDialog.show((AppCompatActivity) DSTablekFragment.this.getActivity(),"<安全>和<进度>板块有修改但未保存内容，避免数据丢失，请及时保存。",TipDialog.TYPE.WARNING);
                         }else if (!jdIsSave){
                            TipDialog.show((AppCompatActivity) DSTablekFragment.this.getActivity(),"<进度>板块有修改但未保存内容，避免数据丢失，请及时保存。",TipDialog.TYPE.WARNING);
                        }else if (!aqIsSave){
                            TipDialog.show((AppCompatActivity) DSTablekFragment.this.getActivity(),"<安全>板块有修改但未保存内容，避免数据丢失，请及时保存。",TipDialog.TYPE.WARNING);
                        }

                        break;
                    case 2:
                        if (!jdIsSave){
                            TipDialog.show((AppCompatActivity) DSTablekFragment.this.getActivity(),"<进度>板块有修改但未保存内容，避免数据丢失，请及时保存。",TipDialog.TYPE.WARNING);
                        }
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_three_tabs_nonavigation;
    }



    @Override
    public void onResume() {
        super.onResume();
        // The host activity's layout must contain this title view; findViewById returns null
        // otherwise and setText would throw.
        TextView tvTitle = getActivity().findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText("数字监理");
    }


    /**
     * One menu is created per title, in order, and that order fixes the page positions that
     * onPageSelected switches on.
     */
    private List<ATabMenu> getTabMenus() {
        List<ATabMenu> tabs = new ArrayList<>();
        List<String> titles = getTabNames();
        for (String title : titles) {
            ProcedureFeedbackTabMenu tabMenu=new ProcedureFeedbackTabMenu(title,-1);
            tabs.add(tabMenu);
        }
        return tabs;
    }

    private List<String> getTabNames() {
        List<String> names = new ArrayList<>();
        String[] tabs = {"进度", "质量", "安全"};
        names.addAll(Arrays.asList(tabs));
        return names;
    }

}

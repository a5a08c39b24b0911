/*
 * Builds a form with photo controls from the SZJL_AQ dictionary and saves it through
 * DSViewMode.saveAQ. Each change of lv2ConfigList rebuilds the section view from the data held in
 * DSViewMode: the first- and second-level config lists, fragment maps, spot-info maps, selected
 * bean and old files. Once the new view has run its queued work, an MD5 of the current AQ array is
 * stored as aqMD5.
 */
package com.zenbetia.xinao.ui.digitalsupervisor;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.ConfigBean;
import com.zenbetia.xinao.safeLogin.DeviceUtils;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;

import java.util.HashMap;
import java.util.List;

/**
 * 安全管理资料
 */
public class SafeFragment extends BaseNavigationFragment {

    public RecyclerView lv_fields;

    private DSViewMode dsViewMode;

    private LinearLayout save;
    private LinearLayout layout_sections;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ds_safe;
    }

    @Override
    protected void initView(View parent) {
        save = parent.findViewById(R.id.ll_btn_save);
        layout_sections = parent.findViewById(R.id.layout_sections);

        dsViewMode = ViewModelProviders.of(getActivity()).get(DSViewMode.class);
        dsViewMode.lv2ConfigList.observe(this, new Observer<List<List<ConfigBean>>>() {
            @Override
            public void onChanged(List<List<ConfigBean>> lists) {

                // Removing the old views first keeps a later change from stacking duplicate
                // sections.
                layout_sections.removeAllViews();
                // getChildFragmentManager ties any fragments DSSectionView adds to this fragment
                // rather than to the activity.
                View photoControl = DSSectionView.getInstance().inflateWithPhoto(getActivity(),
                        getChildFragmentManager(), "safe", dsViewMode.lv1ConfigList.getValue(), dsViewMode.lv2ConfigList.getValue(),
                        dsViewMode.fragmentMap, dsViewMode.lv2fragmentMap, dsViewMode.singleSpotInfosMap,
                        dsViewMode.lv2singleSpotInfosMap, dsViewMode.selectedConfigBean.getValue(), dsViewMode.allOldFiles,
                        dsViewMode.isReadOnly, false);
                layout_sections.addView(photoControl);
                // post queues the hashing on the UI thread after the current work, so getAQArray
                // reads the controls after the view has been added.
                photoControl.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // isInitCheck is set before hashing. A new empty HashMap is passed on
                            // each run, and any exception is only printed, leaving aqMD5
                            // unchanged.
                            dsViewMode.isInitCheck = true;
                            dsViewMode.aqMD5 = DeviceUtils.toMD5(dsViewMode.getAQArray(getActivity(), new HashMap<>()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        dsViewMode.getDicByCode(getActivity(), "SZJL_AQ");

        // The listener is a NoDoubleClickListener, so the save runs from onNoDoubleClick rather
        // than onClick.
        save.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dsViewMode.saveAQ(getActivity());
            }
        });
    }
}

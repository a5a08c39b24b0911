/*
 * Builds a form from the SZJL_JD dictionary and saves it through DSViewMode. initView asks
 * DSViewMode to load the dictionary. Each change of jd_configBeans rebuilds the per-section field
 * lists and lets DSSectionView inflate the sections into layout_sections. When fieldsListener
 * later reports "jd", an MD5 of the current field values is stored as jdMD5, and the save button
 * calls saveJD.
 */
package com.zenbetia.xinao.ui.digitalsupervisor;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.response.ConfigBean;
import com.zenbetia.xinao.safeLogin.DeviceUtils;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 施工进度
 */
public class ProgressFragment extends BaseNavigationFragment {

    private DSViewMode dsViewMode;

    private LinearLayout save;
    private LinearLayout layout_sections;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ds_progress;
    }

    @Override
    protected void initView(View parent) {
        save = parent.findViewById(R.id.ll_btn_save);
        layout_sections = parent.findViewById(R.id.layout_sections);

        dsViewMode = ViewModelProviders.of(getActivity()).get(DSViewMode.class);
        dsViewMode.jd_configBeans.observe(this, new Observer<List<ConfigBean>>() {
            @Override
            public void onChanged(List<ConfigBean> list) {

                // Clearing the field lists and removing the old views first keeps a second change
                // from stacking sections.
                dsViewMode.fields.clear();
                layout_sections.removeAllViews();

                // One empty list is added per bean, so index i of fields matches index i of
                // jd_configBeans when DSSectionView fills them.
                for (ConfigBean configBean : list) {
                    List<SimpleFormField2<String>> field2List = new ArrayList<>();
                    dsViewMode.fields.add(field2List);
                }

                // The "jd" tag passed here is the same value checked on fieldsListener below.
                View jdview = DSSectionView.getInstance().inflate(getActivity(), dsViewMode.jd_configBeans.getValue(), dsViewMode.fields, false, true, "jd");
                layout_sections.addView(jdview);

                // This observer is registered inside onChanged, so each change of jd_configBeans
                // adds another observer tied to this fragment's lifecycle.
                dsViewMode.fieldsListener.observe(ProgressFragment.this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        try {
                            if ("jd".equals(s)) {
                                // isInitCheck is set before the hash is taken. Any exception from
                                // reading the fields or hashing them is only printed, and jdMD5
                                // then keeps its previous value.
                                dsViewMode.isInitCheck = true;
                                dsViewMode.jdMD5 = DeviceUtils.toMD5(dsViewMode.getJDFieldsArray(getActivity()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // Called after the observer is registered, so the loaded list reaches onChanged above.
        dsViewMode.getDicByCode(getActivity(), "SZJL_JD");

        save.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dsViewMode.saveJD(getActivity());
            }
        });
    }
}

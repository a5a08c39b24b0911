/*
 * Fragment that builds the 工序 entry screen from the current config bean in the activity-scoped
 * DSViewMode. initView resets the _gx collections in that shared view model and splits the child
 * configs by colname into fill-in items (JCSK) and photo groups (JCMS). For each photo group it
 * prepares parallel lists of photo fragments and spot-info holders, keyed by the group index as a
 * string. DSSectionView inflates both sections from these collections, a posted task then stores
 * an MD5 of getZLArray, and the save button hands off to saveZL.
 */
package com.zenbetia.xinao.ui.digitalsupervisor;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.response.ConfigBean;
import com.zenbetia.xinao.safeLogin.DeviceUtils;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddProduceFragment extends BaseNavigationFragment {

    public RecyclerView lv_fields;
    boolean isDetail;
    boolean isReadOnly;
    private DSViewMode dsViewMode;
    private LinearLayout save;
    private TextView tv_left, tv_right;
    private LinearLayout layout_sections;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ds_add_quality;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is reset on every resume, using the same display name that initView puts in
        // tv_right.
        TextView textView= getActivity().findViewById(com.tallalix.zxing.R.id.tv_title);
        textView.setText(dsViewMode.currentZLConfigbean.getColdisname());
    }

    @Override
    protected void initView(View view) {

        // getArguments() must be non-null; both flags default to false when absent.
        isReadOnly = getArguments().getBoolean("isReadOnly", false);
        isDetail = getArguments().getBoolean("isDetail", false);
        save = view.findViewById(R.id.ll_btn_save);
        tv_left = view.findViewById(R.id.tv_left);
        tv_right = view.findViewById(R.id.tv_right);
        layout_sections = view.findViewById(R.id.layout_sections1);
        // Scoped to the activity, so this instance and its collections are shared with the
        // activity's other fragments.
        dsViewMode = ViewModelProviders.of(getActivity()).get(DSViewMode.class);
        tv_left.setText("工序");
        tv_right.setText(dsViewMode.currentZLConfigbean.getColdisname());
        // Clearing first keeps a new fragment instance from appending to data left by an earlier
        // one. selectedConfigBean_gx must already hold a non-null list.
        dsViewMode.fields_gx.clear();
        dsViewMode.fragmentMap_gx.clear();
        dsViewMode.lv2fragmentMap_gx.clear();
        dsViewMode.singleSpotInfosMap_gx.clear();
        dsViewMode.lv2singleSpotInfosMap_gx.clear();
        dsViewMode.selectedConfigBean_gx.getValue().clear();
        dsViewMode.allOldFiles_gx.clear();
        layout_sections.removeAllViews();
        List<ConfigBean> newZLConfigBeanList = dsViewMode.currentZLConfigbean.getList();
        List<ConfigBean> tianbaoList = new ArrayList<>();
        List<ConfigBean> photoList = new ArrayList<>();
        for (ConfigBean zlConfigBean : newZLConfigBeanList) {
            // Each JCSK config adds one empty field list, so the nth fill-in config pairs with
            // fields_gx.get(n). Configs with any other colname are ignored, and a null colname
            // throws.
            if (zlConfigBean.getColname().equals("JCSK")) {
                tianbaoList.add(zlConfigBean);
                List<SimpleFormField2<String>> listfields = new ArrayList<>();
                dsViewMode.fields_gx.add(listfields);

            } else if (zlConfigBean.getColname().equals("JCMS")) {
                photoList.add(zlConfigBean);
            }
        }

        //填报view
        View v1 = DSSectionView.getInstance().inflate(getActivity(), tianbaoList, dsViewMode.fields_gx, isReadOnly, true, "zl");
        layout_sections.addView(v1);

        //图报view
        int size = photoList.size();
        dsViewMode.lv1ConfigList_gx.setValue(photoList);
        List<List<ConfigBean>> templv2ConfigList = new ArrayList<>();
        // Example: two photo groups with 3 and 2 child configs give keys "0" and "1", holding
        // lists of 3 and 2 entries in each of the four maps.
        for (int i = 0; i < size; i++) {
            ConfigBean lv1ConfigBean = photoList.get(i);
            templv2ConfigList.add(lv1ConfigBean.getList());
            List<WithIdPhotoFragment> tempFList1 = new ArrayList<>();
            List<WithIdPhotoFragment> tempFList2 = new ArrayList<>();
            List<SingleSpotInfo> tempSList1 = new ArrayList<>();
            List<SingleSpotInfo> tempSList2 = new ArrayList<>();

            // One slot per child config in each of the four lists, so all lists for a group have
            // the same size as its child list.
            for (int ii = 0; ii < lv1ConfigBean.getList().size(); ii++) {
                tempFList1.add(new WithIdPhotoFragment());
                tempFList2.add(new WithIdPhotoFragment());
                tempSList1.add(new SingleSpotInfo());
                tempSList2.add(new SingleSpotInfo());
            }

            dsViewMode.singleSpotInfosMap_gx.put(i + "", tempSList1);
            dsViewMode.lv2singleSpotInfosMap_gx.put(i + "", tempSList2);
            dsViewMode.fragmentMap_gx.put(i + "", tempFList1);
            dsViewMode.lv2fragmentMap_gx.put(i + "", tempFList2);
        }

        dsViewMode.lv2ConfigList_gx.setValue(templv2ConfigList);
        View v2 = DSSectionView.getInstance().inflateWithPhoto(getActivity(), getChildFragmentManager(), "produce",
                dsViewMode.lv1ConfigList_gx.getValue(), dsViewMode.lv2ConfigList_gx.getValue(), dsViewMode.fragmentMap_gx,
                dsViewMode.lv2fragmentMap_gx, dsViewMode.singleSpotInfosMap_gx, dsViewMode.lv2singleSpotInfosMap_gx, dsViewMode.selectedConfigBean_gx.getValue(),
                dsViewMode.allOldFiles_gx, isReadOnly, isDetail);
        layout_sections.addView(v2);

        // Posted to run after the sections are added. It records an MD5 of the initial form data
        // in zlMD5; any exception is only printed, leaving zlMD5 as it was.
        v2.post(new Runnable() {
            @Override
            public void run() {
                try {
                    dsViewMode.zlMD5 = DeviceUtils.toMD5(dsViewMode.getZLArray(getActivity(), new HashMap<>()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        save.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Passes the segment, whether that segment is non-empty, and the config gid
                // converted to a string.
                dsViewMode.saveZL(getActivity(), dsViewMode.segment, !TextUtils.isEmpty(dsViewMode.segment), dsViewMode.currentZLConfigbean.getGid() + "");
            }
        });
        // The save button is hidden only when the screen is both read-only and a detail view.
        if (isReadOnly && isDetail)
            save.setVisibility(View.GONE);
    }
}

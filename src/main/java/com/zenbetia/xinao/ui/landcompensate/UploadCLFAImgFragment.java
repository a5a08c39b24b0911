/*
 * Builds the same per-item photo rows as a fragment inside CLFAApplyActivity, reading the items
 * from the host activity. It creates one WithIdPhotoFragment per item in the activity-scoped
 * CLFAViewModel and places each in a FrameLayout that is cached per position in frameLayouts. The
 * fragments are added to the activity's fragment manager and tagged with the item's gid rather
 * than its position. A FILLCLFA_INFO1 event rebuilds everything, and the event is received only
 * between onStart and onStop. The upload button calls the host's onSaveButtonClicked.
 */
package com.zenbetia.xinao.ui.landcompensate;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.ListUtil;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.landcompensate.modle.PCLXItem;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.melvelin.ecity.android.applibrary.widget.SmoothCheckBox;

import java.util.ArrayList;
import java.util.List;

public class UploadCLFAImgFragment extends Fragment {
    private CLFAViewModel mViewModel;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter mAdpater2;
    private List<PCLXItem> pclxItemList = new ArrayList<PCLXItem>();
    private List<PCLXItem> pclxItemListNew = new ArrayList<PCLXItem>();

    private int initialViewId = View.generateViewId();
    /**
     * Holds one frame per position, kept across binds so a position's fragment is added only once
     * and its frame can move between recycled row views.
     */
    private SparseArray<FrameLayout> frameLayouts = new SparseArray<>();
    private List<SingleSpotInfo> singleSpotInfos = new ArrayList<>();

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while the fragment is started; onStop unregisters.
        EventBusUtil.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clfa_uploadimg, null);
        // The ViewModel is scoped to the activity, so fragmentList is shared with the host and
        // with other fragments that use the same owner.
        mViewModel = ViewModelProviders.of(getActivity()).get(CLFAViewModel.class);
        recyclerView = view.findViewById(R.id.recyclerview);
        // The host must be a CLFAApplyActivity, or the cast fails. This local variable hides the
        // field of the same name.
        List<PCLXItem> pclxItemList = ((CLFAApplyActivity) getActivity()).getPclxItemList();
        if (!ListUtil.isEmpty(pclxItemList)) {
            pclxItemListNew.addAll(pclxItemList);
            initview();
        }
        view.findViewById(R.id.btn_upload).setOnClickListener(v -> ((CLFAApplyActivity) getActivity()).onSaveButtonClicked());

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtil.unregister(this);
    }

    public void onEventMainThread(UIEvent event) {
        if (event.getId() == UIEventStatus.FILLCLFA_INFO1) {
            pclxItemListNew.clear();
            pclxItemList = (List<PCLXItem>) event.getData();
            pclxItemListNew.addAll(pclxItemList);
            recyclerView.removeAllViews();
            initview();
        }
    }

    private void initview() {
        // Both collections are reset so that position i maps to a new fragment and a new frame for
        // the new item list.
        mViewModel.fragmentList.clear();
        frameLayouts.clear();
        if (!ListUtil.isEmpty(pclxItemListNew)) {
            for (int i = 0; i < pclxItemListNew.size(); i++) {
                mViewModel.fragmentList.add(new WithIdPhotoFragment());
            }
        }
        mAdpater2 = new BaseRecyclerAdapter<PCLXItem>(R.layout.item_wxzy_wxybs_image_peizhixiang) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, PCLXItem model, int position) {
                holder.textColorId(com.zenbetia.xinao.pre.R.id.tv_name, R.color.black);
                SmoothCheckBox cbMaterialAqjsjd = holder.itemView.findViewById(R.id.cb_material_aqjsjd);
                cbMaterialAqjsjd.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(model.getUnit()) && !TextUtils.isEmpty(model.getName())) {
                    holder.text(com.zenbetia.xinao.pre.R.id.tv_name, model.getName() + "(" + model.getUnit() + ")");
                } else if (TextUtils.isEmpty(model.getName())) {
                    holder.text(com.zenbetia.xinao.pre.R.id.tv_name, "其它");
                } else {
                    holder.text(com.zenbetia.xinao.pre.R.id.tv_name, model.getName());
                }
                LinearLayout root = holder.itemView.findViewById(R.id.ll_root);
                FrameLayout frameLayout = frameLayouts.get(position);
                // True only on the first bind of a position since the last initview. It decides
                // both whether a frame is created and whether the fragment transaction runs.
                boolean isNew = frameLayout == null;
                if (isNew) {
                    frameLayout = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.frame_photofragment, null);
                    frameLayout.setVisibility(View.VISIBLE);
                    frameLayout.setId(initialViewId + position);
                    frameLayouts.put(position, frameLayout);
                }
                // The loop runs backwards so that removeViewAt does not shift children it has not
                // checked yet. It removes only cached frames that belong to another position,
                // which a recycled holder may still hold; other FrameLayouts in the row stay.
                for (int i = root.getChildCount() - 1; i >= 0; i--) {
                    View child = root.getChildAt(i);
                    if (child != frameLayout && child instanceof FrameLayout && frameLayouts.indexOfValue((FrameLayout) child) >= 0) {
                        root.removeViewAt(i);
                    }
                }
                // The frame may still sit in a different row view after recycling, and a view can
                // have only one parent, so it is detached before being added here.
                if (frameLayout.getParent() != root) {
                    if (frameLayout.getParent() != null) {
                        ((ViewGroup) frameLayout.getParent()).removeView(frameLayout);
                    }
                    root.addView(frameLayout);
                }
                if (isNew) {
                    // The tag is the item's gid as a string, so gid 12 gives "12". Later binds
                    // only move the frame, and the fragment's view moves with it.
                    getActivity().getSupportFragmentManager().beginTransaction().add(frameLayout.getId(), mViewModel.fragmentList.get(position), "" + pclxItemListNew.get(position).getGid()).commit();
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdpater2);
        mAdpater2.refresh(pclxItemListNew);
    }
}

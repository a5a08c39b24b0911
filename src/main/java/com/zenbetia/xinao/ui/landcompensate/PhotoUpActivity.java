/*
 * Shows one photo-upload row per PCLXItem passed in the intent, and each row hosts its own
 * WithIdPhotoFragment inside a FrameLayout inflated at bind time. onCreate reads the item and type
 * lists from the intent and builds one SingleSpotInfo and one fragment per item through initview.
 * handleAgainReport then loads a saved order's files into those spot infos and into the inherited
 * fileMap. A FILLCLFA_INFO1 UI event replaces the items and rebuilds the rows. The superclass
 * finds spot infos and fragments by row position: row i's fragment is tagged "i" and its spot info
 * is singleSpotInfos[i].
 */
package com.zenbetia.xinao.ui.landcompensate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.ListUtil;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.GetProSetPaymentResponse;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.landcompensate.modle.PCLXItem;
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFAOrderDetailResponse;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.melvelin.ecity.android.applibrary.widget.SmoothCheckBox;

import java.util.ArrayList;
import java.util.List;

public class PhotoUpActivity extends PrivateBasePhotoOperationActivity_AutoUpload {
    private CLFAViewModel mViewModel;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter mAdpater2;
    /**
     * Holds the list last received from the intent or the event. pclxItemListNew is the copy the
     * adapter shows; it is cleared and refilled rather than replaced.
     */
    private List<PCLXItem> pclxItemList = new ArrayList<PCLXItem>();
    private List<PCLXItem> pclxItemListNew = new ArrayList<PCLXItem>();

    private List<GetProSetPaymentResponse.DataBean> typeList;
    /**
     * Base view id. Each row's frame gets this plus its position, so every fragment container id
     * is distinct; for example, base 100 and row 2 give 102.
     */
    private int initialViewId = View.generateViewId();
    /**
     * Indexed by row position. initview appends one entry per item, and handleAgainReport writes
     * files into these entries, so it must run after initview has filled them.
     */
    private List<SingleSpotInfo> singleSpotInfos = new ArrayList<>();
    /**
     * Rebuilt for each saved pay-type group in handleAgainReport, so each spot info receives only
     * its own group's files.
     */
    private List<SpotFile> files;
    private List<String> tags = new ArrayList<>();

    @Override
    public SingleSpotInfo getNewSpotInfo(String foreignKey) {
        // The key is a decimal row position, so "2" returns the third SingleSpotInfo. A
        // non-numeric key throws NumberFormatException.
        return singleSpotInfos.get(Integer.parseInt(foreignKey));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_up);
        // Enables onEventMainThread; the matching unregister is in onDestroy.
        EventBusUtil.register(this);
        mViewModel = ViewModelProviders.of(this).get(CLFAViewModel.class);
        recyclerView = findViewById(R.id.recyclerview);
        // The extra must be an ArrayList for this cast. Rows are built only when the list is
        // non-empty.
        pclxItemList = (ArrayList<PCLXItem>) getIntent().getSerializableExtra("pclxItemList");
        typeList = (List<GetProSetPaymentResponse.DataBean>) getIntent().getSerializableExtra("typeList");
        path1 = "gc/gcpc";
        if (!ListUtil.isEmpty(pclxItemList)) {
            pclxItemListNew.addAll(pclxItemList);
            initview();
        }

        // 补传时
        handleAgainReport();
    }

    /**
     * Requires the "data" extra. For each saved group, it turns the files into SpotFiles whose
     * gid3 is the group's pay type id, and adds a NewSysFile per file to fileMap under that id. It
     * then gives the SpotFile list to the spot info whose typeList entry has the same gid.
     */
    private void handleAgainReport() {
        GetCLFAOrderDetailResponse.DataDTO data = (GetCLFAOrderDetailResponse.DataDTO) getIntent().getSerializableExtra("data");
        List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO> paymentOrderDestroyBeforeFileDTOList = data.getPaymentOrderDestroyBeforeFileDTOList();
        if (paymentOrderDestroyBeforeFileDTOList != null) {
            for (int i = 0; i < paymentOrderDestroyBeforeFileDTOList.size(); i++) {
                List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO.BizFileDTOListDTO> bizFileDTOList = paymentOrderDestroyBeforeFileDTOList.get(i).getBizFileDTOList();
                files = new ArrayList<>();
                for (GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO.BizFileDTOListDTO bizFileDTOListDTO : bizFileDTOList) {
                    SpotFile spotFile = new SpotFile(bizFileDTOListDTO.getUrl(), "photo");
                    spotFile.setName(bizFileDTOListDTO.getFilename());
                    // The numeric gid is turned into a string by concatenation.
                    spotFile.setPhotoId(bizFileDTOListDTO.getGid() + "");
                    spotFile.setGid3(paymentOrderDestroyBeforeFileDTOList.get(i).getPayTypeId());
                    files.add(spotFile);
                    NewSysFile newSysFile = new NewSysFile(bizFileDTOListDTO.getUrl(), bizFileDTOListDTO.getFilename());
                    // fileMap groups files by pay type id. The first file of a type creates the
                    // list, and later files append to it: two files of type "7" give ["a"], then
                    // ["a","b"].
                    List<NewSysFile> list = fileMap.get(paymentOrderDestroyBeforeFileDTOList.get(i).getPayTypeId());
                    if (com.zenbetia.xinao.util.ListUtil.isEmpty(list)) {
                        fileMap.put(paymentOrderDestroyBeforeFileDTOList.get(i).getPayTypeId(), new ArrayList<NewSysFile>());
                        fileMap.get(paymentOrderDestroyBeforeFileDTOList.get(i).getPayTypeId()).add(newSysFile);
                    } else {
                        list.add(newSysFile);
                    }
                }
                if (!com.zenbetia.xinao.util.ListUtil.isEmpty(typeList)) {
                    for (int i1 = 0; i1 < typeList.size(); i1++) {
                        // Every file in the group got the same gid3, so the first file stands for
                        // the group. Example: typeList gids ["3","5"] and group "5" give
                        // singleSpotInfos[1].
                        if (files.get(0).getGid3().equals(typeList.get(i1).getGid())) {
                            singleSpotInfos.get(i1).setFiles(files);
                        }
                    }
                    // Pay type "-1" goes to the slot just after the typed ones; with two typeList
                    // entries that is singleSpotInfos[2].
                    if (paymentOrderDestroyBeforeFileDTOList.get(i).getPayTypeId().equals("-1")) {
                        singleSpotInfos.get(typeList.size()).setFiles(files);
                    }
                }
            }
        }
    }

    @Override
    public void onEventMainThread(UIEvent event) {
        if (event.getId() == UIEventStatus.FILLCLFA_INFO1) {
            pclxItemListNew.clear();
            pclxItemList = (List<PCLXItem>) event.getData();
            pclxItemListNew.addAll(pclxItemList);
            // Clears the old row views before initview installs a fresh adapter over the new
            // items.
            recyclerView.removeAllViews();
            initview();
        }
    }

    private void initview() {
        // The shared fragmentList is rebuilt so that index i matches row i of the new item list.
        mViewModel.fragmentList.clear();
        if (!ListUtil.isEmpty(pclxItemListNew)) {
            for (int i = 0; i < pclxItemListNew.size(); i++) {
                singleSpotInfos.add(new SingleSpotInfo());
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
                // A recycled holder still holds the frame from its previous bind, found by the
                // "photoFrame" tag. Removing it keeps exactly one frame per row.
                View oldFrame = root.findViewWithTag("photoFrame");
                if (oldFrame != null) {
                    root.removeView(oldFrame);
                }
                FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(PhotoUpActivity.this).inflate(R.layout.frame_photofragment, null);
                frameLayout.setTag("photoFrame");
                frameLayout.setVisibility(View.VISIBLE);
                // A fragment transaction needs a container id, and this id is unique per position.
                frameLayout.setId(initialViewId + position);
                root.addView(frameLayout);
                // On first bind, the fragment is added under the tag "position". On later binds it
                // is already added, so its existing view moves into the new frame; it is first
                // detached because a view can have only one parent.
                if (!mViewModel.fragmentList.get(position).isAdded()) {
                    getSupportFragmentManager().beginTransaction().add(frameLayout.getId(), mViewModel.fragmentList.get(position), position + "").commit();
                } else if (mViewModel.fragmentList.get(position).getView() != null) {
                    View fragmentView = mViewModel.fragmentList.get(position).getView();
                    if (fragmentView.getParent() != null) {
                        ((ViewGroup) fragmentView.getParent()).removeView(fragmentView);
                    }
                    frameLayout.addView(fragmentView);
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdpater2);
        // The positions passed to onBindViewHolder index both this list and fragmentList, which
        // have the same length.
        mAdpater2.refresh(pclxItemListNew);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    protected PrivateBasePhotoOperationFragment getCurrentFragment(String currentFragmentId) {
        return (PrivateBasePhotoOperationFragment) getSupportFragmentManager().findFragmentByTag(currentFragmentId);
    }
}

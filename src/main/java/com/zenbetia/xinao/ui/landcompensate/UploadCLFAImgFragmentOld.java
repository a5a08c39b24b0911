/*
 * Restores a saved order's photos into a single three-column grid fragment, using the child
 * fragment tagged "clfafragment". Each emission of the ViewModel's detailData turns every saved
 * file into a SpotFile for spot info "1" and into a FileItem of type "1" in the shared fileList.
 * The grid fragment is then told to reload. The upload button calls onSaveButtonClicked on a
 * CLFAApplyActivityOld host.
 */
package com.zenbetia.xinao.ui.landcompensate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.ListUtil;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.landcompensate.modle.FileItem;
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFAOrderDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class UploadCLFAImgFragmentOld extends Fragment {
    private CLFAViewModel mViewModel;
    /**
     * Tracks exactly which FileItems this fragment added to the shared fileList, so they can be
     * found and removed later.
     */
    private final List<FileItem> mRestoredItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clfa_uploadimg_old, null);
        mViewModel = ViewModelProviders.of(getActivity()).get(CLFAViewModel.class);
        // The child fragment must already be registered under this tag, because it is used right
        // away without a null check.
        WithIdPhotoFragment mFragment = (WithIdPhotoFragment) getChildFragmentManager().findFragmentByTag("clfafragment");
        mFragment.getGridViewPhotos().setNumColumns(3);
        // Runs on every detail emission while this fragment's view is active. Each run rebuilds
        // spotFileList and replaces its earlier items in the shared fileList, whose value must be non-null.
        mViewModel.detailData.observe(getViewLifecycleOwner(), dataBean -> {
            mViewModel.fileList.getValue().removeAll(mRestoredItems);
            mRestoredItems.clear();
            List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO> paymentOrderDestroyBeforeFileDTOList = dataBean.getPaymentOrderDestroyBeforeFileDTOList();
            List<SpotFile> spotFileList = new ArrayList<>();
            if (!ListUtil.isEmpty(paymentOrderDestroyBeforeFileDTOList)) {
                for (GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO paymentOrderDestroyBeforeFileDTOListDTO :
                        paymentOrderDestroyBeforeFileDTOList) {
                    List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO.BizFileDTOListDTO> bizFileDTOList = paymentOrderDestroyBeforeFileDTOListDTO.getBizFileDTOList();
                    for (GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO.BizFileDTOListDTO bizFileDTOListDTO : bizFileDTOList) {
                        // Each saved file gives both a SpotFile for the grid and a FileItem for
                        // the shared list, built from the same url.
                        spotFileList.add(new SpotFile(bizFileDTOListDTO.getUrl(), ""));
                        FileItem item = new FileItem();
                        item.setUrl(bizFileDTOListDTO.getUrl());
                        item.setType("1");
                        item.setName(bizFileDTOListDTO.getFilename());
                        mViewModel.fileList.getValue().add(item);
                        mRestoredItems.add(item);
                    }
                }
            }
            // The host must extend PrivateBasePhotoOperationActivity. The spot info is taken under
            // key "1" and its files are replaced with this emission's list.
            SingleSpotInfo singleSpotInfo = ((PrivateBasePhotoOperationActivity) getActivity()).getNewSpotInfo("1");
            singleSpotInfo.setFiles(spotFileList);

            // Runs after setFiles, so the fragment reloads from the list that was just set.
            mFragment.initOldData();
            mFragment.updateData();


        });
        // The host must be a CLFAApplyActivityOld, or the cast fails when the button is clicked.
        view.findViewById(R.id.btn_upload).setOnClickListener(v -> ((CLFAApplyActivityOld) getActivity()).onSaveButtonClicked());

        return view;
    }
}

/*
 * Photo fragment built on PrivateBasePhotoOperationFragment. It subscribes to the event bus from
 * view creation until destroy and takes its spot info from the hosting
 * PrivateBasePhotoOperationActivity, selected by this fragment's tag. Callers can set the
 * watermark text lines, and every event is passed through to the parent handler.
 */
package com.zenbetia.xinao.ui.common.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;

import java.util.List;

public class WithIdPhotoFragment extends PrivateBasePhotoOperationFragment {


    public static WithIdPhotoFragment getInstance() {
        return new WithIdPhotoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBusUtil.register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Lets a host drop the event subscription before onDestroy; it also runs the parent's
     * onDestroyView.
     */
    public void unregisterEvenBus() {
        EventBusUtil.unregister(this);
        super.onDestroyView();
    }


    @Override
    protected SingleSpotInfo getNewSpotInfo() {
        PrivateBasePhotoOperationActivity activity = (PrivateBasePhotoOperationActivity) getActivity();
        if (activity != null) {
            // The fragment's tag picks which spot info the activity hands back; with no attached
            // activity an empty SingleSpotInfo is returned instead.
            return activity.getNewSpotInfo(getTag());
        }
        return new SingleSpotInfo();
    }

    public void setWaterMarke(List<String> texts) {
        // The caller's list is stored by reference in the inherited adds field.
        adds = texts;
    }

    /**
     * 处理EventBus事件
     *
     * @param event
     */
    @Override
    public void onEventMainThread(UIEvent event) {

        switch (event.getId()) {

            default:
                break;
        }
        // No case is handled here, so every event reaches the parent's handler.
        super.onEventMainThread(event);
    }
}

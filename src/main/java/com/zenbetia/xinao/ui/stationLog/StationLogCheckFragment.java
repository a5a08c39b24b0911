/*
 * Shows the check items of a station log read-only, taking the data from the hosting
 * StationLogDetailActivity rather than from a request. onCreateView first reads the activity's
 * detail data and flag, then inflates one row per check item into the container, so initData has
 * to run before initView.
 */
package com.zenbetia.xinao.ui.stationLog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.stationLog.StationLogCheckItemModel;
import com.zenbetia.xinao.model.business.stationLog.StationLogModel;
import com.zenbetia.xinao.ui.inspectItems.CustomViewInflater;
import com.zenbetia.xinao.ui.inspectItems.EInspectItemType;
import com.zenbetia.xinao.ui.inspectItems.InspectItem;
import com.zenbetia.xinao.util.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Must be hosted by StationLogDetailActivity, since initData casts getActivity() to that class.
 */
public class StationLogCheckFragment extends Fragment {

    private LinearLayout ll_container;

    private CustomViewInflater customViewInflater;

    private List<InspectItem> displayInspectItems;
    private StationLogDetailActivity activity;
    private StationLogModel detailData;
    private StationLogModel submitData;
    private String flag;

    public StationLogCheckFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stationlog_checkinfo, null);
        initData();
        initView(view);
        setOnClickListener();
        return view;
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    private void initData() {
        activity = (StationLogDetailActivity) getActivity();
        detailData = activity.getDetailData();
        flag = activity.getFlag();
    }

    private void initView(View view) {
        ll_container = view.findViewById(R.id.ll_container);
        customViewInflater = new CustomViewInflater(getActivity());
        displayView();
    }

    /**
     * Always returns an empty map; this fragment sends no request.
     */
    private Map<String, String> getCheckParameter() {
        return new HashMap<>();
    }


    private void displayView() {
        List<StationLogCheckItemModel> checkItems = detailData.getCheckItem();
        // When the detail data holds no check items, the container stays empty and
        // displayInspectItems is never created.
        if (ListUtil.isEmpty(checkItems)){
            return;
        }
        displayInspectItems = new ArrayList<>();
        for (StationLogCheckItemModel i : checkItems) {
            InspectItem inspectItem = new InspectItem();
            inspectItem.setId(i.getGid());
            inspectItem.setName(i.getName());
            inspectItem.setAlias(i.getAlias());
            inspectItem.setValue(i.getValue());
            // Rows are built read-only with the text-add type; the update fragment builds the same
            // kind of rows with editing turned on.
            inspectItem.setEdit(false);
            inspectItem.setType(EInspectItemType.TEXTADD);
            inspectItem.setVisible(true);

            displayInspectItems.add(inspectItem);
            ll_container.addView(customViewInflater.inflate(inspectItem));
        }
    }




    private void setOnClickListener() {

    }


}

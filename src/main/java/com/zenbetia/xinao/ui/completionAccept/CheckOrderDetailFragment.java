/*
 * Shows the check order of the hosting detail activity in an expandable list and, when editing is
 * allowed, a button that opens the check order editor. The fragment takes the check order,
 * permission and info containers from its host, so the host must be a
 * CompletionAcceptDetailActivity that can also be cast to ASpotEventDetailActivity. initDataSource
 * has to run before initUI, because the UI uses the adapter and permission it sets.
 */
package com.zenbetia.xinao.ui.completionAccept;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.CheckOrderListViewAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.permission.ThreeFunctionEventPermission;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.network.response.adapter.SuperSpotMultipleAdapter;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.GetCheckOrderResponse;
import com.zenbetia.xinao.ui.threeFunction.ASpotEventDetailActivity;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

/**
 * 类描述：整改信息
 */
public class CheckOrderDetailFragment extends LazyFragment {
    private GetCheckOrderResponse checkOrderResponse;
    private ExpandableListView expandListView;
    private CheckOrderListViewAdapter adapter;
    private ThreeFunctionEventPermission permission;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_check_order_view_detail);
        initDataSource();
        initUI();
    }

    private void initDataSource() {
        adapter = new CheckOrderListViewAdapter(getActivity());

        CompletionAcceptDetailActivity activity = (CompletionAcceptDetailActivity) getActivity();
        checkOrderResponse = activity.getCheckOrderResponse();
        permission = activity.getPermission();
        adapter.setDataSource(checkOrderResponse);
    }

    private void initUI() {
        Button btOrder = (Button) findViewById(R.id.bt_write_order);
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        List<ThreeFunctionEventInfoContainer> superInfoContainers = ((CompletionAcceptDetailActivity) getActivity()).getSuperInfoContainers();
        boolean isEventPassed = SuperSpotMultipleAdapter.getInstance().hasPassedEvent(superInfoContainers);
        boolean isCanEditCheckOrder = false;
        // Editing requires edit permission, an unfinished project and no passed event among the
        // host's containers.
        if (permission.isCanEditCheckOrder() && !currentProject.isFinished() && !isEventPassed) {
            isCanEditCheckOrder = true;
        }

        ASpotEventDetailActivity activity = (ASpotEventDetailActivity) getActivity();
        // The button is only ever made visible here; otherwise it keeps the layout's own
        // visibility, which is also what simple-process hosts get.
        if (isCanEditCheckOrder && !activity.isSimpleProcess()) {
            btOrder.setVisibility(View.VISIBLE);
        }

        expandListView = (ExpandableListView) findViewById(R.id.elistview_check_order);
        expandListView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        expandListView.setAdapter(adapter);
        btOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CompleteCheckOrderEditActivity.class);
                // The editor receives the same check order and the flag that allows editing.
                intent.putExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER", checkOrderResponse);
                intent.putExtra("INTENT_KEY_ALLOW_EDIT", true);
                startActivity(intent);
            }
        });
    }
}

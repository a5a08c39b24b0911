/*
 * Chart-checkup detail screen built on the shared spot-event detail activity. It supplies two
 * tabs, invite first and detail second, with an invite fragment on the left and an event-detail
 * fragment on the right. It has no check-order fragment and no new spot info, ignores photo upload
 * and compression results, and turns off location operations. It uses the "hs_canyu" roles key and
 * names ChartCheckupInitActivity as its init screen.
 */
package com.zenbetia.xinao.ui.chartCheckup;

import android.app.Activity;
import android.os.Bundle;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.ui.completionAccept.CheckOrderDetailFragment;
import com.zenbetia.xinao.ui.threeFunction.AInviteDetailFragment;
import com.zenbetia.xinao.ui.threeFunction.ASpotEventDetailActivity;
import com.zenbetia.xinao.ui.threeFunction.ASpotEventDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class ChartCheckupDetailActivity extends ASpotEventDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleTextId() {
        return R.string.chart_checkup_detail;
    }

    /**
     * Tab names are listed in the same order as the left (invite) and right (event detail)
     * fragments returned below.
     */
    @Override
    protected List<String> getTabNames() {
        List<String> tabNames = new ArrayList<>();
        tabNames.add(getResources().getString(R.string.chart_checkup_invite));
        tabNames.add(getResources().getString(R.string.chart_checkup_detail));

        return tabNames;
    }

    @Override
    protected CheckOrderDetailFragment getCheckOrderDetailFragment() {
        // No check-order tab, matching requireCheckOrder returning false on the list screen.
        return null;
    }

    @Override
    protected AInviteDetailFragment getLeftFragment() {
        return new ChartCheckupInviteDetailFragment();
    }

    @Override
    protected ASpotEventDetailFragment getRightFragment() {
        return new ChartCheckupEventDetailFragment();
    }

    /**
     * Photo upload and compression results are not handled on this screen.
     */
    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {}

    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {}

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        return null;
    }

    /**
     * Same roles key as ChartCheckupInitActivity.
     */
    @Override
    protected String getRolesKey(){
        return "hs_canyu";
    }

    @Override
    protected boolean isLocationOperationAllowed() {
        return false;
    }

    @Override
    protected Class<? extends Activity> getInitActivityClass() {
        return ChartCheckupInitActivity.class;
    }
}

/*
 * Supplies the initial-control version of AMaterialControlSubmitActivity: a title resource, the
 * submit type "CONTROL_INITIAL", and the detail response and row model that
 * MaterialControlDetailActivity puts in the intent. The row list, selected record and bg model
 * hooks all return null.
 */
package com.zenbetia.xinao.ui.materialControl;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.materialcontrol.MaterialControlDisplayModel;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.GetMaterialControlDetailResponse;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.MaterialBgModel;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.MaterialDetailModel;

import java.util.List;

public class MaterialControlInitialActivity extends AMaterialControlSubmitActivity {


    @Override
    protected int getTitleID() {
        return R.string.material_control_title_initial;
    }

    @Override
    protected String getSubmitType() {
        return "CONTROL_INITIAL";
    }

    @Override
    protected GetMaterialControlDetailResponse  getdata() {
        // Uses the same extra key as the sender, so a renamed constant still matches at both ends.
        return (GetMaterialControlDetailResponse) getIntent().getSerializableExtra(MaterialControlDetailActivity.INTENT_KEY_CONTROL_DATE);
    }

    @Override
    protected MaterialControlDisplayModel getDisplaymode(){
        return (MaterialControlDisplayModel) getIntent().getSerializableExtra(MaterialControlDetailActivity.INTENT_KEY_DISPLAY_MODE);
    }

    @Override
    protected List<MaterialControlDisplayModel> getDisplaymodeList() {
        // The initial button passes no row list, so this returns null.
        return null;
    }

    @Override
    protected MaterialDetailModel getSelectModel() {
        return null;
    }

    @Override
    protected MaterialBgModel getSelectBGModel() {
        return null;
    }


}

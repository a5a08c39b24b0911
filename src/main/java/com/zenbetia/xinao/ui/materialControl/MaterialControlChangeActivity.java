/*
 * Sets up the shared material-control submit screen for a change submission, with submit type
 * "CONTROL_CHANGE". The control detail, selected display model and change record are read from the
 * launching Intent under the keys that MaterialControlChangeListActivity fills. The display-model
 * list and selected detail model are null here.
 */
package com.zenbetia.xinao.ui.materialControl;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.materialcontrol.MaterialControlDisplayModel;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.GetMaterialControlDetailResponse;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.MaterialBgModel;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.MaterialDetailModel;

import java.util.List;

public class MaterialControlChangeActivity extends AMaterialControlSubmitActivity {

    @Override
    protected int getTitleID() {
        return R.string.material_control_title_change;
    }

    @Override
    protected String getSubmitType() {
        return "CONTROL_CHANGE";
    }

    @Override
    protected GetMaterialControlDetailResponse getdata() {
        return (GetMaterialControlDetailResponse) getIntent().getSerializableExtra("INTENT_KEY_CONTROL_DATE");
    }

    @Override
    protected MaterialControlDisplayModel getDisplaymode() {
        return (MaterialControlDisplayModel) getIntent().getSerializableExtra("INTENT_KEY_SELECT_MODEL");
    }

    @Override
    protected List<MaterialControlDisplayModel> getDisplaymodeList() {
        return null;
    }

    @Override
    protected MaterialDetailModel getSelectModel() {
        return null;
    }

    @Override
    protected MaterialBgModel getSelectBGModel() {
        return (MaterialBgModel) getIntent().getSerializableExtra("INTENT_KEY_BG_MODEL");
    }
}

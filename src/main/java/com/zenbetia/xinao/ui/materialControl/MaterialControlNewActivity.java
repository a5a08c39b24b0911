/*
 * Configures the shared submit screen for creating a new material control record: it supplies the
 * title and the submit type "CONTROL_NEW", and reads the control response, display model, display
 * model list and selected detail record from the launching intent's serializable extras. The list
 * screen sets only one of the last two extras, so the other getter returns null for that launch,
 * and the background model is always null.
 */
package com.zenbetia.xinao.ui.materialControl;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.materialcontrol.MaterialControlDisplayModel;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.GetMaterialControlDetailResponse;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.MaterialBgModel;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.MaterialDetailModel;

import java.util.List;

public class MaterialControlNewActivity extends AMaterialControlSubmitActivity {
    // 附加意图 选中的条目
    protected static final String INTENT_KEY_SELECT_MODEL = "INTENT_KEY_SELECT_MODEL";
    protected static final String INTENT_KEY_SELECT_MODEL_LIST = "INTENT_KEY_SELECT_MODEL_LIST";
    public static final String INTENT_KEY_BG_MODEL = "INTENT_KEY_BG_MODEL";

    @Override
    protected int getTitleID() {
        return R.string.material_control_title_new;
    }

    @Override
    protected String getSubmitType() {
        return "CONTROL_NEW";
    }

    @Override
    protected GetMaterialControlDetailResponse getdata() {
        // The key is a literal that must match the one the launching screen uses; if they differ,
        // this returns null.
        return (GetMaterialControlDetailResponse) getIntent().getSerializableExtra("INTENT_KEY_CONTROL_DATE");
    }

    @Override
    protected MaterialControlDisplayModel getDisplaymode() {
        return (MaterialControlDisplayModel) getIntent().getSerializableExtra("INTENT_KEY_DISPLAY_MODE");
    }

    @Override
    protected List<MaterialControlDisplayModel> getDisplaymodeList() {
        // Unchecked cast: the list is set only when this screen is started from the list screen's
        // new button.
        return (List<MaterialControlDisplayModel>) getIntent().getSerializableExtra(INTENT_KEY_SELECT_MODEL_LIST);
    }

    @Override
    protected MaterialDetailModel getSelectModel() {
        // Set only when the screen is started by tapping a list row; otherwise null.
        return (MaterialDetailModel) getIntent().getSerializableExtra(INTENT_KEY_SELECT_MODEL);
    }

    @Override
    protected MaterialBgModel getSelectBGModel() {
        return null;
    }
}

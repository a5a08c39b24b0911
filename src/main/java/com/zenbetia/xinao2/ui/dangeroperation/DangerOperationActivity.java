/*
 * Entry screen for danger operations that fills the base class's hooks: it gives the title and
 * DangerOperationDetailRecord as the next screen, and does nothing on a project click.
 */
package com.zenbetia.xinao2.ui.dangeroperation;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;

public class DangerOperationActivity extends DangerOperationBaseActivity {

    /**
     * 进入选择隐患记录的下一步
     */
    @Override
    public Class<?> goToNextActivity() {
        return DangerOperationDetailRecord.class;
    }

	@Override
	protected int getTitleId() {
		return R.string.danger_operation;
	}

	/**
	 * 标段点击事件
	 */
	@Override
	protected void onProjectClicked(Project project) {
		
	}
}

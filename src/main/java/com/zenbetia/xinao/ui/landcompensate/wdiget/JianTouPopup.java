/*
 * A BasePopupWindow whose content view is inflated from the popup_jiantou layout, with no
 * behaviour of its own.
 */
package com.zenbetia.xinao.ui.landcompensate.wdiget;

import android.content.Context;
import android.view.View;

import com.zenbetia.xinao.R;

import razerdp.basepopup.BasePopupWindow;

public class JianTouPopup extends BasePopupWindow {

    public JianTouPopup(Context context) {
        super(context);
    }
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_jiantou);
    }

}

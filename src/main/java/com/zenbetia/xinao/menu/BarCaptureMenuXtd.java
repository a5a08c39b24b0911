package com.zenbetia.xinao.menu;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.util.ResourceUtil;

/**
 * Menu comand for barcode process.
 */
public class BarCaptureMenuXtd extends AMenuComand {
    @Override
    public int getMenuIconResourceId(String resName) {
        return ResourceUtil.getDrawableResourceId(resName);
    }

    @Override
    public boolean execute() {
        // Asks the UI to show the barcode capture screen
        EventBusUtil.post(new UIEvent(UIEventStatus.REQUIRE_SCAN_BARCODE));
        // Returns true, where the commands that open a screen directly return false.
        return true;
    }
}

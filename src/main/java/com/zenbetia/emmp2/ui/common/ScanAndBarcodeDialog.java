/*
 * A bare dialog that only passes its context to the platform Dialog and adds no behavior of its
 * own.
 */
package com.zenbetia.emmp2.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class ScanAndBarcodeDialog extends Dialog {

    public ScanAndBarcodeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

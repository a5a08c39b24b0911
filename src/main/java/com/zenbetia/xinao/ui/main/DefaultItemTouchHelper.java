/*
 * ItemTouchHelper whose constructor accepts only a DefaultItemCallback and hands it to the
 * superclass.
 */
package com.zenbetia.xinao.ui.main;

import androidx.recyclerview.widget.ItemTouchHelper;

public class DefaultItemTouchHelper extends ItemTouchHelper {
    public DefaultItemTouchHelper(final DefaultItemCallback mCallback) {
        super(mCallback);
    }
}

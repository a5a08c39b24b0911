/*
 * Callback for an item click, passing the clicked view, its position and an untyped item object.
 */
package com.zenbetia.xinao.ui.widget.picture;

import android.view.View;

public interface OnAdapterItemListener {

    void onItemClickListener(View view, int position, Object object);

}

/*
 * Callback that reports the position of a clicked project item.
 */
package com.zenbetia.xinao.adapter;

public interface OnProjectItemClick {

    public void onItemClick(int position);
}

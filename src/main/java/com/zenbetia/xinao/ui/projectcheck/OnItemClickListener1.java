/*
 * Callback carrying a clicked row's position, a type and a keyword.
 */
package com.zenbetia.xinao.ui.projectcheck;

interface OnItemClickListener1 {
    void onItemClicked(int position, int type, String keyword);
}

/* Stand-in for XPopup 2.x (not served by any registry): only the members this app calls. */
package com.lxj.xpopup.interfaces;

/** An entry of a list popup was chosen. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}

/* Stand-in for Kongzue DialogV3 3.x (not served by any registry): only the members this app calls. */
package com.kongzue.dialog.interfaces;

/** A bottom-menu entry was chosen: its text and its index in the list. */
public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}

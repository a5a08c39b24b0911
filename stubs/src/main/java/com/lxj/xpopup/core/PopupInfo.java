/* Stand-in for XPopup 2.x (not served by any registry): only the members this app calls. */
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

/** The options a popup was built with (see XPopup.Builder). */
public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean moveUpToKeyboard = true;
    public boolean enableDrag = true;
    public boolean isThreeDrag = false;
    public boolean isDarkTheme = false;
    public int maxHeight = 0;
    public PopupAnimation popupAnimation;
}

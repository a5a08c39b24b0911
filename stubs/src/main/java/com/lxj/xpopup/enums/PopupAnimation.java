/* Stand-in for XPopup 2.x (not served by any registry): only the members this app calls. */
package com.lxj.xpopup.enums;

/** How a popup comes and goes; without one the popup uses the default of its kind. */
public enum PopupAnimation {
    NoAnimation
}

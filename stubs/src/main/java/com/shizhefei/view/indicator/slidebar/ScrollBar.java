/* Stand-in for ViewPagerIndicator + LazyFragment (LuckyJayce, AndroidX build; not served by any registry): only the members this app calls. */
package com.shizhefei.view.indicator.slidebar;

/** The marker an indicator draws under (or over) its selected tab. */
public interface ScrollBar {

    enum Gravity {
        TOP,
        BOTTOM
    }

    Gravity getGravity();

    int getColor();

    /** Height in px for a tab of tabHeight px. */
    int getHeight(int tabHeight);

    /** Width in px for a tab of tabWidth px. */
    int getWidth(int tabWidth);
}

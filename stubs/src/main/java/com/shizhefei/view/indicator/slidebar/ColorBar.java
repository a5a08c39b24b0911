/* Stand-in for ViewPagerIndicator + LazyFragment (LuckyJayce, AndroidX build; not served by any registry): only the members this app calls. */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;

/** A plain colour stripe as wide as the tab and height px high. */
public class ColorBar implements ScrollBar {

    private final int color;
    private final int height;
    private final Gravity gravity;

    public ColorBar(Context context, int color, int height, Gravity gravity) {
        this.color = color;
        this.height = height;
        this.gravity = gravity;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getHeight(int tabHeight) {
        return height;
    }

    @Override
    public int getWidth(int tabWidth) {
        return tabWidth;
    }
}

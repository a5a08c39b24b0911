/*
 * Holds one parent item, its list of children, and whether it is expanded.
 */
package com.zenbetia.xinao.ui.widget.expandableLayout;

import java.util.ArrayList;
import java.util.List;

public class Section<P, C> {

    public P parent;
    public List<C> children = new ArrayList<>();
    public boolean expanded = false;
}

package com.zenbetia.xinao.ui.widget.expandableLayout;

import android.view.View;

/**
 * Callbacks fired when a group of type P is opened or closed, giving its index, the group and its
 * header view.
 */
public interface ExpandCollapseListener<P> {
    interface ExpandListener<P> {
        /**
         * 展开回调
         *
         * @param group
         * @param groupIndex
         */
        void onExpanded(int groupIndex, P group, View headView);
    }

    interface CollapseListener<P> {
        /**
         * 折叠回调
         *
         * @param group
         * @param groupIndex
         */
        void onCollapsed(int groupIndex, P group, View headView);
    }
}

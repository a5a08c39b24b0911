/* Stand-in for CanRefreshLayout (canyinghao; not served by any registry): only the members this app calls. */
package com.canyinghao.canrefresh;

/** A header or footer view that CanRefreshLayout drives through the stages of a pull. */
public interface CanRefresh {

    /** Which end it sits at: true for the header (pull down), false for the footer (pull up). */
    void onAttach(boolean isHeader);

    /** Being pulled; readyToRelease says whether letting go now starts the refresh. */
    void onPull(boolean readyToRelease);

    /** Let go far enough: refreshing / loading. */
    void onRefreshing();

    /** The refresh or load is done (shown briefly before the view slides away). */
    void onComplete();

    /** Back at rest. */
    void onReset();
}

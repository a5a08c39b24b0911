/* Stand-in for YCWebView (ycbjie, X5 wrapper; not served by any registry): only the members this app calls, on the served tbssdk. */
package com.ycbjie.webviewlib.inter;

/** Page-load events reported by X5WebChromeClient. */
public interface InterWebListener {

    /** Loading finished: the progress bar can go. */
    void hindProgressBar();

    /** The page could not be shown; type tells why (see X5WebChromeClient). */
    void showErrorView(int type);

    /** The page title is known. */
    void showTitle(String title);

    /** Loading progress, 0 to 100. */
    void startProgress(int newProgress);
}

/* Stand-in for ViewPagerIndicator + LazyFragment (LuckyJayce, AndroidX build; not served by any registry): only the members this app calls. */
package com.shizhefei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Fragment that builds its content, through {@link #onCreateViewLazy}, only when it is visible to
 * the user: at once when it is not a hidden pager page (its user-visible hint is true), else when a
 * pager makes it the current page. Until then it shows an empty frame. The argument
 * "intent_boolean_lazyLoad" = false builds the content at once. The *Lazy callbacks run only once
 * the content exists and the fragment is visible.
 */
public class LazyFragment extends Fragment {

    private static final String INTENT_BOOLEAN_LAZYLOAD = "intent_boolean_lazyLoad";

    protected LayoutInflater inflater;
    private FrameLayout layout;
    private View contentView;
    private Bundle savedInstanceState;
    private boolean isInit;
    private boolean isStart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedInstanceState = savedInstanceState;
        this.contentView = null;
        this.isInit = false;
        layout = new FrameLayout(inflater.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        boolean lazy = getArguments() == null || getArguments().getBoolean(INTENT_BOOLEAN_LAZYLOAD, true);
        if (!lazy || getUserVisibleHint()) {
            createLazyView();
        }
        return layout;
    }

    private void createLazyView() {
        if (isInit) {
            return;
        }
        isInit = true;
        onCreateViewLazy(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (layout == null) {
            return;
        }
        if (isVisibleToUser) {
            createLazyView();
            if (isResumed() && !isStart) {
                isStart = true;
                onFragmentStartLazy();
            }
        } else if (isStart) {
            isStart = false;
            onFragmentStopLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isInit && !getUserVisibleHint()) {
            return;
        }
        createLazyView();
        if (!isStart) {
            isStart = true;
            onFragmentStartLazy();
        }
        onResumeLazy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInit) {
            onPauseLazy();
            if (isStart) {
                isStart = false;
                onFragmentStopLazy();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
        }
        isInit = false;
        isStart = false;
        contentView = null;
        layout = null;
    }

    /** Builds the content; call setContentView here. */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    /** The content is shown (first build, or back to the front after a pause). */
    protected void onFragmentStartLazy() {
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    /** The page left the front. */
    protected void onFragmentStopLazy() {
    }

    /** The content is being destroyed together with the view. */
    protected void onDestroyViewLazy() {
    }

    public void setContentView(int layoutResID) {
        setContentView(inflater.inflate(layoutResID, layout, false));
    }

    public void setContentView(View view) {
        layout.removeAllViews();
        contentView = view;
        layout.addView(view);
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public Context getApplicationContext() {
        return requireContext().getApplicationContext();
    }
}

/*
 * Tracks whether a fragment is shown to the user and turns that into two hooks for subclasses:
 * lazyLoad runs once on the first showing, and onVisibilityChanged runs on each showing and on a
 * hiding that follows a showing. setUserVisibleHint ignores hints that arrive before the view
 * exists, so onViewCreated checks the hint itself when the view first appears. onCreate and
 * onDestroy reset firstLoad, visible, rootView and paused to the same starting state.
 */
package com.velleren.fragment;

import android.os.Bundle;
import android.view.View;

import app.util2.LogUtil;
import androidx.fragment.app.Fragment;

/**
 * Base fragment that defers loading until it first becomes visible to the user.
 */
public abstract class LazyBaseFragment extends Fragment {

    /**
     * firstLoad limits lazyLoad to one call per creation. visible records whether a true
     * notification was the last one sent, so a false notification goes out only after a true one.
     */
    public boolean firstLoad, visible, paused;
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logDebug("UserVisible", "onCreate Fragment");
        firstLoad = true;
        visible = false;
        rootView = null;
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logDebug("UserVisible", "destroy Fragment");
        firstLoad = true;
        visible = false;
        rootView = null;
        paused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logDebug("ThemeFragResume", "Resume");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // rootView stays set until onDestroy, so a view recreated after onDestroyView does not run
        // this check again.
        if (rootView == null) {
            rootView = view;

            if (getUserVisibleHint()) {
                if (firstLoad) {
                    lazyLoad();
                    firstLoad = false;
                }
                onVisibilityChanged(true);
                visible = true;
            }
        }

        if (paused) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (rootView == null) {
            return;
        }

        if (firstLoad && isVisibleToUser) {
            LogUtil.logDebug("UserVisible", "Fragment Visible");
            lazyLoad();
            firstLoad = false;
        }

        if (isVisibleToUser) {
            LogUtil.logDebug("UserVisible", "Fragment Visible true");
            onVisibilityChanged(true);
            visible = true;
        } else if (visible) {
            LogUtil.logDebug("UserVisible", "Fragment Visible false");
            visible = false;
            onVisibilityChanged(false);
        }
    }

    /**
     * Called once, the first time the fragment becomes visible.
     */
    public void lazyLoad() {
    }

    /**
     * Called when the fragment's visibility to the user changes.
     */
    public void onVisibilityChanged(boolean visible) {
    }

}

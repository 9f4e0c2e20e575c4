/*
 * One-shot layout callback for a MaskableFrameLayout. On the first global layout it fetches a
 * fresh ViewTreeObserver if the stored one is no longer alive, removes itself so that later
 * layouts do not call it again, then builds the mask from layout.mask and applies it.
 */
package app.util2;

import android.view.ViewTreeObserver;

import com.dorreto.util.MaskableFrameLayout;

public class MaskableLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MaskableFrameLayout layout;

    public MaskableLayoutListener(MaskableFrameLayout view) {
        layout = view;
    }

    @Override
    public void onGlobalLayout() {
        if (!layout.viewTreeObserver.isAlive()) {
            layout.viewTreeObserver = layout.getViewTreeObserver();
        }
        if (layout.viewTreeObserver != null) {
            layout.viewTreeObserver.removeOnGlobalLayoutListener(MaskableLayoutListener.this);
        } else {
            LogUtil.logDebug("MaskableFrameLayout","GlobalLayoutListener not removed as ViewTreeObserver is not valid");
        }

        layout.applyMask(layout.createMask(layout.mask));
    }
}

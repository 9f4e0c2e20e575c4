/*
 * Reveals the layer list once its animation finishes; start and repeat events are ignored.
 */
package app.velleren.editor;

import android.view.View;
import android.view.animation.Animation;

import com.velleren.activity.VelleRenEditorActivity;

public class FadeInAnimationListener implements Animation.AnimationListener {
    private final VelleRenEditorActivity activity;

    public FadeInAnimationListener(VelleRenEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility is set only here, so the container counts as shown only after the animation
        // completes.
        this.activity.layerListContainer.clearAnimation();
        this.activity.layerListContainer.setVisibility(View.VISIBLE);
    }
}

/*
 * Lifts a layer row when an animation ends by setting its root layout's translationZ to 20, so the
 * row draws above neighbouring rows that sit at 0.
 */
package app.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ElevateAnimatorListener extends AnimatorListenerAdapter {
    public final LayerItemsAdapter.LayerViewHolder holder;

    public ElevateAnimatorListener(LayerItemsAdapter layerItemsAdapter, LayerItemsAdapter.LayerViewHolder layerViewHolder) {
        this.holder = layerViewHolder;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.holder.rootLayout.setTranslationZ(20.0f);
    }
}

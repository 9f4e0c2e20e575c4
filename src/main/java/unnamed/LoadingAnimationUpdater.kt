/*
 * Forwards each frame of a ValueAnimator to a LoadingView by writing the current animated Float
 * into the property picked by a fixed code.
 */
package unnamed

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import com.github.loadingview.LoadingView

class LoadingAnimationUpdater(kind: Int, own: Any) : AnimatorUpdateListener {
    // selects which animated value of the owner is updated
    val kind: Int
    val own: Any  // owner

    init {
        this.kind = kind
        this.own = own
    }

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Code 0 sets x and 1 sets w; any other code throws on the first frame.
        when (kind) {
            0 -> {
                // The casts throw unless the owner is a LoadingView and the animator yields Float
                // values.
                val ownLoadingAnimation = own as LoadingView
                ownLoadingAnimation.x = (valueAnimator.animatedValue as Float)
            }
            1 -> {
                val own = own as LoadingView
                own.w = (valueAnimator.animatedValue as Float)
            }
            else -> throw NullPointerException()
        }
    }
}

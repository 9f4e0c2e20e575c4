package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Interpolator;

/**
 * Uses ValueAnimator to perform interpolated animation, but only actually provides a fractional
 * progress to be used by the client - clients can handle the actual value transition by receiving
 * the current fraction.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class FractionAnimator implements AnimationMarker,
    Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

  public ValueAnimator animator;
  /**
   * No-op default so the animator can run before a client assigns its own callback.
   */
  public AnimationCallback listener = new AnimationCallback() {
    @Override
    public void onStart() {

    }

    @Override
    public void onUpdate(float fraction) {

    }

    @Override
    public void onFinish() {

    }
  };

  /**
   * The animated value itself is never read; only the fraction reaches the callback.
   */
  public FractionAnimator(Interpolator interpolator) {
    // 0 => start, 1 => finish
    animator = ValueAnimator.ofFloat(0, 1);
    animator.addListener(this);
    animator.addUpdateListener(this);
    animator.setInterpolator(interpolator);
  }

  /**
   * Cancelling reports finish through onAnimationEnd, which Android calls after a cancel, so
   * clients see one finish path and one finish.
   */
  @Override
  public void onAnimationCancel(Animator anim) {
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }

  @Override
  public void onAnimationStart(Animator animation) {
    listener.onStart();
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    listener.onFinish();
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The fraction has already been through the interpolator, so it can leave 0..1 with
    // overshooting interpolators.
    listener.onUpdate(animation.getAnimatedFraction());
  }
}

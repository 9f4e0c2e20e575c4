/*
 * Receives start, per-update progress fraction and finish of one animation.
 */
package app.animation;

public interface AnimationCallback {
  void onStart();
  void onUpdate(float fraction);
  void onFinish();
}

package app.effect.base.callback;

/**
 * Marks the holder of the drip effect screen; it declares no members.
 */
public interface EffectCallback {
}

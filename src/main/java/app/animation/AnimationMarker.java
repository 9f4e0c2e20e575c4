package app.animation;

/**
 * Marker interface for animation implementations.
 */
public interface AnimationMarker {
}

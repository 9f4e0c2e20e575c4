package app.overlay;

/**
 * OverlayView subclass that adds nothing and keeps all inherited behaviour.
 */
public class EmptyOverlayView extends OverlayView {}

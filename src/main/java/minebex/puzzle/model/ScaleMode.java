package minebex.puzzle.model;

/**
 * The collage tool whose panel is open; NONE while the pieces themselves are edited.
 */
public enum ScaleMode {
    NONE,
    LAYOUT,
    RATIO,
    BORDER,
    BACKGROUND
}

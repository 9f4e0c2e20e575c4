package app.gesture.api;

/**
 * Marks the screen that hosts the editor's tool fragments; it declares no members.
 */
public interface EditorHost {
}

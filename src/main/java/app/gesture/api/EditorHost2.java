package app.gesture.api;

/**
 * No members are declared, so it only serves as a type to implement.
 */
public interface EditorHost2 {

}

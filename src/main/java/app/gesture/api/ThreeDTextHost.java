package app.gesture.api;

/**
 * The host of the 3D text panel; it declares no members, so it only serves as a type to implement.
 */
public interface ThreeDTextHost {

}

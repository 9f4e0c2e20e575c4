/*
 * Empty interface that declares no methods or constants.
 */
package app.gesture.api;

public interface BaseEditorActivity {


}

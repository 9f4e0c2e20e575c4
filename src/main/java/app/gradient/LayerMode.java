/*
 * Two-value mode choosing between ALWAYS and LAST behaviour.
 */
package app.gradient;

public enum LayerMode {
    ALWAYS,

    LAST
}

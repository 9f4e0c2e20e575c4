/*
 * Three modes that FlaggedRelativeLayout reads to decide how touches hide, show or fade it.
 */
package app.flag;

public enum FlagMode {
    ALWAYS,

    LAST,

    FADE
}

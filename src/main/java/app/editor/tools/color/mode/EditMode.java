package app.editor.tools.color.mode;

/**
 * The editing modes a colour tool can be in.
 */
public final class EditMode {
    private EditMode() {
    }

    public enum Type {
        COLOR
    }
}

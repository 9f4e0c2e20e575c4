package app.editor.callback;

/**
 * The source a pattern page takes its theme items from; it declares no members.
 */
public interface ThemeItemListener {
}

package app.dorreto.util;

/**
 * App-wide state read when the editor opens.
 */
public final class AppConfig {
    public static int state;

    private AppConfig() {
    }
}

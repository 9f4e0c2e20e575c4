package app.cache.core;

public class Dimensions {
    /**
     * Both sizes must be positive; they are checked but not stored.
     */
    public Dimensions(int width, int height) {
        super();
        c.p.b0.a.b(width > 0);
        c.p.b0.a.b(height > 0);
    }
}

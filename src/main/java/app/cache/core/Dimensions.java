/*
 * Throws IllegalArgumentException unless width and height are both positive, and keeps neither
 * value.
 */
package app.cache.core;

public class Dimensions {
    public Dimensions(int width, int height) {
        super();
        if (!(width > 0)) throw new IllegalArgumentException();
        if (!(height > 0)) throw new IllegalArgumentException();
    }
}

package util.geometry;

/**
 * A width to height ratio; 10:10 stands for a free crop.
 */
public class AspectRatio {
    /**
     * Not reduced: 10:10 and 1:1 are different values, and the first means free.
     */
    public final int width;
    public final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

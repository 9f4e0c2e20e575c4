/*
 * Small replacement for Zomato's photo filters (not served by any registry here): a filter is a
 * plain colour matrix applied to every pixel.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {
    private final String name;
    private final float[] matrix;

    public Filter() {
        this("", null);
    }

    /** matrix: 3 rows of (r, g, b, offset) giving the new red, green and blue. */
    public Filter(String name, float[] matrix) {
        this.name = name;
        this.matrix = matrix;
    }

    public String getName() {
        return name;
    }

    public Bitmap processFilter(Bitmap inputImage) {
        if (matrix == null) {
            return inputImage;
        }
        Bitmap out = inputImage.isMutable() ? inputImage : inputImage.copy(Bitmap.Config.ARGB_8888, true);
        int width = out.getWidth();
        int height = out.getHeight();
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            pixels[i] = (p & 0xff000000) | (channel(0, r, g, b) << 16) | (channel(1, r, g, b) << 8) | channel(2, r, g, b);
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    private int channel(int row, int r, int g, int b) {
        int k = row * 4;
        float v = matrix[k] * r + matrix[k + 1] * g + matrix[k + 2] * b + matrix[k + 3];
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}

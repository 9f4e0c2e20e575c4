/*
 * Stand-in for android-gpuimage-plus (org.wysaid, not served by any registry here): of the filter
 * language it knows only "@blur lerp <strength>", done as a box blur on the CPU.
 */
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGEImageHandler {
    private Bitmap bitmap;
    private float blur;

    public boolean initWithBitmap(Bitmap bitmap) {
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        return true;
    }

    public void setFilterWithConfig(String config) {
        String[] parts = config.trim().split("\\s+");
        // Any other filter config gives no change here, unlike the library.
        blur = parts.length == 3 && parts[0].equals("@blur") ? Float.parseFloat(parts[2]) : 0f;
    }

    public void processFilters() {
        int radius = Math.round(blur * Math.max(bitmap.getWidth(), bitmap.getHeight()) / 20f);
        if (radius < 1) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] src = new int[w * h];
        int[] dst = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = Math.max(0, y - radius); dy <= Math.min(h - 1, y + radius); dy++) {
                    for (int dx = Math.max(0, x - radius); dx <= Math.min(w - 1, x + radius); dx++) {
                        int p = src[dy * w + dx];
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                dst[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        bitmap.setPixels(dst, 0, w, 0, 0, w, h);
    }

    public Bitmap getResultBitmap() {
        return bitmap;
    }

    public void release() {
        bitmap = null;
    }
}

/*
 * Small replacement for Huawei ML Kit's image segmentation (not served by any registry here): no
 * model. The background is taken to be the colour along the picture's border; every pixel far
 * enough from that colour is foreground and keeps its colour, every other pixel becomes
 * transparent.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

public class MLImageSegmentationAnalyzer {
    static final int THRESHOLD = 60;

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        return new Task<>(new MLImageSegmentation(foreground(frame.readBitmap())));
    }

    static Bitmap foreground(Bitmap picture) {
        int w = picture.getWidth();
        int h = picture.getHeight();
        int[] px = new int[w * h];
        picture.getPixels(px, 0, w, 0, 0, w, h);
        long r = 0, g = 0, b = 0, n = 0;
        for (int i = 0; i < px.length; i++) {
            int x = i % w, y = i / w;
            if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                r += (px[i] >> 16) & 0xff;
                g += (px[i] >> 8) & 0xff;
                b += px[i] & 0xff;
                n++;
            }
        }
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);
        for (int i = 0; i < px.length; i++) {
            int dr = ((px[i] >> 16) & 0xff) - br, dg = ((px[i] >> 8) & 0xff) - bg, db = (px[i] & 0xff) - bb;
            if (Math.sqrt(dr * dr + dg * dg + db * db) < THRESHOLD) {
                px[i] = 0;
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }
}

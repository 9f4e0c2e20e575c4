package minebex.puzzle.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.minebex.activity.PuzzleViewActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

/**
 * Collects loaded bitmaps and adds them to the puzzle once all count images have arrived.
 */
public class ScaledBitmapTarget implements Target {
    
    public final PuzzleViewActivity activity;
    public final ArrayList list;
    public final int count;
    
    public ScaledBitmapTarget(PuzzleViewActivity activity, ArrayList list, int size) {
        this.activity = activity;
        this.list = list;
        this.count = size;
    }
    
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // Scaled down to fit 1080x1080, the bound the photos are loaded with; for 1200x2160 the
        // ratio is 2 and the bitmap becomes 600x1080.
        float ratio = Math.max(width / 1080f, height / 1080f);
        if(ratio > 1.0f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (int)(width / ratio), (int)(height / ratio), false);
        }
        list.add(bitmap);
        // Pieces are added only when the last expected bitmap arrives, in arrival order.
        if(list.size() == count) {
            if(activity.selectedImages.size() < activity.puzzleLayout.getAreaCount()) {
                // Fewer images than layout areas: reuse the loaded images in turn
                for(int i = 0; i < activity.puzzleLayout.getAreaCount(); ++i) {
                    // With 2 images and 5 areas, the images are used in the order 0,1,0,1,0.
                    activity.puzzleView.addPiece((Bitmap)list.get(i % list.size()));
                }
            }
            else {
                activity.puzzleView.addPieces(list);
            }
        }
        // Removes itself from the pending list even before the final bitmap, so the target can be
        // released.
        activity.pendingTargets.remove(this);
    }
    
    /** A photo that cannot be loaded takes its cell as a blank piece, so the others still make the collage. */
    @Override
    public void onBitmapFailed(Exception e, Drawable drawable) {
        onBitmapLoaded(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), null);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}

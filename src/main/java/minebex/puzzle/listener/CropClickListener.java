/*
 * Opens a CropDialogFragment on the bitmap of the piece currently selected in the puzzle view,
 * with the activity as its listener.
 */
package minebex.puzzle.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.minebex.activity.PuzzleViewActivity;
import com.minebex.features.crop.CropDialogFragment;

public class CropClickListener implements View.OnClickListener {
    
    public final PuzzleViewActivity activity;
    
    public CropClickListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        PuzzleViewActivity a = activity;
        // Needs a selected piece whose drawable is a BitmapDrawable; if there is no handling piece
        // or it has another drawable type, this line throws.
        Bitmap sourceBitmap = ((BitmapDrawable)a.puzzleView.getHandlingPiece().drawable).getBitmap();
        CropDialogFragment cropDialogFragment = new CropDialogFragment();
        cropDialogFragment.sourceBitmap = sourceBitmap;
        cropDialogFragment.listener = a;
        cropDialogFragment.show(a.getSupportFragmentManager(), "CropDialogFragment");
    }
}

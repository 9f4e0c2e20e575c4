/*
 * Moves the selected text's shadow diagonally toward the upper left as the ySeek bar rises, with a
 * blur radius of 2. The raw progress goes into textInfo.shadowY, and the thumb is redrawn.
 */
package app.shadow.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.axion.textonphotoimage.R;
import com.velleren.activity.VelleRenEditorActivity;
import com.velleren.fragment.shadow.ShadowFragment;

import app.util2.AppUtils;

public class ShadowNegativeOffsetSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final ShadowFragment fragment;

    public ShadowNegativeOffsetSeekListener(ShadowFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        this.fragment.currentSeek = this.fragment.textInfo.seekBar = this.fragment.ySeek;
        TextView normalText = ((VelleRenEditorActivity) fragment.editorHost).selectedTextLayout.findViewById(R.id.normalText);
        // Both dx and dy take the negated progress. Progress 15 places the shadow 15 px left and
        // 15 px up, and 0 puts it directly behind the text.
        float offset = progress * -1;
        normalText.setShadowLayer(2.0f, offset, offset, fragment.shadowColor);
        fragment.textInfo.shadowY = progress;
        this.fragment.ySeek.setThumb(AppUtils.createSeekbarThumb(this.fragment.activity, progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {

    }
}

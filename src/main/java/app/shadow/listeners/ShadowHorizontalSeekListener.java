/*
 * Shifts the selected text's shadow sideways as the offset seek bar moves, with a fixed blur
 * radius of 2 and no vertical offset. The raw progress is stored in textInfo.shadowOffset, and the
 * thumb is redrawn.
 */
package app.shadow.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.axion.textonphotoimage.R;
import com.velleren.activity.VelleRenEditorActivity;
import com.velleren.fragment.shadow.ShadowFragment;

import app.util2.AppUtils;

public class ShadowHorizontalSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final ShadowFragment fragment;

    public ShadowHorizontalSeekListener(ShadowFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // The next statement mirrors progress around 100 as dx = (progress - 100) * -1. So 130
        // moves the shadow 30 px left, 70 moves it 30 px right and 100 leaves it centred.
        fragment.currentSeek = fragment.textInfo.seekBar = fragment.offsetSeek;
        ((TextView) ((VelleRenEditorActivity) fragment.editorHost).selectedTextLayout.findViewById(R.id.normalText))
                .setShadowLayer(2.0f, ((progress - 100) * -1), 0.0f, fragment.shadowColor);
        fragment.textInfo.shadowOffset = progress;
        fragment.offsetSeek.setThumb(AppUtils.createSeekbarThumb(this.fragment.activity, progress));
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

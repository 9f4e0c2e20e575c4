/*
 * Applies the blur seek bar to the selected text: each progress change becomes the blur radius of
 * normalText's shadow layer, with zero offsets and the fragment's shadowColor. The value is also
 * stored in textInfo.shadowBlur and drawn on the thumb; touch start and stop do nothing.
 */
package app.shadow.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.axion.textonphotoimage.R;
import com.velleren.activity.VelleRenEditorActivity;
import com.velleren.fragment.shadow.ShadowFragment;

import app.util2.AppUtils;

public class ShadowBlurSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final ShadowFragment fragment;

    public ShadowBlurSeekListener(ShadowFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Marks neonSeek as the active seek bar in both the fragment and textInfo. Progress 0
        // removes the shadow layer, since Android drops the shadow when the radius is 0.
        this.fragment.currentSeek = this.fragment.textInfo.seekBar = this.fragment.neonSeek;
        ((TextView) ((VelleRenEditorActivity) fragment.editorHost).selectedTextLayout.findViewById(R.id.normalText))
                .setShadowLayer(progress, 0.0f, 0.0f, fragment.shadowColor);
        fragment.textInfo.shadowBlur = progress;
        this.fragment.neonSeek.setThumb(AppUtils.createSeekbarThumb(this.fragment.activity, progress));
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

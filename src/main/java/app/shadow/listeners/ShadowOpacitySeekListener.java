/*
 * Sets the transparency of the selected text's separate shadowText view from the opacity seek bar.
 * It leaves normalText's shadow layer alone. The progress is saved in textInfo.shadowOpacity, and
 * the thumb is redrawn with it.
 */
package app.shadow.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.axion.textonphotoimage.R;
import com.velleren.activity.VelleRenEditorActivity;
import com.velleren.fragment.shadow.ShadowFragment;

import app.util2.LogUtil;
import app.util2.AppUtils;

public class ShadowOpacitySeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final ShadowFragment fragment;

    public ShadowOpacitySeekListener(ShadowFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Progress is read as a percentage, so 40 gives alpha 0.4 and 0 makes the shadow text
        // fully transparent.
        float opacity = progress / 100.0f;
        LogUtil.logDebug("shadowOpacity", "Progress -> " + opacity);
        TextView shadowTextView = ((VelleRenEditorActivity) this.fragment.editorHost).selectedTextLayout.findViewById(R.id.shadowText);
        shadowTextView.setAlpha(opacity);
        shadowTextView.invalidate();
        fragment.textInfo.shadowOpacity = progress;
        fragment.opacitySeek.setThumb(AppUtils.createSeekbarThumb(this.fragment.activity, progress));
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

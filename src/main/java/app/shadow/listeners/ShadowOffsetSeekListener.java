/*
 * Moves the selected text's shadow diagonally toward the lower right as the xSeek bar rises, with
 * a blur radius of 2. The progress is kept in textInfo.shadowX, and the thumb is redrawn.
 */
package app.shadow.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.axion.textonphotoimage.R;
import com.velleren.activity.VelleRenEditorActivity;
import com.velleren.fragment.shadow.ShadowFragment;

import app.util2.AppUtils;

public class ShadowOffsetSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final ShadowFragment fragment;

    public ShadowOffsetSeekListener(ShadowFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        this.fragment.currentSeek = this.fragment.textInfo.seekBar = this.fragment.xSeek;
        TextView normalText = ((VelleRenEditorActivity) fragment.editorHost).selectedTextLayout.findViewById(R.id.normalText);
        // Progress is used unchanged for both dx and dy, so 15 shifts the shadow 15 px right and
        // 15 px down. Each call resets the whole shadow layer of normalText, so any other blur or
        // offset set on it is replaced.
        float offset = progress;
        normalText.setShadowLayer(2.0f, offset, offset, fragment.shadowColor);
        fragment.textInfo.shadowX = progress;
        this.fragment.xSeek.setThumb(AppUtils.createSeekbarThumb(this.fragment.activity, progress));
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

/*
 * Moves the selected text's shadow view up or down as the gap seek bar changes. Progress is
 * centred on 100, converted from dp to pixels and used as the top margin of constraintShadowView.
 * The raw progress is saved in textInfo.shadowGap, and the thumb is redrawn to show it.
 */
package app.shadow.listeners;

import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.axion.textonphotoimage.R;
import com.velleren.activity.VelleRenEditorActivity;
import com.velleren.fragment.shadow.ShadowFragment;

import app.util2.LogUtil;
import app.util2.AppUtils;

public class ShadowGapSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final ShadowFragment fragment;

    public ShadowGapSeekListener(ShadowFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Progress 100 means no gap. For example, 120 gives 20 dp and 80 gives -20 dp, a negative
        // margin that pulls the shadow view up.
        int marginTop = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, progress - 100, fragment.activity.getResources().getDisplayMetrics());
        LogUtil.logDebug("seekbarShadowGap", "Gap -> " + marginTop);
        ConstraintLayout shadowView = ((VelleRenEditorActivity) this.fragment.editorHost).selectedTextLayout.findViewById(R.id.constraintShadowView);
        // The cast needs constraintShadowView's parent to be a LinearLayout, and setting the
        // params back is what applies the new margin.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shadowView.getLayoutParams();
        params.topMargin = marginTop;
        shadowView.setLayoutParams(params);
        shadowView.invalidate();
        fragment.textInfo.shadowGap = progress;
        fragment.gapSeek.setThumb(AppUtils.createSeekbarThumb(this.fragment.activity, progress));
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

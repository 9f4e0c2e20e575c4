/*
 * Base layout whose visibility follows touch events that a caller forwards through
 * handleTouchEvent; it does not listen for touches itself. flagMode picks the behaviour: LAST
 * hides the view on down and move and shows it on up, FADE plays a fade-in on down and a fade-out
 * on up, and ALWAYS only forces it visible on up and on other actions.
 */
package app.flag;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.axion.textonphotoimage.R;

public abstract class FlaggedRelativeLayout extends RelativeLayout {

    public boolean flipAble = false;
    /**
     * Starts null, which handleTouchEvent treats like ALWAYS because null is neither LAST nor
     * FADE.
     */
    public FlagMode flagMode;

    // Hides, shows or fades this view depending on the touch action and the flag mode.
    public void handleTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getFlagMode() != FlagMode.LAST) {
                    if (getFlagMode() == FlagMode.FADE) {
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_colorpickerview_skydoves);
                        animation.setFillAfter(true);
                        startAnimation(animation);
                    }
                    break;
                } else {

                    setVisibility(View.GONE);
                    break;
                }
            // Every mode ends up with setVisibility(VISIBLE) here, after any fade-out animation
            // has been started.
            case MotionEvent.ACTION_UP:
                if (getFlagMode() == FlagMode.LAST) {
                    setVisibility(View.VISIBLE);
                } else if (getFlagMode() == FlagMode.FADE) {
                    Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_colorpickerview_skydoves);
                    fadeOut.setFillAfter(true);
                    startAnimation(fadeOut);
                }

                setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_MOVE:
                if (getFlagMode() == FlagMode.LAST) {
                    setVisibility(View.GONE);
                }
                break;
            // Cancel and other actions restore visibility, so a LAST-mode view hidden on down
            // reappears if the gesture is cancelled.
            default:
                setVisibility(View.VISIBLE);
                break;
        }
    }

    public FlagMode getFlagMode() {
        return flagMode;
    }

    public void setFlagMode(FlagMode flagMode) {
        this.flagMode = flagMode;
    }

    public void setFlipAble(boolean flipAble) {
        this.flipAble = flipAble;
    }

    protected FlaggedRelativeLayout(Context context) {
        super(context);
    }

}

/*
 * On click, deselects any piece in the puzzle view and resets the scale mode. It then either shows
 * the shared forward interstitial ad or runs the activity's NextScreenTask.
 */
package minebex.puzzle.listener;

import android.view.View;

import com.minebex.activity.PuzzleViewActivity;
import com.dorreto.Activity.MyApplication;
import ads.interstitial.AdManager;
import ads.interstitial.InterstitialAdManager;
import minebex.puzzle.model.ScaleMode;

public class ApplyClickListener implements View.OnClickListener {
    
    public final PuzzleViewActivity activity;
    
    public ApplyClickListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        PuzzleViewActivity a = activity;
        // Both the current and the previous handling piece are cleared, and invalidate then makes
        // the view redraw with no piece selected.
        a.puzzleView.setHandlingPiece(null);
        a.puzzleView.setPreviousHandlingPiece(null);
        a.puzzleView.invalidate();
        a.scaleMode = ScaleMode.NONE;
        // Incremented on every click, whether or not an ad ends up being shown.
        MyApplication.pendingCount++;
        // Any value other than "0" for this remote config key lets the ad path run; "0" goes
        // straight to NextScreenTask.
        if(!MyApplication.instance.getConfigString("remote_photo_collage_activity_inter_ad_on_off").equals("0")) {
            if(AdManager.isAdEnabled()) {
                InterstitialAdManager inAd = MyApplication.instance.forwardInterAd;
                if(inAd != null) {
                    inAd.setActivity(a);
                    MyApplication.adManager = a.adCounter;
                    MyApplication.instance.forwardInterAd.showInterstitial();
                    // Returns without starting NextScreenTask; the task starts here only when ads
                    // are disabled or no forward ad manager exists.
                    return;
                }
            }
            a.new NextScreenTask().execute(new Void[0]);
        }
        else {
            a.new NextScreenTask().execute(new Void[0]);
        }
    }
}

/*
 * Reacts once to the first layout of the background image: it stores the image view's measured
 * width and height on the activity, detaches itself, then prepares the theme data.
 */
package app.velleren.editor;

import android.graphics.Color;
import android.view.ViewTreeObserver;

import com.velleren.activity.VelleRenEditorActivity;

import app.text.model.TextThemeData;
import app.util2.LogUtil;

import java.util.Objects;

public class EditorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final VelleRenEditorActivity activity;

    public EditorLayoutListener(VelleRenEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        VelleRenEditorActivity act = this.activity;
        act.pendingOffsetY = act.backgroundImage.getWidth();
        act.pendingOffsetX = act.backgroundImage.getHeight();
        LogUtil.logDebug("Location", "Width -> " + act.pendingOffsetY);
        LogUtil.logDebug("Location", "Height -> " + act.pendingOffsetX);
        act.backgroundImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // A new art starts with shadows on, empty theme data, a 1024x1024 base size and a black
        // background.
        if (act.isCreateArt) {
            act.textShadowVisible = true;
            act.themeTextData = new TextThemeData();
            act.baseWidth = 1024;
            act.baseHeight = 1024;
            int black = Color.parseColor("#000000");
            act.backgroundImage.setBackgroundColor(black);
        } else {
            // Otherwise theme data must already exist; a null value throws NullPointerException.
            Objects.requireNonNull(act.themeTextData);

        }
    }
}

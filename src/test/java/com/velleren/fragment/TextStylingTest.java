/*
 * Checks the editor's text styling tools end to end under Robolectric, against the content server
 * that the base class runs. Each test builds an editor holding one added text, then taps a tool
 * button and idles the main looper so the tool's panel is showing. It then drives that panel's
 * rows and seek bars and asserts on the selected text's TextView and the views around it. The
 * helpers `tool`, `text` and `row` hold the shared steps: open a panel, reach the styled TextView,
 * and wait for a list row to be laid out. Downloads are followed through the shared
 * `MyApplication.isVelleRenDownloading` flag and the panel lists' sizes.
 */
package com.velleren.fragment;

import static com.dorreto.Activity.StartLauncher.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.widget.TextView;

import com.axion.textonphotoimage.R;
import com.dorreto.Activity.MyApplication;
import com.velleren.activity.EditorTest;
import com.velleren.activity.VelleRenEditorActivity;
import com.velleren.fragment.textcolor.FontStyleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Text styling in the editor (J07 to J11), each on a text added there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = EditorTest.DecodedMediaBitmap.class)
public class TextStylingTest extends com.dorreto.Activity.ContentServerTest {

    /**
     * Every test starts here, so `selectedTextLayout` already points at the layout of the text
     * "Styled" when the test runs.
     */
    public static VelleRenEditorActivity editorWithText() throws Exception {
        VelleRenEditorActivity editor = EditorTest.editor();
        EditorTest.addText(editor, "Styled");
        return editor;
    }

    /** Taps the editor's tool button and returns the panel it opened. */
    @SuppressWarnings("unchecked")
    public static <T> T tool(VelleRenEditorActivity editor, int button) {
        editor.findViewById(button).performClick();
        // Idling runs the work the click posted to the main thread, such as a fragment
        // transaction, before `getCurrentFragment` is read. Without it, the call could return the
        // panel that was showing before.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast is unchecked, so the variable's declared type picks `T`; a different panel
        // fails with ClassCastException at that assignment.
        return (T) editor.getCurrentFragment();
    }

    public static TextView text(VelleRenEditorActivity editor) {
        // The styled TextView is looked up inside whichever layout is selected at the time of the
        // call, not fixed when the editor was built.
        return editor.selectedTextLayout.findViewById(R.id.normalText);
    }

    /** The row a list shows at position, once it is drawn. */
    public static androidx.recyclerview.widget.RecyclerView.ViewHolder row(androidx.recyclerview.widget.RecyclerView list, int position) throws Exception {
        // A holder exists only after the RecyclerView has laid that position out, so this waits
        // for it and then fetches it again.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aFontPackDownloadsAndTheTappedFontSetsTheText() throws Exception {
        VelleRenEditorActivity editor = editorWithText();
        // Adding a text already shows the font panel, before any tool button is tapped.
        assertTrue(editor.getCurrentFragment() instanceof FontStyleFragment && editor.getCurrentFragment().getView().isShown());
        FontStyleFragment fonts = tool(editor, R.id.linTEFont);
        // Two rows before the download: row 1 is the download row, which the last test casts to
        // `DownloadViewHolder`. A downloaded pack adds a third row, at position 2.
        await(() -> fonts.fontList.size() == 2);
        row(fonts.recyclerView, 1).itemView.performClick();
        await(() -> fonts.fontList.size() == 3);
        Typeface before = text(editor).getTypeface();
        row(fonts.recyclerView, 2).itemView.performClick();
        assertNotEquals(before, text(editor).getTypeface());
    }

    @Test
    public void solidColoursAndGradientsColourTheTextAndSetDefaultRestoresIt() throws Exception {
        VelleRenEditorActivity editor = editorWithText();
        // Kept so that tapping row 0, the default row, can be checked to restore exactly this
        // colour.
        int original = text(editor).getCurrentTextColor();
        com.velleren.fragment.textcolor.ColorCategoryFragment colors = tool(editor, R.id.linTEColor);
        com.velleren.fragment.textcolor.TextColorFragment solid = (com.velleren.fragment.textcolor.TextColorFragment) colors.getChildFragmentManager().getFragments().get(0);
        row(solid.textColorList, 1).itemView.performClick();
        // Colour rows are shifted by one for the default row, so row 1 maps to `allcolors[0]` (and
        // row 2 to `allcolors[1]` in the shadow test).
        assertEquals(editor.getResources().getIntArray(R.array.allcolors)[0], text(editor).getCurrentTextColor());
        row(solid.textColorList, 0).itemView.performClick();
        assertEquals(original, text(editor).getCurrentTextColor());

        colors.tabLayout.getTabAt(1).select();
        // Idling lets the pager switch to page 1 and create the gradient page before the child
        // fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, colors.viewPager.getCurrentItem());
        com.velleren.fragment.textcolor.GradientTextColorFragment gradients = null;
        // Searched by type, not by index; if several match, the last one wins, and if none does,
        // `gradients` stays null and the tap below throws.
        for (androidx.fragment.app.Fragment page : colors.getChildFragmentManager().getFragments()) {
            if (page instanceof com.velleren.fragment.textcolor.GradientTextColorFragment) {
                gradients = (com.velleren.fragment.textcolor.GradientTextColorFragment) page;
            }
        }
        row(gradients.gradientColorList, 1).itemView.performClick();
        assertTrue(text(editor).getPaint().getShader() instanceof android.graphics.LinearGradient);
    }

    @Test
    public void aPatternPackDownloadsAndFillsTheTextThenSetDefaultClearsIt() throws Exception {
        VelleRenEditorActivity editor = editorWithText();
        com.velleren.fragment.pattern.PatternCategoryFragment patterns = tool(editor, R.id.linTEPattern);
        await(() -> patterns.ThemeCategoryList.size() == 2);
        com.velleren.fragment.pattern.PatternFragment stripes = (com.velleren.fragment.pattern.PatternFragment) patterns.getPageAt(0);
        // The default row, the two bundled stripes and the server's first pack to download.
        await(() -> stripes.bgImages.size() == 4);
        row(stripes.recyclerView, 3).itemView.performClick();
        // Waits until row 3 still exists, its big thumbnail path ends in ".png", and the shared
        // download flag is clear.
        await(() -> stripes.bgImages.size() == 4 && stripes.bgImages.get(3).getThumnail_Big().endsWith(".png") && !MyApplication.isVelleRenDownloading);
        // Stays -1 if no thumbnail contains "Thin"; the check below also rules out index 0, the
        // default row.
        int downloaded = -1;
        for (int i = 0; i < stripes.bgImages.size(); i++) {
            if (stripes.bgImages.get(i).getThumnail_Big().contains("Thin")) {
                downloaded = i;
            }
        }
        assertTrue(downloaded > 0);
        row(stripes.recyclerView, downloaded).itemView.performClick();
        // A pattern fills the text through a BitmapShader on its paint, and the default row sets
        // the shader back to null.
        assertTrue(text(editor).getPaint().getShader() instanceof android.graphics.BitmapShader);
        row(stripes.recyclerView, 0).itemView.performClick();
        assertEquals(null, text(editor).getPaint().getShader());
    }

    @Test
    public void theShadowBarsAndColourReachTheTextsShadow() throws Exception {
        VelleRenEditorActivity editor = editorWithText();
        com.velleren.fragment.shadow.ShadowFragment shadow = tool(editor, R.id.linTEShadow);
        TextView shadowText = editor.selectedTextLayout.findViewById(R.id.shadowText);
        shadow.opacitySeek.setProgress(40);
        // Opacity goes to the separate shadow TextView as progress / 100: 40 gives 0.4.
        assertEquals(0.4f, shadowText.getAlpha(), 0.001f);
        android.view.View shadowView = editor.selectedTextLayout.findViewById(R.id.constraintShadowView);
        shadow.gapSeek.setProgress(130);
        // Only the sign of the margin is checked: a gap of 130 pushes the shadow view down.
        assertTrue(((android.view.ViewGroup.MarginLayoutParams) shadowView.getLayoutParams()).topMargin > 0);
        shadow.xSeek.setProgress(12);
        // One bar sets both offsets: progress 12 gives dx = dy = 12.
        assertEquals(12f, text(editor).getShadowDx(), 0.001f);
        assertEquals(12f, text(editor).getShadowDy(), 0.001f);

        shadow.colorMenu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, shadow.colorView.getVisibility());
        row(shadow.colorRecycler, 2).itemView.performClick();
        assertEquals(editor.getResources().getIntArray(R.array.allcolors)[1], text(editor).getShadowColor());
        // Changing the colour keeps the offset that was set before.
        assertEquals(12f, text(editor).getShadowDx(), 0.001f);

        shadow.neonSeek.setProgress(9);
        assertEquals(9f, text(editor).getShadowRadius(), 0.001f);
        // Neon sets the radius to the progress and drops the offset to 0, so it replaces the
        // offset shadow.
        assertEquals(0f, text(editor).getShadowDx(), 0.001f);

        // Opened again after another tool, the panel shows the text's shadow.
        tool(editor, R.id.linTE3D);
        // A new panel instance, which still shows 40 and 130; so the values are read back from the
        // text, not kept in the old panel.
        com.velleren.fragment.shadow.ShadowFragment again = tool(editor, R.id.linTEShadow);
        assertTrue(again != shadow);
        assertEquals(40, again.opacitySeek.getProgress());
        assertEquals(130, again.gapSeek.getProgress());
    }

    /** On a screen of density 2 too, each step of a bar is one degree. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "xhdpi")
    public void theThreeDBarsTiltTheTextAndSetItsOpacityThenBackCloses() throws Exception {
        // Under xhdpi, progress 60 gives rotationX 10 and progress 40 gives rotationY -10; both
        // fit progress minus 50.
        VelleRenEditorActivity editor = editorWithText();
        com.velleren.fragment.threedtext.ThreeDTextFragment threeD = tool(editor, R.id.linTE3D);
        android.view.View root = editor.selectedTextLayout.findViewById(R.id.constraintRootView);
        threeD.xRotationSeekBar.setProgress(60);
        threeD.yRotationSeekBar.setProgress(40);
        threeD.textOpacitySeekBar.setProgress(70);
        assertEquals(10f, root.getRotationX(), 0.01f);
        assertEquals(-10f, root.getRotationY(), 0.01f);
        // Text opacity goes to the main text as progress / 100: 70 gives 0.7.
        assertEquals(0.7f, text(editor).getAlpha(), 0.001f);
        threeD.backButton.performClick();
        // `editorFragmentContainer` is a static field of the activity, so it is read without the
        // instance.
        assertEquals(android.view.View.GONE, VelleRenEditorActivity.editorFragmentContainer.getVisibility());
    }

    @Test
    public void aFontPackDownloadThatFailsLeavesTheDownloadRowToTryAgain() throws Exception {
        VelleRenEditorActivity editor = editorWithText();
        FontStyleFragment fonts = tool(editor, R.id.linTEFont);
        await(() -> fonts.fontList.size() == 2);
        app.adapter.FontStyleAdapter.DownloadViewHolder download = (app.adapter.FontStyleAdapter.DownloadViewHolder) row(fonts.recyclerView, 1);
        // With the server stopped, the pack download fails.
        server.stop();
        download.itemView.performClick();
        // The flag is already true right after the click, before the download attempt ends.
        assertTrue(MyApplication.isVelleRenDownloading);
        await(() -> !MyApplication.isVelleRenDownloading);
        assertEquals(android.view.View.VISIBLE, download.moreCountText.getVisibility());
        assertEquals(android.view.View.GONE, download.downloadLayout.getVisibility());
        // After the failure, the row shows its count again, hides the progress layout, and the
        // list keeps its two rows.
        assertEquals(2, fonts.fontList.size());

        // A holder that last showed a running download shows the count again when rebound idle.
        download.downloadLayout.setVisibility(android.view.View.VISIBLE);
        download.moreCountText.setVisibility(android.view.View.GONE);
        // The adapter is bound directly, with no layout pass, while no download is running.
        fonts.recyclerView.getAdapter().onBindViewHolder(download, 1);
        assertEquals(android.view.View.VISIBLE, download.moreCountText.getVisibility());
        assertEquals(android.view.View.GONE, download.downloadLayout.getVisibility());
    }
}

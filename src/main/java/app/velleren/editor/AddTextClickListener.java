/*
 * Turns the text typed in the add-text dialog into a new text layer on the editor canvas. It
 * inflates a layer view holding the text plus an upside-down, gradient-coloured copy of it, fills
 * a fresh TextInfo as the activity's selected item, attaches edit, delete and touch handlers, and
 * adds the view centred in the item container. A one-shot layout listener later records the
 * measured size and appends the TextInfo to the theme data. Finally it closes the dialog, switches
 * the toolbars to text options and opens the font style panel unless it is already showing.
 */
package app.velleren.editor;

import androidx.core.content.res.ResourcesCompat;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.axion.textonphotoimage.R;
import com.velleren.activity.VelleRenEditorActivity;
import com.velleren.fragment.textcolor.FontStyleFragment;

import app.text.model.TextThemeData.TextInfo;
import app.sticker.touch.ShadowTextTouchListener;
import app.util.Utils;
import app.util2.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AddTextClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final VelleRenEditorActivity activity;
    private final AppCompatEditText editText;

    public AddTextClickListener(VelleRenEditorActivity activity, AppCompatEditText editText, Dialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Whitespace-only input is rejected with a toast and nothing is added, so the dialog stays
        // open; the check trims, but the text stored below keeps its spaces.
        if (editText.getText().toString().trim().isEmpty()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.please_enter_text), Toast.LENGTH_SHORT).show();
            return;
        }

        final String text = editText.getText().toString();

        // A counter plus the text forms the layer tag. For "Hi" with 2 children, the tag is "Hi3".
        // After deletes the count could repeat an existing tag, so it moves on past any in use.
        int viewCounts = activity.itemContainer.getChildCount() + 1;
        while (activity.itemContainer.findViewWithTag(text + viewCounts) != null) {
            viewCounts++;
        }
        // A new TextInfo becomes the selected item here; TextSizeLayoutListener later reads
        // activity.selectedTextItem to store the measured size, so it is assigned before the view
        // is added.
        activity.selectedTextItem = new TextInfo();

        final List<TextInfo> newTextInfoBeanList = new ArrayList<>();
        // Inflated without a parent; its layout params are supplied when it is added to the item
        // container further down.
        final FrameLayout inflateShadowView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.shadow_child_view, null);
        RelativeLayout relViews = inflateShadowView.findViewById(R.id.relViews);
        ImageView ivChangeText = inflateShadowView.findViewById(R.id.ivChangeText);
        ImageView ivDeleteText = inflateShadowView.findViewById(R.id.delete_text);
        final TextView textShadowView = inflateShadowView.findViewById(R.id.shadowText);
        final TextView textView = inflateShadowView.findViewById(R.id.normalText);
        ConstraintLayout constraintLayout = inflateShadowView.findViewById(R.id.constraintShadowView);
        // The size is set in pixels, matching the pixel value from getDimension.
        int textSize = (int) activity.getResources().getDimension(R.dimen._20ssp);
        textShadowView.setVisibility(View.VISIBLE);
        constraintLayout.setVisibility(View.VISIBLE);
        // Both handlers act on activity.selectedTextLayout rather than on this view directly; that
        // field is pointed at this view further down.
        ivChangeText.setOnClickListener(new OpenTextEditorListener(activity));
        ivDeleteText.setOnClickListener(new DeleteTextListener(activity));
        Typeface typeface = ResourcesCompat.getFont(activity, R.font.font_bold);
        textView.setText(text);

        float ftSize = (float) textSize;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ftSize);
        textView.setTypeface(typeface);

        String colorHex = "#FFFFFF";
        textView.setTextColor(Color.WHITE);
        textView.setPadding(0, 0, 0, 0);
        boolean includeFontPadding = false;
        textView.setIncludeFontPadding(includeFontPadding);

        textShadowView.setText(text);
        textShadowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ftSize);
        textShadowView.setTypeface(typeface);

        textShadowView.setTextColor(Color.WHITE);
        // Rotating 180 degrees about the X axis shows the copy upside down; it then receives the
        // white gradient.
        textShadowView.setRotationX(180);
        textShadowView.setPadding(0, 0, 0, 0);
        textShadowView.setIncludeFontPadding(includeFontPadding);

        activity.applyTextGradient(textShadowView, colorHex);

        String logTag = "addNewText";
        LogUtil.logDebug(logTag, "text dimen -> " + textView.getTextSize());

        TextSizeLayoutListener sizeListener = new TextSizeLayoutListener(activity, textView, newTextInfoBeanList);

        // Width and height are zero until the view has been laid out, so the size and the list
        // update are deferred to this listener, which fires after the view is added below.
        ViewTreeObserver observer = textView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(sizeListener);

        TextInfo textInfo = activity.selectedTextItem;
        textInfo.text = text;
        String fontName = "font_bold.TTF";
        textInfo.fontName = fontName;
        textInfo.color = colorHex;
        // Stored in pixels, the same value both text views were sized with.
        textInfo.textSize = textSize;
        textInfo.orientation = "Horizontal";
        textInfo.rotation = 0;
        textInfo.shadowVisible = activity.textShadowVisible;
        // The same text-plus-counter tag goes on the view, the touch listener and the layer item;
        // the delete handlers find the layer entry by reading this view tag back.
        inflateShadowView.setTag(textView.getText().toString() + viewCounts);

        inflateShadowView.setOnTouchListener(new ShadowTextTouchListener(activity, textView.getText().toString() + viewCounts, inflateShadowView));
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        activity.selectedTextLayout = inflateShadowView;
        // Pinning all four edges to the parent centres the new item in the container.
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;

        relViews.setBackgroundResource(R.drawable.border_text_template_item);
        ivDeleteText.setVisibility(View.VISIBLE);
        ivChangeText.setVisibility(View.VISIBLE);
        activity.itemContainer.addView(inflateShadowView, layoutParams);

        String layerType = "TEXT";
        String imagePath = "";
        String tag = textView.getText().toString() + viewCounts;

        activity.addLayerItem(layerType, textView.getText().toString(), imagePath, tag, activity.itemContainer, false);
        activity.notifyItemsChanged();
        dialog.dismiss();

        Utils.setVelleRenImage(activity, R.drawable.ic_add_text_unselected, activity.addTextIcon);
        activity.imageEditorOptions.setVisibility(View.GONE);
        activity.textEditorOptions.setVisibility(View.VISIBLE);

        // If the font style panel is already on screen it is left as it is, rather than opening a
        // second one.
        if (activity.getCurrentFragment() instanceof FontStyleFragment) {
            return;
        }

        FontStyleFragment fontStyleFragment = new FontStyleFragment();
        fontStyleFragment.fontLoader = activity;

        // Shown under the tag textGradientColor, after which the font style icon is marked
        // selected.
        activity.showEditorFragment(fontStyleFragment, "textGradientColor");
        ImageView fontStyleIcon = VelleRenEditorActivity.fontStyleIcon;
        Utils.setVelleRenImage(activity, R.drawable.ic_font_style_selector, fontStyleIcon);
    }
}

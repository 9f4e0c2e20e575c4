package app.velleren.editor;

import androidx.core.content.res.ResourcesCompat;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * Adds a new text layer from the dialog's input, then opens the font style panel.
 */
public class AddTextClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final VelleRenEditorActivity activity;
    private final AppCompatEditText editText;

    public AddTextClickListener(VelleRenEditorActivity act, AppCompatEditText editText, Dialog dialog) {
        activity = act;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Text of only whitespace is refused and the dialog stays open.
        if (editText.getText().toString().trim().isEmpty()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.please_enter_text), Toast.LENGTH_SHORT).show();
            return;
        }

        VelleRenEditorActivity act = activity;

        final String str = editText.getText().toString();

        // A counter plus the text forms the layer tag. For "Hi" with 2 children, the tag is "Hi3".
        // After deletes the count could repeat an existing tag, so it moves on past any in use.
        int viewCounts = act.itemContainer.getChildCount() + 1;
        while (act.itemContainer.findViewWithTag(str + viewCounts) != null) {
            viewCounts++;
        }
        act.selectedTextItem = new TextInfo();

        // Filled later by TextSizeLayoutListener, once the view has been measured.
        final List<TextInfo> newTextInfoBeanList = new ArrayList<>();
        final FrameLayout inflateShadowView = (FrameLayout) LayoutInflater.from(act).inflate(R.layout.shadow_child_view, null);
        RelativeLayout relViews = (RelativeLayout) inflateShadowView.findViewById(R.id.relViews);
        ImageView ivChangeText = (ImageView) inflateShadowView.findViewById(R.id.ivChangeText);
        ImageView ivDeleteText = (ImageView) inflateShadowView.findViewById(R.id.delete_text);
        final TextView textShadowView = (TextView) inflateShadowView.findViewById(R.id.shadowText);
        final TextView textView = (TextView) inflateShadowView.findViewById(R.id.normalText);
        ConstraintLayout constraintLayout = (ConstraintLayout) inflateShadowView.findViewById(R.id.constraintShadowView);
        // Unit 0 below is COMPLEX_UNIT_PX, matching the pixel value from getDimension.
        int textSize = (int) act.getResources().getDimension(R.dimen._20ssp);
        textShadowView.setVisibility(View.VISIBLE);
        constraintLayout.setVisibility(View.VISIBLE);
        ivChangeText.setOnClickListener(new OpenTextEditorListener(act));
        ivDeleteText.setOnClickListener(new DeleteTextListener(act));
        Typeface typeface = ResourcesCompat.getFont(act, R.font.font_bold);
        textView.setText(str);

        float ftSize = (float) textSize;
        textView.setTextSize(0, ftSize);
        textView.setTypeface(typeface);

        String s = "#FFFFFF";
        textView.setTextColor(Color.WHITE);
        textView.setPadding(0, 0, 0, 0);
        boolean p_setFontPadding = false;
        textView.setIncludeFontPadding(p_setFontPadding);

        textShadowView.setText(str);
        textShadowView.setTextSize(0, ftSize);
        textShadowView.setTypeface(typeface);

        textShadowView.setTextColor(Color.WHITE);
        // Flipped around the X axis so the shadow copy draws as a mirror of the text.
        textShadowView.setRotationX(180);
        textShadowView.setPadding(0, 0, 0, 0);
        textShadowView.setIncludeFontPadding(p_setFontPadding);

        VelleRenEditorActivity editorActivity = activity;
        editorActivity.applyTextGradient(textShadowView, s);

        String str_new = "addNewText";
        LogUtil.logDebug(str_new, "text dimen -> " + textView.getTextSize());

        TextSizeLayoutListener test = new TextSizeLayoutListener(act, textView, newTextInfoBeanList);

        ViewTreeObserver observer = textView.getViewTreeObserver();
        // Width and height are known only after layout, so the size is saved in the listener.
        observer.addOnGlobalLayoutListener(test);

        TextInfo textInfo = act.selectedTextItem;
        textInfo.text = str;
        String s_new = "font_bold.TTF";
        textInfo.fontName = s_new;
        textInfo.color = s;
        textInfo.textSize = textSize;
        textInfo.orientation = "Horizontal";
        textInfo.rotation = 0;
        textInfo.shadowVisible = act.textShadowVisible;
        // The tag must stay equal to the touch listener's tag and the layer tag below.
        inflateShadowView.setTag(textView.getText().toString() + viewCounts);

        inflateShadowView.setOnTouchListener(new ShadowTextTouchListener(act, textView.getText().toString() + viewCounts, inflateShadowView));
        // -2 is WRAP_CONTENT for both dimensions.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-2, -2);

        // Set before addView so the new layer is the selected one.
        act.selectedTextLayout = inflateShadowView;
        layoutParams.topToTop = 0;
        layoutParams.startToStart = 0;
        layoutParams.bottomToBottom = 0;
        layoutParams.endToEnd = 0;

        relViews.setBackgroundResource(R.drawable.border_text_template_item);
        ivDeleteText.setVisibility(View.VISIBLE);
        ivChangeText.setVisibility(View.VISIBLE);
        act.itemContainer.addView(inflateShadowView, layoutParams);

        String s2 = "TEXT";
        String s3 = "";
        String tag = textView.getText().toString() + viewCounts;

        act.addLayerItem(s2, textView.getText().toString(), s3, tag, act.itemContainer, false);
        act.notifyItemsChanged();
        dialog.dismiss();

        VelleRenEditorActivity activity = act;
        Utils.setVelleRenImage(activity, R.drawable.ic_add_text_unselected, activity.addTextIcon);
        act.imageEditorOptions.setVisibility(View.GONE);
        act.textEditorOptions.setVisibility(View.VISIBLE);

        // If font style is already showing, no second copy is added.
        if (act.getCurrentFragment() instanceof FontStyleFragment) {
            return;
        }

        FontStyleFragment fontStyleFragment = new FontStyleFragment();
        VelleRenEditorActivity act_ = activity;
        fontStyleFragment.fontLoader = act_;

        act_.showEditorFragment(fontStyleFragment, "textGradientColor");
        ImageView fontStyleIcon = VelleRenEditorActivity.fontStyleIcon;
        Utils.setVelleRenImage(activity, R.drawable.ic_font_style_selector, fontStyleIcon);
    }
}

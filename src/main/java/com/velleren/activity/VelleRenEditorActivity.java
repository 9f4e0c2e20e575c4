package com.velleren.activity;

import app.util.FileUtils;

import com.zomato.photofilters.imageprocessors.Filter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.calvaLia.CustomBanner;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velleren.fragment.bg.BackgroundCategoryFragment;
import com.velleren.fragment.frames.FrameCategoryFragment;
import com.velleren.fragment.pattern.PatternCategoryFragment;
import com.velleren.fragment.shadow.ShadowFragment;
import com.velleren.fragment.stickers.StickerCategoryFragment;
import com.velleren.fragment.textcolor.ColorCategoryFragment;
import com.velleren.fragment.textcolor.FontStyleFragment;
import com.velleren.fragment.threedtext.ThreeDTextFragment;
import com.velleren.stickerview.StickerView;
import com.dorreto.Activity.ActivityOutput;
import com.dorreto.Activity.MainActivity;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.FrameCategory;
import com.dorreto.retrofit.FrameApi;
import com.dorreto.util.MaskableFrameLayout;
import com.dorreto.view.CustomViewPager;
import com.yalantis.ucrop.UCropActivity;

import ads.interstitial.AdController;
import ads.interstitial.AdManager;
import ads.interstitial.InterstitialAdManager;
import app.binding.EditorBinding;
import app.binding.ProgressLayoutBinding;
import app.binding.RetryBinding;
import app.adapter.ColorAdapter;
import app.adapter.FrameCategoryPagerAdapter;
import app.adapter.GradientAdapter;
import app.adapter.LayerItemsAdapter;
import app.gesture.api.BaseEditorActivity;
import app.gesture.api.EditorCallback;
import app.gesture.api.EditorHost;
import app.gesture.api.ThreeDTextHost;
import app.gesture.api.PatternCallbacks;
import app.velleren.editor.AddTextClickListener;
import app.velleren.editor.DismissTextDialogListener;
import app.velleren.editor.EditShadowTextListener;
import app.velleren.editor.EditorLayoutListener;
import app.velleren.editor.EditorTabListener;
import app.velleren.editor.FadeInAnimationListener;
import app.velleren.editor.LoadBackgroundTask;
import app.velleren.editor.LoadTemplatesTask;
import app.velleren.editor.RemoveTextListener;
import app.velleren.editor.SetBitmapTask;
import app.sticker.touch.ShadowTextTouchListener;
import sticker.drag.ItemDragCallback;
import app.text.model.LayerItem;
import app.text.model.TextThemeData;
import sticker.StickerItem;
import ui.thumbnail.OnThumbnailSelectedListener;
import app.network.RetrofitClient;
import app.util2.AppUtils;
import app.util2.LogUtil;
import app.util2.PrefsManager;
import app.util2.ThemeCacheHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is the callback target for its fragments, adapters, sticker views and the seek bar,
 * so tool fragments get `this` assigned to their listener fields in onClick instead of holding
 * their own state.
 */
public class VelleRenEditorActivity extends AppCompatActivity
        implements View.OnClickListener,
        EditorCallback,
        StickerView.OnTouchInterface,
        PatternCallbacks,
        BaseEditorActivity, ThreeDTextHost, ColorAdapter.ColorSelectListener,
        GradientAdapter.GradientSelectListener,
        EditorHost,
        LayerItemsAdapter.LayerSelectionHost, LayerItemsAdapter.LayerPanelHost,
        SeekBar.OnSeekBarChangeListener, OnThumbnailSelectedListener {

    /**
     * Selection indexes shared through statics. onBackPressed and the Done branch of onClick both
     * set these three back to -1 and the three strings below back to empty before leaving the
     * screen.
     */
    public static int selectedColorIndex = -1;
    public static int selectedGradientIndex = -1;
    public static int selectedFontIndex = -1;
    public static String selectedPatternValue = "";
    public static String selectedBackgroundValue = "";
    public static String selectedFrameValue = "";
    /**
     * Bottom-bar icons are static and assigned in onCreate, so they always refer to the views of
     * the most recently created editor; onClick swaps their drawables between selected and
     * unselected states.
     */
    public static ImageView addStickerIcon, addBackgroundIcon;
    public static ImageView fontStyleIcon, textShadowIcon, textColorIcon, textPatternIcon, threeDTextIcon;
    /**
     * Container for the tool fragments; tool clicks make it visible, and getCurrentFragment looks
     * up its topmost fragment by this view's id.
     */
    public static FrameLayout editorFragmentContainer;
    public int pendingOffsetY;
    public RecyclerView effectsRecyclerView;
    /**
     * Background path read from the launch bundle under "THEME_INFO_BG_PATH"; it stays null when
     * the screen opens in create-art mode.
     */
    public String backgroundPath;
    /**
     * Mutable ARGB_8888 copy of originalBitmap, made fresh each time a filter thumbnail is picked,
     * so filters never stack on one another.
     */
    public Bitmap filteredBitmap;
    public String stickerPath;
    /**
     * Unfiltered background. It is set from AppUtils.lastBitmap in onCreate and replaced by a crop
     * result in onActivityResult; onThumbnailSelected filters a copy of it, and
     * applyBackgroundBitmap shows it again.
     */
    public Bitmap originalBitmap;
    /**
     * Directory scanned by restoreTextLayers for a font file whose name matches a text entry's
     * fontName.
     */
    public String fontPath;
    public View progressView;
    /**
     * Template text entries from the launch bundle; restoreTextLayers turns each entry into a text
     * layer.
     */
    public TextThemeData themeTextData;
    /**
     * Sticker view of the latest sticker added by addStickerView; updateItemTouchState also
     * reassigns it while scanning, so afterwards it points at the last sticker layout that scan
     * visited.
     */
    public StickerView activeStickerView;
    public View noInternetView;
    /**
     * Parent of every layer view. Children are told apart by root type: FrameLayout roots are text
     * layers and ConstraintLayout roots are stickers, because ConstraintLayout is not a
     * FrameLayout subclass.
     */
    public RelativeLayout itemContainer;
    public Button doneButton;
    /**
     * With baseHeight, the reference size that template coordinates are expressed in. Sizes are
     * scaled by the background view's width over baseWidth, so with a 1080 px wide view and
     * baseWidth 540 every template width doubles.
     */
    public int baseWidth;
    /**
     * 201 once Done is tapped; navigateAfterSave opens the output screen for 201 and shows the
     * discard dialog for any other value, including the initial 0.
     */
    public int navigationTarget;
    public int baseHeight;
    public LinearLayout linBackground;
    public LinearLayout linSticker;
    public LinearLayout linText;
    public LinearLayout linOverlay;
    public LinearLayout linTEPattern;
    public LinearLayout linTEShadow;
    public LinearLayout linTE3D;
    public LinearLayout linTEColor;
    public LinearLayout linEffects;
    public LinearLayout linTEFont;
    public FrameLayout stickerRootLayout;
    public LinearLayout imageEditorOptions;
    public LinearLayout textEditorOptions;
    /**
     * Root of the text layer that the color, gradient, pattern and edit-text callbacks act on;
     * restoreTextLayers sets it to the last restored layer.
     */
    public View selectedTextLayout;
    /**
     * Text entry whose stored color the "set_default" actions restore, and which is passed to the
     * shadow and 3D fragments.
     */
    public TextThemeData.TextInfo selectedTextItem;
    public MyApplication appInstance;
    public ConstraintLayout layerPanelRoot;
    public ConstraintLayout layerListContainer;
    public RecyclerView layerRecyclerView;
    public LayerItemsAdapter layerAdapter;
    public ImageView layerOpenButton;
    public ImageView layerCloseButton;
    /**
     * Layer list model. Text layers are appended and stickers are inserted at index 0;
     * setupLayerRecycler reverses it once, and bringItemsToFront treats index 0 as the top of the
     * drawing order.
     */
    public List<LayerItem> editorItems;
    /**
     * Copy of editorItems taken before the list is reversed when the layer panel is first built.
     */
    public List<LayerItem> allItemsBackup;
    public EditorBinding viewBinding;
    public PrefsManager prefStore;
    /**
     * Overlay categories backing the overlay pager; showOverlayCategories appends the cached
     * categories to it.
     */
    public ArrayList<FrameCategory> frameCategories;
    public RelativeLayout opacityPanel;
    public RelativeLayout overlaysPanel;
    public RelativeLayout effectListPanel;
    public SeekBar opacitySeekBar;
    public CustomViewPager overlayViewPager;
    public MaskableFrameLayout pipOverlayView;
    public TabLayout overlayTabLayout;
    public ImageView transparencyPreview;
    public ImageView effectCloseButton;
    public ImageView overlayCloseButton;
    public ImageView backEditTextButton;
    public ImageView frameBackground;
    public ImageView addTextIcon;
    public ImageView backgroundImage;
    public ImageView addEffectsIcon;
    public int pendingOffsetX;
    public ImageView addOverlayIcon;
    /**
     * Overlay preview alpha, 0 to 255, updated from the seek bar in onProgressChanged.
     */
    public int overlayOpacity = 80;
    /**
     * Read by restoreTextLayers: when false, each restored layer's mirrored shadow text and its
     * container are set to GONE.
     */
    public boolean textShadowVisible = false;
    /**
     * "is_create_art" intent extra; when true, the template bundle is not read, so themeTextData,
     * fontPath and stickerPath stay null.
     */
    public boolean isCreateArt = false;
    public boolean useDefaultBackground = true;
    /**
     * Installed as MyApplication.adManager right before an interstitial is shown, so that once the
     * ad loads or is dismissed the screen moves on through navigateAfterSave, using whatever
     * navigationTarget holds at that moment.
     */
    public AdController overlayAdCallback = new AdController() {
        @Override
        public void load() {
            // After Back this leads to the discard dialog (target not 201); after Done it leads to
            // the output screen.
            navigateAfterSave(VelleRenEditorActivity.this);
        }

        @Override
        public void show() {
        }

        @Override
        public void dismiss() {
            navigateAfterSave(VelleRenEditorActivity.this);
        }
    };

    /**
     * Builds one text layer per template entry, in list order, scaling sizes from the base
     * dimensions to the background view. That view must already be laid out, since its width and
     * height feed every size. Each layer is a shadow_child_view frame holding a normal TextView
     * and a mirrored shadow TextView; it gets a tag made of its text plus an index, a touch
     * listener keyed by that tag, and a matching TEXT item in editorItems.
     */
    public static void restoreTextLayers(VelleRenEditorActivity activity) {
        for (int i = 0; i < activity.themeTextData.textInfoList.size(); i++) {
            // Child count before this layer is added, plus one; appended to the text it makes the
            // tag, so two entries with the same text still get different tags, such as "Hi3" and
            // "Hi4".
            int viewId = activity.itemContainer.getChildCount() + 1;
            TextThemeData.TextInfo textInfo = activity.themeTextData.textInfoList.get(i);
            final FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.shadow_child_view, null);
            float xScale = textInfo.width;
            float yScale = textInfo.height;
            // Template width scaled to the view: with width 200, view width 1080 and baseWidth 540
            // this gives 400; the int cast drops the fraction. It is the target width used for
            // letter spacing below.
            float xPos = (int) ((activity.backgroundImage.getWidth() * xScale) / activity.baseWidth);
            float yPos = (int) ((activity.backgroundImage.getHeight() * yScale) / activity.baseHeight);
            // Font size scaled by the same width ratio: textSize 40 with a 1080/540 ratio becomes
            // 80 px.
            int textSize = (int) ((float) (activity.backgroundImage.getWidth() * textInfo.textSize) / activity.baseWidth);
            RelativeLayout relViews = frameLayout.findViewById(R.id.relViews);
            ImageView changeTextIcon = frameLayout.findViewById(R.id.ivChangeText);
            ImageView deleteIcon = frameLayout.findViewById(R.id.delete_text);
            TextView normalText = frameLayout.findViewById(R.id.normalText);
            TextView shadowText = frameLayout.findViewById(R.id.shadowText);
            ConstraintLayout constraintShadowView = frameLayout.findViewById(R.id.constraintShadowView);
            int padding8dp = activity.getResources().getDimensionPixelSize(R.dimen._8sdp);
            // Inset of the 5sdp and 8sdp dimensions together, used below as a negative starting
            // offset so the frame's padding sits outside the background's corner.
            int paddingOffset = activity.getResources().getDimensionPixelSize(R.dimen._5sdp) + padding8dp;
            String textColorHex = activity.getTextColorHex(textInfo);
            changeTextIcon.setOnClickListener(new EditShadowTextListener(activity));
            deleteIcon.setOnClickListener(new RemoveTextListener(activity));
            // Only the last entry is shown as selected, with a border and visible edit and delete
            // icons; the others get no border and hidden icons, and the last one becomes
            // selectedTextLayout.
            if (i == activity.themeTextData.textInfoList.size() - 1) {
                activity.selectedTextLayout = frameLayout;
                relViews.setBackgroundResource(R.drawable.border_text_template_item);
                deleteIcon.setVisibility(View.VISIBLE);
                changeTextIcon.setVisibility(View.VISIBLE);
            } else {
                relViews.setBackground(null);
                deleteIcon.setVisibility(View.INVISIBLE);
                changeTextIcon.setVisibility(View.INVISIBLE);
            }

            Typeface typeface = null;
            String fontName = textInfo.fontName;
            try {
                // A null fontPath makes this File constructor throw, which the catch below
                // swallows, leaving the default typeface.
                File fontDir = new File(activity.fontPath);
                String fontFilePath = "";
                File[] fontFiles = fontDir.listFiles();
                if (fontFiles != null) {
                    for (File fontFile : fontFiles) {
                        // The first file in listing order wins; the name matches on
                        // case-insensitive equality or on case-sensitive containment, so "Roboto"
                        // also matches "Roboto-Bold.ttf".
                        if (fontFile.getName().equalsIgnoreCase(fontName) || fontFile.getName().contains(fontName)) {
                            fontFilePath = fontFile.getAbsolutePath();
                            break;
                        }
                    }
                }
                // An empty path means nothing matched, and both views keep their default typeface.
                if (!fontFilePath.isEmpty()) {
                    typeface = Typeface.createFromFile(fontFilePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (typeface != null) {
                normalText.setTypeface(typeface);
                shadowText.setTypeface(typeface);
            }
            // Vertical text puts each character on its own line: "ABC" becomes "A", "B", "C"
            // joined by the system line separator, with none after the last character.
            if (textInfo.orientation.equalsIgnoreCase("vertical")) {
                String originalText = textInfo.text;
                StringBuilder verticalText = new StringBuilder();
                for (int j = 0; j <= originalText.length() - 1; j++) {
                    if (j == originalText.length() - 1) {
                        verticalText.append(originalText.charAt(j));
                    } else {
                        verticalText.append(originalText.charAt(j));
                        verticalText.append(System.getProperty("line.separator"));
                    }
                }
                activity.applyTextCase(textInfo.textCase, normalText, verticalText.toString());
                activity.applyTextCase(textInfo.textCase, shadowText, verticalText.toString());
            } else {
                // Horizontal text: only the normal view gets its text here; the shadow view
                // receives the same cased text further down, before spacing is applied.
                activity.applyTextCase(textInfo.textCase, normalText, textInfo.text);
            }
            normalText.setTextColor(Color.parseColor(textColorHex));
            float textSizePx = textSize;
            normalText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            normalText.setGravity(Gravity.CENTER);
            // Measuring with unspecified size gives the text's natural width and height, which the
            // spacing formulas below compare against the target size.
            normalText.measure(0, 0);
            if (textInfo.orientation.equalsIgnoreCase("vertical")) {
                int height = normalText.getMeasuredHeight();
                Log.w("width", "" + String.valueOf(height));
                // Extra line spacing is the target height minus the measured height, divided by
                // the character count with integer division: yPos 400, measured 250 and 5 letters
                // give 30 px added to each line.
                float spacing = activity.computeLetterSpacing(height, (int) yPos, textInfo.text.length());
                normalText.setLineSpacing(spacing, 1.0F);
                shadowText.setLineSpacing(spacing, 1.0F);
            } else {
                int viewWidth = normalText.getMeasuredWidth();
                Log.w("width", "" + String.valueOf(viewWidth));
                activity.applyTextCase(textInfo.textCase, shadowText, textInfo.text);
                // Spare width in ems: xPos 400, measured width 300 and size 50 px give 2.0, which
                // is then shared over the letters, so 4 letters get 0.5 em each. When the text is
                // already as wide as the target or wider, no spacing is set.
                float spacing = (xPos - viewWidth) / textSizePx;
                if (spacing > 0.0F) {
                    normalText.setLetterSpacing(spacing / textInfo.text.length());
                    shadowText.setLetterSpacing(spacing / textInfo.text.length());
                }
            }

            // Flipping 180 degrees around the X axis draws the shadow copy upside down, as a
            // reflection below the main text.
            shadowText.setRotationX(180);
            shadowText.setGravity(Gravity.CENTER);
            shadowText.setTextColor(Color.parseColor(textColorHex));
            shadowText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            // The shader set here takes over from the plain text color, so the reflection shows as
            // a vertical fade of the text color rather than a solid fill.
            activity.applyTextGradient(shadowText, textColorHex);

            if (activity.textShadowVisible) {
                shadowText.setVisibility(View.VISIBLE);
                constraintShadowView.setVisibility(View.VISIBLE);
            } else {
                shadowText.setVisibility(View.GONE);
                constraintShadowView.setVisibility(View.GONE);
            }

            double imageWidth = activity.backgroundImage.getWidth();
            // Every restored layer starts at the same negative inset, scaled by the
            // background-to-base ratio on each axis: an inset of 26 px with a 2:1 ratio gives -52.
            double offsetValue = 0 - paddingOffset;
            double baseWidthValue = activity.baseWidth;
            double imageHeight = activity.backgroundImage.getHeight();
            double baseHeightValue = activity.baseHeight;

            frameLayout.setX((int) ((imageWidth * offsetValue) / baseWidthValue));
            frameLayout.setY((int) ((imageHeight * offsetValue) / baseHeightValue));

            frameLayout.bringToFront();
            // The tag is the key that ties this view to its LayerItem and touch listener;
            // removeItemByTag, updateItemTouchState and bringItemsToFront find the view by
            // comparing it.
            frameLayout.setTag(normalText.getText().toString() + viewId);
            frameLayout.setOnTouchListener(new ShadowTextTouchListener(activity, normalText.getText().toString() + viewId));

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            activity.itemContainer.addView(frameLayout, layoutParams);

            // Text layers are appended (asParent true), so after all entries are restored they sit
            // in editorItems in template order.
            activity.addLayerItem("TEXT", textInfo.text, "", normalText.getText().toString() + viewId, activity.itemContainer, true);
        }
    }

    /**
     * Returns a bitmap turned to match an EXIF orientation code. For a code that needs a change,
     * the input is recycled and must not be used again; ROTATE_90 on a 400x300 bitmap yields
     * 300x400. Unknown or normal codes return the input untouched, and running out of memory
     * returns null without recycling the input.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientationCode) {

        Matrix matrix = new Matrix();
        switch (orientationCode) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            // A 180-degree turn followed by a horizontal mirror amounts to a vertical flip.
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            // Transpose and transverse are a quarter turn followed by a horizontal mirror, in
            // opposite directions.
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            // ORIENTATION_NORMAL and any unrecognised value skip the copy, so no new bitmap is
            // allocated.
            default:
                return bitmap;
        }
        try {
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, false);
            // The source is released only after the rotated copy exists; callers keep only the
            // returned bitmap.
            bitmap.recycle();
            return rotatedBitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Final step after saving or after an ad callback. Target 201, set by Done, opens the output
     * screen with the save location code from AppUtils.savedFrom and closes the editor. Any other
     * target shows the discard dialog instead.
     */
    public static void navigateAfterSave(VelleRenEditorActivity activity) {

        int target = activity.navigationTarget;
        if (target == 201) {
            Intent intent = new Intent().setClass(activity, ActivityOutput.class);
            intent.putExtra("isFrom", AppUtils.savedFrom);
            intent.putExtra("setWallpaper", false);
            // Zero enter and exit animations, so the switch to the output screen has no
            // transition.
            activity.overridePendingTransition(0, 0);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.showDiscardDialog();
        }
    }

    /**
     * Asks whether to leave the design. "Stay" only closes the dialog; "discard" starts
     * MainActivity and finishes this editor, and the unsaved layers are lost.
     */
    public void showDiscardDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.AppAlertDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.discard_dialog, null);

        Button btndiscardtxt = dialogView.findViewById(R.id.btnDiscardok);
        Button staydialog = dialogView.findViewById(R.id.btnStayHere);

        dialogBuilder.setView(dialogView);
        Dialog saveDesignDialog = dialogBuilder.create();

        // A transparent window background lets the dialog layout's own shape show instead of the
        // default dialog frame.
        saveDesignDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        staydialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDesignDialog.dismiss();
            }
        });

        btndiscardtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(VelleRenEditorActivity.this, MainActivity.class));
                finish();
                saveDesignDialog.dismiss();
            }
        });
        saveDesignDialog.show();
    }

    /**
     * Adds a sticker layer at (xPos, yPos). The layout is inflated with a throwaway StickerView as
     * parent only so its layout parameters resolve, then added to itemContainer with the sticker's
     * label as tag. The sticker goes to index 0 of editorItems, so it tops the layer list, and the
     * layer panel is refreshed, or built on the first call.
     */
    public final void addStickerView(File imageFile, int xPos, int yPos, StickerItem stickerItem) {
        final ConstraintLayout constraintLayout =
                (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.layout_sticker_view_name_art,
                        new StickerView(this, null),
                        false);
        this.activeStickerView = constraintLayout.findViewById(R.id.stickerViewLayout);
        // The activity receives this sticker view's touch callbacks through
        // StickerView.OnTouchInterface.
        this.activeStickerView.setOnTouchInterface(this);
        this.activeStickerView.addSticker(stickerItem, xPos, yPos);
        constraintLayout.setX(xPos);
        constraintLayout.setY(yPos);
        constraintLayout.setTag(stickerItem.label);
        this.itemContainer.addView(constraintLayout);
        // Sticker layers are recorded with the image file's absolute path, which the layer panel
        // can use; the text field stays empty.
        addLayerItem("IMAGE", "",
                imageFile.getAbsolutePath(),
                stickerItem.label, itemContainer, false);
        this.notifyItemsChanged();
    }

    /**
     * Shows the chosen overlay image in the transparency preview and opens the opacity panel.
     * Setting the progress to 40 triggers onProgressChanged when the value changes, which sets the
     * preview alpha to 40 out of 255.
     */
    public void showBackgroundPreview(String imagePath) {
        if (opacityPanel.getVisibility() == View.INVISIBLE) {
            opacityPanel.setVisibility(View.VISIBLE);
        }
        Glide.with(this).asDrawable().load(imagePath).into(transparencyPreview);
        opacityPanel.setVisibility(View.VISIBLE);
        opacitySeekBar.setVisibility(View.VISIBLE);
        opacitySeekBar.setProgress(40);
        pipOverlayView.setVisibility(View.VISIBLE);
    }

    /**
     * Records a layer for the layer panel, unlocked, with the tag that matches its view. asParent
     * true appends to the end, false inserts at index 0; the list is not notified here, so callers
     * refresh the adapter themselves.
     */
    public final void addLayerItem(String type, String text, String imagePath, String id, View targetView, boolean asParent) {
        LayerItem layerItem = new LayerItem();
        layerItem.locked = false;
        layerItem.type = type;
        layerItem.text = text;
        layerItem.tag = id;
        layerItem.imagePath = imagePath;
        layerItem.view = targetView;

        if (asParent) {
            editorItems.add(layerItem);
        } else {
            editorItems.add(0, layerItem);
        }
    }

    /**
     * Without network the cached categories are shown directly. With network, the load time is
     * stored first and the reduced category list is then cached and shown, without fetching
     * again even when nothing could be cached.
     */
    public final void fetchOverlayCategories() {
        // Offline, nothing is fetched and whatever is cached is shown; with an empty cache that is
        // the no-internet view.
        if (!AppUtils.isNetworkAvailable(this)) {
            showOverlayCategories();
            return;
        }
        // The progress view is shown for the duration of the request and hidden again in
        // onResponse or inside showOverlayCategories.
        if (progressView.getVisibility() != View.VISIBLE) {
            progressView.setVisibility(View.VISIBLE);
        }
        RetrofitClient.getRetrofit()
                .create(FrameApi.class)
                .getFrameAllCategoryName(AppUtils.appId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (progressView.getVisibility() == View.VISIBLE) {
                            progressView.setVisibility(View.GONE);
                        }
                        try {
                            if (response.isSuccessful()) {
                                // Gson turns the body back into JSON text so it can be read with
                                // org.json, where saveOverlayCategories picks the fields it keeps.
                                JSONObject jsonResponse = new JSONObject(new Gson().toJson(response.body()));

                                // The time is saved before the categories, so a response that
                                // fails to parse still counts as a fresh load for the next three
                                // hours.
                                String currentTime = String.valueOf(System.currentTimeMillis());
                                SharedPreferences.Editor prefEditor = prefStore.preferences.edit();
                                prefEditor.putString("pref_last_load_time_overlay_frame", currentTime);
                                prefEditor.commit();
                                saveOverlayCategories(jsonResponse);
                                showOverlayCategories();
                            } else {
                                showOverlayCategories();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // On a network failure the cached categories, if any, are shown instead.
                        showOverlayCategories();
                    }
                });
    }

    /**
     * Builds a sticker image sized for the current background. Without keepPixels the requested
     * size is scaled by view size over base size, otherwise it is used as given. Gallery images
     * are decoded with EXIF rotation and fitted inside that box; other images are forced to
     * 512x512. Any exception during decoding or scaling leaves a null bitmap inside the drawable.
     */
    public final StickerItem createStickerItem(float width, float height, String fileName, boolean keepPixels, String filePath, String folderPath, boolean fromGallery) {
        int scaledWidth;
        int scaledHeight;
        LogUtil.logDebug("imageStickerView", "Imagesticker width and height befour W:" + width + "H:" + height);
        LogUtil.logDebug("imageStickerView", "bitmapwidth :" + this.baseWidth + " height:" + this.baseHeight);
        LogUtil.logDebug("imageStickerView", "bitmapwidth :" + this.backgroundImage.getWidth() + "bitmapheight:" + this.backgroundImage.getHeight());
        if (!keepPixels) {
            // Example: width 150, view width 1080 and baseWidth 720 give 225 px; height scales
            // with its own ratio.
            scaledWidth = (int) ((this.backgroundImage.getWidth() * width) / this.baseWidth);
            scaledHeight = (int) ((this.backgroundImage.getHeight() * height) / this.baseHeight);
        } else {
            scaledWidth = (int) width;
            scaledHeight = (int) height;
        }

        LogUtil.logDebug("imageStickerView", "Imagesticker width and height after W:" + scaledWidth + "H:" + scaledHeight);

        Bitmap outputBitmap;
        try {
            // This combined path only appears in the log; decoding reads filePath itself.
            String fullImagePath = filePath + File.separator + folderPath;
            LogUtil.logDebug("imageStickerView", "image path:" + fullImagePath + fileName);
            if (fromGallery) {
                outputBitmap = loadBitmapWithExif(filePath);
                // A zero or negative box skips scaling and keeps the decoded size.
                if (scaledHeight > 0 && scaledWidth > 0) {
                    // Fitting example: a 225x225 box and a 2000x1000 image give ratio 2; the box
                    // ratio 1 is smaller, so the width stays 225 and the height becomes 112,
                    // keeping the image's shape.
                    float imgRatio = (float) outputBitmap.getWidth() / outputBitmap.getHeight();
                    float reqWidth = scaledWidth;
                    float reqHeight = scaledHeight;
                    // Fit the image aspect ratio inside the requested box
                    if (reqWidth / reqHeight > imgRatio) {
                        scaledWidth = (int) (reqHeight * imgRatio);
                    } else {
                        scaledHeight = (int) (reqWidth / imgRatio);
                    }
                    outputBitmap = Bitmap.createScaledBitmap(outputBitmap, scaledWidth, scaledHeight, true);
                }
            } else {
                // Non-gallery stickers ignore the computed box and are always scaled to 512x512,
                // stretching images that are not square.
                Bitmap srcBitmap = loadBitmapWithExif(filePath);
                outputBitmap = Bitmap.createScaledBitmap(srcBitmap, 512, 512, true);
            }
        } catch (Exception e) {
            LogUtil.logDebug("imageStickerView", "ERROR   " + e);
            outputBitmap = null;
        }

        // The next child index is appended to the path in the last argument, so adding the same
        // file twice yields different values.
        int viewChildCount = this.itemContainer.getChildCount() + 1;
        return new StickerItem(new BitmapDrawable(getResources(), outputBitmap), false, fileName, filePath + viewChildCount);
    }

    /**
     * An 8-character color keeps its first character and the next six: "#1234567" becomes
     * "#123456". Any other length is returned as stored, and Color.parseColor in the callers must
     * accept it.
     */
    public final String getTextColorHex(TextThemeData.TextInfo textInfo) {
        if (textInfo.color.length() == 8) {
            String colorChar = "" + textInfo.color.charAt(0);
            return colorChar + textInfo.color.substring(1, 7);
        }
        return textInfo.color;
    }

    /**
     * Clears the active sticker on every sticker layer and redraws it, which removes the selection
     * frame and handles that StickerView draws for the active sticker.
     */
    public final void hideStickerBorders() {
        LogUtil.logInfo("hideBorderAndOtherViews", "Hide Border Sticker");
        StickerView stickerView;
        for (int i = 0; i < this.itemContainer.getChildCount(); i++) {
            View childAt = this.itemContainer.getChildAt(i);
            if (childAt instanceof ConstraintLayout) {
                stickerView = childAt.findViewById(R.id.stickerViewLayout);
                if (stickerView != null) {
                    stickerView.handlingSticker = null;
                    stickerView.invalidate();
                }
            }
        }
    }

    /**
     * Shows cached overlay categories when they were loaded less than three hours ago, otherwise
     * fetches them. With nothing cached it always fetches. Without a stored load time the stored
     * default timestamp is used, which makes the cache count as stale.
     */
    public final void loadOverlayCategoriesIfStale() {
        String overlayData = ThemeCacheHelper.getCachedData("photoOverlayCat");
        Log.i("TagOverlayData", "DATA: " + overlayData);
        if (overlayData != null) {
            String currentTimeString = String.valueOf(System.currentTimeMillis());
            String lastLoadTimeString = prefStore.preferences.getString("pref_last_load_time_overlay_frame", "1570007491990");
            long currentTimeLong = Long.parseLong(currentTimeString);
            Date currentDate = new Date(currentTimeLong);
            long lastLoadTimeLong = Long.parseLong(lastLoadTimeString);
            Date lastLoadDate = new Date(lastLoadTimeLong);
            long diffInMillis = currentDate.getTime() - lastLoadDate.getTime();
            long diffInHours = TimeUnit.MILLISECONDS.toHours(diffInMillis);
            // Whole hours are truncated: 2 h 59 min counts as 2 and reuses the cache; 3 h 0 min
            // counts as 3 and fetches again.
            if (diffInHours < 3) {
                showOverlayCategories();
                return;
            }
        }
        fetchOverlayCategories();
    }

    /**
     * Swaps the visible tool: the top back-stack entry is popped first, then the new fragment is
     * added to frameContainerEditor with a fade on a new back-stack entry, so Back or another tool
     * click removes it.
     */
    public final void showEditorFragment(Fragment targetFragment, String tag) {
        popEditorFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0);
        transaction.add(R.id.frameContainerEditor, targetFragment, tag);
        transaction.addToBackStack(null);
        transaction.commit();

    }

    /**
     * Applies a layer's lock flag to its view. Stickers get StickerView.isLocked set and redrawn;
     * text layers lose their touch listener when locked and get a fresh ShadowTextTouchListener
     * for the same tag when unlocked. The whole scan is repeated once per child of
     * stickerRootLayout, so with no children there nothing is applied.
     */
    public final void updateItemTouchState(LayerItem layerItem) {
        for (int i = 0; i < stickerRootLayout.getChildCount(); i++) {
            if (layerItem.type.equalsIgnoreCase("IMAGE")) {
                for (int j = 0; j < itemContainer.getChildCount(); j++) {
                    View childView = itemContainer.getChildAt(j);
                    if (childView instanceof ConstraintLayout) {
                        // Every sticker layout scanned is assigned to activeStickerView, matching
                        // or not, so the field ends on the last one visited.
                        activeStickerView = ((ConstraintLayout) itemContainer.getChildAt(j)).findViewById(R.id.stickerViewLayout);
                        if (layerItem.tag.equalsIgnoreCase(itemContainer.getChildAt(j).getTag().toString())) {
                            if (layerItem.locked) {
                                activeStickerView.isLocked = true;
                            } else {
                                activeStickerView.isLocked = false;
                            }
                            activeStickerView.invalidate();
                        }
                    }
                }
            } else if (layerItem.type.equalsIgnoreCase("TEXT")) {
                for (int j = 0; j < itemContainer.getChildCount(); j++) {
                    View textView = itemContainer.getChildAt(j);
                    if (textView instanceof FrameLayout) {
                        if (layerItem.tag.equalsIgnoreCase(itemContainer.getChildAt(j).getTag().toString())) {
                            // A text layer is dragged only through this listener, so removing it
                            // freezes the layer in place.
                            if (layerItem.locked) {
                                textView.setOnTouchListener(null);
                            } else {
                                textView.setOnTouchListener(new ShadowTextTouchListener(this, layerItem.tag));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Back without an ad: the shadow tool and any other stacked fragment are popped one entry at a
     * time, and only when no fragment remains is the discard dialog shown.
     */
    public void handleBackNavigation() {
        Fragment currentFrag = this.getCurrentFragment();
        if (currentFrag instanceof ShadowFragment) {
            popEditorFragment();
        } else if (this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            FragmentManager fm = this.getSupportFragmentManager();
            fm.popBackStack();
        } else {
            showDiscardDialog();
        }
    }

    /**
     * The first call builds the layer panel through setupLayerRecycler, which also reverses
     * editorItems; later calls only ask the adapter to redraw everything.
     */
    public final void notifyItemsChanged() {
        RecyclerView.Adapter adapter = this.layerAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            setupLayerRecycler();
        }
    }

    /**
     * Pops only when there is an entry, so calling it with no tool open does nothing.
     */
    public final void popEditorFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Fills the overlay pager from the cache. A null or empty parse shows the no-internet view and
     * leaves the pager untouched. Otherwise the categories are appended to frameCategories, so a
     * second call adds them again; a new adapter and custom tab views are built, and the tab for
     * the current page is marked selected.
     */
    public final void showOverlayCategories() {
        if (progressView.getVisibility() == View.VISIBLE) {
            progressView.setVisibility(View.GONE);
        }
        List overlayCategory = FileUtils.parseFrameCategories(ThemeCacheHelper.getCachedData("photoOverlayCat"));
        if (overlayCategory == null || overlayCategory.size() <= 0) {
            if (noInternetView.getVisibility() != View.VISIBLE) {
                noInternetView.setVisibility(View.VISIBLE);
            }
        } else {
            frameCategories.addAll(overlayCategory);
            // The adapter keeps only the visible category fragment resumed, and it is handed the
            // whole frameCategories list, including anything appended earlier.
            FrameCategoryPagerAdapter pagerAdapter = new FrameCategoryPagerAdapter(this.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, frameCategories);
            opacitySeekBar.setVisibility(View.VISIBLE);
            overlayViewPager.setAdapter(pagerAdapter);
            overlayTabLayout.setupWithViewPager(overlayViewPager);
            // Tab selection changes are handled by EditorTabListener, which gets the activity to
            // reach the tab views and pager.
            EditorTabListener tabSelectedListener = new EditorTabListener(this);
            overlayTabLayout.addOnTabSelectedListener(tabSelectedListener);
            try {
                for (int i = 0; i < this.overlayTabLayout.getTabCount(); i++) {
                    View tabContentView = LayoutInflater.from(this).inflate(R.layout.custom_tab_view, null);
                    TextView tabCategoryName = tabContentView.findViewById(R.id.tvTabTitle);
                    View tabSelectionIndicator = tabContentView.findViewById(R.id.tabIndicator);
                    TabLayout.Tab tab = this.overlayTabLayout.getTabAt(i);
                    tab.setCustomView(tabContentView);
                    tabCategoryName.setText(frameCategories.get(i).getCat_Name());
                    // Only the tab of the pager's current page, the first one right after
                    // setAdapter, gets the indicator, the selected state and the primary color;
                    // the others keep the layout's default color.
                    if (i == overlayViewPager.getCurrentItem()) {
                        tabSelectionIndicator.setVisibility(View.VISIBLE);
                        tabCategoryName.setSelected(true);
                        tabCategoryName.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                    } else {
                        tabSelectionIndicator.setVisibility(View.INVISIBLE);
                        tabCategoryName.setSelected(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the first layer whose tag matches, ignoring case, and tells the adapter the position
     * it had. Any exception is swallowed, so a missing tag or adapter mismatch leaves the list as
     * it was.
     */
    public final void removeItemByTag(String tag) {
        try {
            for (int i = 0; i < editorItems.size(); i++) {
                LayerItem item = editorItems.get(i);
                if (item.tag.equalsIgnoreCase(tag)) {
                    editorItems.remove(item);
                    if (layerAdapter != null) {
                        // The index is notified after removal; it is the position the item had in
                        // editorItems before it was removed.
                        layerAdapter.notifyItemRemoved(i);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles four returns. 100 is a gallery pick that is forwarded to the crop screen; a crop
     * result (any OK result carrying an output URI) becomes the new background; 101 is edited
     * text; 1001 is a gallery sticker. The 101 and 1001 branches run whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK) {
            // The picked image is read from MyApplication.selectedImages rather than from the
            // intent, so that list must hold the pick at index 0.
            if (requestCode == 100) {
                String imagePath = MyApplication.selectedImages.get(0).imagePath;
                File imageFile = new File(imagePath);
                LogUtil.logInfo("checkFilePath", imageFile.getAbsolutePath() + ":::");
                try {
                    Uri sourceUri = Uri.fromFile(imageFile);
                    Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "destination.jpg"));

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // These are the uCrop extra keys for input, output and free-style cropping;
                    // the crop is written to destination.jpg in the cache directory, overwriting
                    // the previous crop.
                    bundle.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
                    bundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);

                    Bundle options = new Bundle();
                    options.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true);
                    bundle.putAll(options);

                    intent.setClass(this, UCropActivity.class);
                    intent.putExtras(bundle);
                    // 69 is the request code used for the crop screen; its result is handled by
                    // the output-URI check below, not by a request-code branch.
                    startActivityForResult(intent, 69);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }

            // Any OK result whose extras carry this key is treated as a finished crop, whatever
            // its request code.
            Uri cropResultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            if (cropResultUri != null) {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), cropResultUri);
                    backgroundImage.setImageBitmap(bitmap);
                    // The crop also becomes originalBitmap, so later filters start from the
                    // cropped image.
                    originalBitmap = bitmap;
                    scheduleBackgroundUpdate();
                    File sourceFile = null;
                    if (MyApplication.selectedImages.size() > 0) {
                        String path = MyApplication.selectedImages.get(0).getImagePath();
                        sourceFile = new File(path);
                    }
                    // The cropped file is copied into the background folder under the originally
                    // picked file's name, and an open background tool fragment is told about the
                    // new path so it can list it.
                    String cropPath = cropResultUri.getPath();
                    File cropFile = new File(cropPath);
                    String fileName = sourceFile.getName();
                    FileUtils.copyFile(cropFile, fileName, AppUtils.getBgImagesFolder());
                    if (getCurrentFragment() instanceof BackgroundCategoryFragment) {
                        ((BackgroundCategoryFragment) getCurrentFragment()).addGalleryImage(AppUtils.getBgImagesFolder() + fileName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        String stickerImagePath;
        File stickerFile;
        // Text edit: both the normal and shadow views get the new text, and the matching layer
        // item gets it with line breaks removed so the list shows one line.
        if (requestCode == 101) {
            TextView shadowText = selectedTextLayout.findViewById(R.id.shadowText);
            TextView normalText = selectedTextLayout.findViewById(R.id.normalText);
            if (data != null) {
                String inputText = data.getStringExtra("edited_text");
                shadowText.setText(inputText);
                normalText.setText(inputText);
                if (inputText != null) {
                    String updatedText = inputText.replaceAll("\n", "");
                    for (int i = 0; i < editorItems.size(); i++) {
                        LayerItem item = editorItems.get(i);
                        // This match compares tags exactly, with case, unlike the case-insensitive
                        // lookups elsewhere.
                        if (item.tag.equals(selectedTextLayout.getTag().toString())) {
                            item.text = updatedText;
                            layerAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        } else if (requestCode == 1001) {
            try {
                stickerImagePath = MyApplication.selectedImages.get(0).imagePath;
                stickerFile = new File(stickerImagePath);
                String fileName = stickerFile.getName();
                File sourceFile = null;
                // Both the path and the folder arguments come from the picked file, and
                // fromGallery is true, so the aspect-ratio fitting applies.
                StickerItem newItem = createStickerItem(512.0F, 512.0F, fileName, false, stickerImagePath, fileName, true);
                addStickerView(stickerFile, 0, 0, newItem);
                LogUtil.logInfo("onActivityResult", "onActivityResult Call");
                if (MyApplication.selectedImages.size() > 0) {
                    String path = MyApplication.selectedImages.get(0).getImagePath();
                    sourceFile = new File(path);
                }
                String stickerFileName = sourceFile.getName();
                FileUtils.copyFile(stickerFile, stickerFileName, AppUtils.getStickerImagesFolder());
                if (getCurrentFragment() instanceof StickerCategoryFragment) {
                    ((StickerCategoryFragment) getCurrentFragment()).addStickerToGallery(AppUtils.getStickerImagesFolder() + stickerFileName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Back first resets the shared selection statics and counts the event. When the interstitial
     * is not switched off by the config string "0", ads are enabled and a backward ad exists, the
     * ad is shown and navigation waits for overlayAdCallback. Otherwise handleBackNavigation runs
     * at once.
     */
    @Override
    public void onBackPressed() {
        selectedColorIndex = -1;
        selectedGradientIndex = -1;
        selectedFontIndex = -1;
        selectedPatternValue = "";
        selectedBackgroundValue = "";
        selectedFrameValue = "";
        // Incremented on every Back and after every save, whether or not an ad is then shown.
        MyApplication.pendingCount++;
        if (!MyApplication.instance.getConfigString("remote_name_art_edit_activity_inter_ad_on_off").equals("0")) {
            if (AdManager.isAdEnabled()) {
                InterstitialAdManager backwardInterAd = MyApplication.instance.backwardInterAd;
                if (backwardInterAd != null) {
                    backwardInterAd.setActivity(this);
                    // Installing the callback before showing the ad routes the ad's completion
                    // back into navigateAfterSave.
                    MyApplication.adManager = overlayAdCallback;
                    MyApplication.instance.backwardInterAd.showAdmobInterstitial();
                    return;
                }
            }
        }
        handleBackNavigation();
    }

    /**
     * Dispatches every click the activity registered in onCreate by view id. Each branch updates
     * the icon states, opens a tool fragment or panel, or acts at once. Panels that a branch wants
     * closed are collected in panelToHide and hidden at the end, except in branches that return
     * early.
     */
    @Override
    public void onClick(View view) {
        // Panel to close after the branch finishes; it stays null when nothing needs closing.
        RelativeLayout panelToHide = null;
        // Add text: a non-cancelable dialog collects the text, and AddTextClickListener handles
        // confirmation. Any open tool is popped, and the effects and overlay panels are closed.
        if (view.getId() == R.id.linText) {
            addTextIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_text_selected));
            AlertDialog.Builder addTextDialogBuilder = new AlertDialog.Builder(this, R.style.AppAlertDialog);
            View addTextView = LayoutInflater.from(this).inflate(R.layout.add_text_dialog, null);
            final AppCompatEditText editText = addTextView.findViewById(R.id.edtAddText);
            Button btnok = addTextView.findViewById(R.id.btnok);
            Button btnCancel = addTextView.findViewById(R.id.btnCancel);
            addTextDialogBuilder.setView(addTextView);
            final Dialog addTextDialog = addTextDialogBuilder.create();
            addTextDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            btnCancel.setOnClickListener(new DismissTextDialogListener(this, addTextDialog));
            btnok.setOnClickListener(new AddTextClickListener(this, editText, addTextDialog));
            addTextDialog.setCancelable(false);
            addTextDialog.show();

            popEditorFragment();
            addStickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_sticker_unselected));
            effectListPanel.setVisibility(View.GONE);
            panelToHide = overlaysPanel;
        } else if (view.getId() == R.id.linSticker) {
            addTextIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_text_unselected));
            addEffectsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_effects_unselected));
            addStickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_sticker_selected));
            addBackgroundIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_bg_unselected));
            addOverlayIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_opacity_overlay_unselected));
            if (!(getCurrentFragment() instanceof StickerCategoryFragment)) {
                StickerCategoryFragment stickerFragment = new StickerCategoryFragment();
                stickerFragment.stickerSelectionHandler = this;

                showEditorFragment(stickerFragment, "sticker");
            }
            editorFragmentContainer.setVisibility(View.VISIBLE);
            overlaysPanel.setVisibility(View.GONE);
            panelToHide = effectListPanel;
        } else if (view.getId() == R.id.linBg) {
            if (!(getCurrentFragment() instanceof BackgroundCategoryFragment)) {
                BackgroundCategoryFragment bgFragment = new BackgroundCategoryFragment();
                bgFragment.galleryCallback = this;
                showEditorFragment(bgFragment, "bg");
            }
            effectListPanel.setVisibility(View.GONE);
            overlaysPanel.setVisibility(View.GONE);
            editorFragmentContainer.setVisibility(View.VISIBLE);
            addTextIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_text_unselected));
            addEffectsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_effects_unselected));
            addStickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_sticker_unselected));
            addBackgroundIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_bg_selected));
            addOverlayIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_opacity_overlay_unselected));

        } else if (view.getId() == R.id.linFrame) {
            if (!(getCurrentFragment() instanceof FrameCategoryFragment)) {
                showEditorFragment(new FrameCategoryFragment(), "frame");
            }
            effectListPanel.setVisibility(View.GONE);
            overlaysPanel.setVisibility(View.GONE);
            editorFragmentContainer.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.linEffects) {
            addTextIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_text_unselected));
            addEffectsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_effects_selected));
            addStickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_sticker_unselected));
            addBackgroundIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_bg_unselected));
            addOverlayIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_opacity_overlay_unselected));
            overlaysPanel.setVisibility(View.GONE);

            effectListPanel.setVisibility(View.VISIBLE);
            popEditorFragment();
        } else if (view.getId() == R.id.ivEffectClose) {
            effectListPanel.setVisibility(View.GONE);
            addEffectsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_effects_unselected));
        } else if (view.getId() == R.id.linOverlay) {
            addTextIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_text_unselected));
            addEffectsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_effects_unselected));
            addStickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_sticker_unselected));
            addBackgroundIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_bg_unselected));
            addOverlayIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_opacity_overlay_selected));
            popEditorFragment();
            overlaysPanel.setVisibility(View.VISIBLE);
            panelToHide = effectListPanel;
        } else if (view.getId() == R.id.ivOverlayClose) {
            addOverlayIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_opacity_overlay_unselected));
            panelToHide = overlaysPanel;
        } else if (view.getId() == R.id.linTEFont) {
            editorFragmentContainer.setVisibility(View.VISIBLE);
            if (!(getCurrentFragment() instanceof FontStyleFragment)) {
                FontStyleFragment fontStyleFragment = new FontStyleFragment();
                fontStyleFragment.fontLoader = this;
                showEditorFragment(fontStyleFragment, "textGradientColor");
            }
            fontStyleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_font_style_selector));
            textColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_color_unselector));
            textPatternIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_pattern_unselector));
            textShadowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_shadow_unselector));
            threeDTextIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_three_dd_text_unselector));
            if (overlaysPanel.getVisibility() != View.VISIBLE) {
                return;
            }
            overlaysPanel.setVisibility(View.GONE);
        } else if (view.getId() == R.id.linTEColor) {
            editorFragmentContainer.setVisibility(View.VISIBLE);
            if (!(getCurrentFragment() instanceof ColorCategoryFragment)) {
                ColorCategoryFragment colorFragment = new ColorCategoryFragment();
                colorFragment.textColorListener = this;
                colorFragment.gradientListener = this;
                showEditorFragment(colorFragment, "textColor");
            }
            fontStyleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_font_style_unselector));
            textColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_color_selector));
            textPatternIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_pattern_unselector));
            textShadowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_shadow_unselector));
            threeDTextIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_three_dd_text_unselector));
            if (overlaysPanel.getVisibility() != View.VISIBLE) {
                return;
            }
            overlaysPanel.setVisibility(View.GONE);
        } else {
            // Pattern tool: an empty arguments bundle is attached and pattern picks come back
            // through applyTextPattern; this branch leaves the overlay panel as it is.
            if (view.getId() == R.id.linTEPattern) {
                editorFragmentContainer.setVisibility(View.VISIBLE);
                fontStyleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_font_style_unselector));
                textColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_color_unselector));
                textPatternIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_pattern_selector));
                textShadowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_shadow_unselector));
                threeDTextIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_three_dd_text_unselector));
                if (!(getCurrentFragment() instanceof PatternCategoryFragment)) {
                    PatternCategoryFragment patternFragment = new PatternCategoryFragment();
                    patternFragment.setArguments(new Bundle());
                    patternFragment.patternCallbacks = this;
                    showEditorFragment(patternFragment, "pattern");
                }
            } else if (view.getId() == R.id.linTEShadow) {
                editorFragmentContainer.setVisibility(View.VISIBLE);
                fontStyleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_font_style_unselector));
                textColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_color_unselector));
                textPatternIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_pattern_unselector));
                textShadowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_shadow_selector));
                threeDTextIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_three_dd_text_unselector));
                if (!(getCurrentFragment() instanceof ShadowFragment)) {
                    // The fragment gets a serialized copy in its arguments, so changes it makes to
                    // that copy do not reach selectedTextItem.
                    TextThemeData.TextInfo currentTextInfo = selectedTextItem;
                    ShadowFragment shadowFragment = new ShadowFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("textInfo", currentTextInfo);
                    shadowFragment.setArguments(bundle);
                    shadowFragment.editorHost = this;
                    showEditorFragment(shadowFragment, "shadow");
                }
                if (overlaysPanel.getVisibility() != View.VISIBLE) {
                    return;
                }
                overlaysPanel.setVisibility(View.GONE);

            } else if (view.getId() == R.id.linTE3D) {
                editorFragmentContainer.setVisibility(View.VISIBLE);
                fontStyleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_font_style_unselector));
                textColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_color_unselector));
                textPatternIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_pattern_unselector));
                textShadowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_shadow_unselector));
                threeDTextIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_three_dd_text_selector));
                if (!(getCurrentFragment() instanceof ThreeDTextFragment)) {
                    TextThemeData.TextInfo currentTextInfo = selectedTextItem;
                    ThreeDTextFragment threeDFragment = new ThreeDTextFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("textInfo", currentTextInfo);
                    threeDFragment.setArguments(bundle);
                    threeDFragment.editorHost = this;
                    showEditorFragment(threeDFragment, "three_d");
                }
                if (overlaysPanel.getVisibility() != View.VISIBLE) {
                    return;
                }
                overlaysPanel.setVisibility(View.GONE);

            } else if (view.getId() == R.id.ivLayerOpen) {
                if (editorItems.size() > 0) {
                    showMainOptions();
                    if (layerListContainer.getVisibility() == View.GONE) {
                        layerListContainer.setVisibility(View.VISIBLE);
                        layerOpenButton.setVisibility(View.GONE);
                        Animation slideInAnim = AnimationUtils.loadAnimation(this, R.anim.lefttoright);
                        layerListContainer.startAnimation(slideInAnim);
                        slideInAnim.setAnimationListener(new FadeInAnimationListener(this));
                    }
                }
                if (overlaysPanel.getVisibility() != View.VISIBLE) {
                    return;
                }
                overlaysPanel.setVisibility(View.GONE);
            } else if (view.getId() == R.id.ivLayerClose) {
                hideLayerList();
            } else if (view.getId() == R.id.llContainer) {
                showMainOptions();
                hideStickerBorders();
            } else if (view.getId() == R.id.ivBackEditText) {
                onBackPressed();
            } else if (view.getId() == R.id.btnDone) {
                navigationTarget = 201;
                selectedColorIndex = -1;
                selectedGradientIndex = -1;
                selectedFontIndex = -1;
                selectedPatternValue = "";
                selectedBackgroundValue = "";
                selectedFrameValue = "";
                layerPanelRoot.setVisibility(View.GONE);
                // onClick already runs on the main thread, so the task is started at once;
                // AsyncTask must be executed from the main thread, where onPreExecute draws the
                // views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new SaveDesignTask().execute();
                    }
                });
            } else {
                showDiscardDialog();
            }
        }

        // Panels collected by the branches are hidden last, so a branch can open one panel and
        // close another in the same click.
        if (panelToHide != null) {
            panelToHide.setVisibility(View.GONE);
        }
    }

    /**
     * Checks that every view the binding needs exists, in a fixed order. The first missing id is
     * recorded by its else branch and ends in the NullPointerException at the bottom. When all are
     * present, the method wires fields and listeners, reads the launch data, starts loading
     * overlay categories and shows AppUtils.lastBitmap as the background. The return after that is
     * the only way out that does not throw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The light status bar flag exists from API 23, so older versions get only immersive mode
        // with the navigation bar hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        super.onCreate(savedInstanceState);

        // Inflated without a parent so the lookups below can run before setContentView; the root
        // must be a RelativeLayout, since the binding casts it.
        View rootView = this.getLayoutInflater().inflate(R.layout.activity_name_art_editor, null, false);
        // `id` always holds the id being checked; if a lookup returns null, the matching else
        // branch below assigns that same id, so the exception names the first missing view, for
        // example ivTrans.
        int id = R.id.btnDone;
        Button btnDone = rootView.findViewById(id);
        if (btnDone != null) {
            id = R.id.constraintLayer;
            ConstraintLayout constraintLayer = rootView.findViewById(id);
            if (constraintLayer != null) {
                id = R.id.constraintRvLayer;
                ConstraintLayout constraintRvLayer = rootView.findViewById(id);
                if (constraintRvLayer != null) {
                    id = R.id.customBottomBanner;
                    CustomBanner customBottomBanner = rootView.findViewById(id);
                    if (customBottomBanner != null) {
                        id = R.id.customTopBanner;
                        CustomBanner customTopBanner = rootView.findViewById(id);
                        if (customTopBanner != null) {
                            id = R.id.frameContainerEditor;
                            FrameLayout frameContainerEditor = rootView.findViewById(id);
                            if (frameContainerEditor != null) {
                                id = R.id.frameRootSticker;
                                FrameLayout frameRootSticker = rootView.findViewById(id);
                                if (frameRootSticker != null) {
                                    id = R.id.ivAddBackground;
                                    ImageView ivAddBackground = rootView.findViewById(id);
                                    if (ivAddBackground != null) {
                                        id = R.id.ivAddEffects;
                                        ImageView ivAddEffects = rootView.findViewById(id);
                                        if (ivAddEffects != null) {
                                            id = R.id.ivAddOverlay;
                                            ImageView ivAddOverlay = rootView.findViewById(id);
                                            if (ivAddOverlay != null) {
                                                id = R.id.ivAddSticker;
                                                ImageView ivAddSticker = rootView.findViewById(id);
                                                if (ivAddSticker != null) {
                                                    id = R.id.ivAddText;
                                                    ImageView ivAddText = rootView.findViewById(id);
                                                    if (ivAddText != null) {
                                                        id = R.id.ivBackEditText;
                                                        ImageView ivBackEditText = rootView.findViewById(id);
                                                        if (ivBackEditText != null) {
                                                            id = R.id.ivBackground;
                                                            ImageView ivBackground = rootView.findViewById(id);
                                                            if (ivBackground != null) {
                                                                id = R.id.ivEffectClose;
                                                                ImageView ivEffectClose = rootView.findViewById(id);
                                                                if (ivEffectClose != null) {
                                                                    id = R.id.ivFontStyle;
                                                                    ImageView ivFontStyle = rootView.findViewById(id);
                                                                    if (ivFontStyle != null) {
                                                                        id = R.id.ivFrameBg;
                                                                        ImageView ivFrameBg = rootView.findViewById(id);
                                                                        if (ivFrameBg != null) {
                                                                            id = R.id.ivLayerClose;
                                                                            ImageView ivLayerClose = rootView.findViewById(id);
                                                                            if (ivLayerClose != null) {
                                                                                id = R.id.ivLayerOpen;
                                                                                ImageView ivLayerOpen = rootView.findViewById(id);
                                                                                if (ivLayerOpen != null) {
                                                                                    id = R.id.ivOverlayClose;
                                                                                    ImageView ivOverlayClose = rootView.findViewById(id);
                                                                                    if (ivOverlayClose != null) {
                                                                                        id = R.id.ivTextColor;
                                                                                        ImageView ivTextColor = rootView.findViewById(id);
                                                                                        if (ivTextColor != null) {
                                                                                            id = R.id.ivTextPatteren;
                                                                                            ImageView ivTextPatteren = rootView.findViewById(id);
                                                                                            if (ivTextPatteren != null) {
                                                                                                id = R.id.ivTextShadow;
                                                                                                ImageView ivTextShadow = rootView.findViewById(id);
                                                                                                if (ivTextShadow != null) {
                                                                                                    id = R.id.ivTextThreeDD;
                                                                                                    ImageView ivTextThreeDD = rootView.findViewById(id);
                                                                                                    if (ivTextThreeDD != null) {
                                                                                                        id = R.id.ivTrans;
                                                                                                        ImageView ivTrans = rootView.findViewById(id);
                                                                                                        if (ivTrans != null) {
                                                                                                            id = R.id.linBg;
                                                                                                            LinearLayout linBg = rootView.findViewById(id);
                                                                                                            if (linBg != null) {
                                                                                                                id = R.id.linEffects;
                                                                                                                LinearLayout linEffects = rootView.findViewById(id);
                                                                                                                if (linEffects != null) {
                                                                                                                    id = R.id.linOverlay;
                                                                                                                    LinearLayout linOverlay = rootView.findViewById(id);
                                                                                                                    if (linOverlay != null) {
                                                                                                                        id = R.id.linSticker;
                                                                                                                        LinearLayout linSticker = rootView.findViewById(id);
                                                                                                                        if (linSticker != null) {
                                                                                                                            id = R.id.linTE3D;
                                                                                                                            LinearLayout linTE3D = rootView.findViewById(id);
                                                                                                                            if (linTE3D != null) {
                                                                                                                                id = R.id.linTEColor;
                                                                                                                                LinearLayout linTEColor = rootView.findViewById(id);
                                                                                                                                if (linTEColor != null) {
                                                                                                                                    id = R.id.linTEFont;
                                                                                                                                    LinearLayout linTEFont = rootView.findViewById(id);
                                                                                                                                    if (linTEFont != null) {
                                                                                                                                        id = R.id.linTEPattern;
                                                                                                                                        LinearLayout linTEPattern = rootView.findViewById(id);
                                                                                                                                        if (linTEPattern != null) {
                                                                                                                                            id = R.id.linTEShadow;
                                                                                                                                            LinearLayout linTEShadow = rootView.findViewById(id);
                                                                                                                                            if (linTEShadow != null) {
                                                                                                                                                id = R.id.linText;
                                                                                                                                                LinearLayout linText = rootView.findViewById(id);
                                                                                                                                                if (linText != null) {
                                                                                                                                                    id = R.id.llContainer;
                                                                                                                                                    RelativeLayout llContainer = rootView.findViewById(id);
                                                                                                                                                    if (llContainer != null) {
                                                                                                                                                        id = R.id.llTextEditor;
                                                                                                                                                        LinearLayout llTextEditor = rootView.findViewById(id);
                                                                                                                                                        if (llTextEditor != null) {
                                                                                                                                                            id = R.id.llimageEditorOption;
                                                                                                                                                            LinearLayout llimageEditorOption = rootView.findViewById(id);
                                                                                                                                                            if (llimageEditorOption != null) {
                                                                                                                                                                id = R.id.noInternetView;
                                                                                                                                                                View noInternetViewView = rootView.findViewById(id);
                                                                                                                                                                if (noInternetViewView != null) {
                                                                                                                                                                    RetryBinding noInternetBinding = RetryBinding.bind(noInternetViewView);
                                                                                                                                                                    id = R.id.pip_overlay;
                                                                                                                                                                    MaskableFrameLayout pipOverlay = rootView.findViewById(id);
                                                                                                                                                                    if (pipOverlay != null) {
                                                                                                                                                                        id = R.id.progressBarView;
                                                                                                                                                                        View progressBarView = rootView.findViewById(id);
                                                                                                                                                                        if (progressBarView != null) {
                                                                                                                                                                            ProgressLayoutBinding progressBinding = ProgressLayoutBinding.bind(progressBarView);
                                                                                                                                                                            id = R.id.relOverlayData;
                                                                                                                                                                            RelativeLayout relOverlayData = rootView.findViewById(id);
                                                                                                                                                                            if (relOverlayData != null) {
                                                                                                                                                                                id = R.id.rlAllEditOption;
                                                                                                                                                                                RelativeLayout rlAllEditOption = rootView.findViewById(id);
                                                                                                                                                                                if (rlAllEditOption != null) {
                                                                                                                                                                                    id = R.id.rlCenter;
                                                                                                                                                                                    ConstraintLayout rlCenter = rootView.findViewById(id);
                                                                                                                                                                                    if (rlCenter != null) {
                                                                                                                                                                                        id = R.id.rlEffectList;
                                                                                                                                                                                        RelativeLayout rlEffectList = rootView.findViewById(id);
                                                                                                                                                                                        if (rlEffectList != null) {
                                                                                                                                                                                            id = R.id.rlHeaderEditText;
                                                                                                                                                                                            RelativeLayout rlHeaderEditText = rootView.findViewById(id);
                                                                                                                                                                                            if (rlHeaderEditText != null) {
                                                                                                                                                                                                id = R.id.rlManImageEdit;
                                                                                                                                                                                                RelativeLayout rlManImageEdit = rootView.findViewById(id);
                                                                                                                                                                                                if (rlManImageEdit != null) {
                                                                                                                                                                                                    id = R.id.rlOpacity;
                                                                                                                                                                                                    RelativeLayout rlOpacity = rootView.findViewById(id);
                                                                                                                                                                                                    if (rlOpacity != null) {
                                                                                                                                                                                                        id = R.id.rlOverlays;
                                                                                                                                                                                                        RelativeLayout rlOverlays = rootView.findViewById(id);
                                                                                                                                                                                                        if (rlOverlays != null) {
                                                                                                                                                                                                            id = R.id.rlTitleEffect;
                                                                                                                                                                                                            RelativeLayout rlTitleEffect = rootView.findViewById(id);
                                                                                                                                                                                                            if (rlTitleEffect != null) {
                                                                                                                                                                                                                id = R.id.rlTitleOverlay;
                                                                                                                                                                                                                RelativeLayout rlTitleOverlay = rootView.findViewById(id);
                                                                                                                                                                                                                if (rlTitleOverlay != null) {
                                                                                                                                                                                                                    id = R.id.rvEffects;
                                                                                                                                                                                                                    RecyclerView rvEffects = rootView.findViewById(id);
                                                                                                                                                                                                                    if (rvEffects != null) {
                                                                                                                                                                                                                        id = R.id.rvLayerView;
                                                                                                                                                                                                                        RecyclerView rvLayerView = rootView.findViewById(id);
                                                                                                                                                                                                                        if (rvLayerView != null) {
                                                                                                                                                                                                                            id = R.id.sbSeek;
                                                                                                                                                                                                                            AppCompatSeekBar sbSeek = rootView.findViewById(id);
                                                                                                                                                                                                                            if (sbSeek != null) {
                                                                                                                                                                                                                                id = R.id.tabOverlayFrame;
                                                                                                                                                                                                                                TabLayout tabOverlayFrame = rootView.findViewById(id);
                                                                                                                                                                                                                                if (tabOverlayFrame != null) {
                                                                                                                                                                                                                                    id = R.id.tvChangeOpacity;
                                                                                                                                                                                                                                    TextView tvChangeOpacity = rootView.findViewById(id);
                                                                                                                                                                                                                                    if (tvChangeOpacity != null) {
                                                                                                                                                                                                                                        id = R.id.viewPagerFrameOverlay;
                                                                                                                                                                                                                                        CustomViewPager viewPagerFrameOverlay = rootView.findViewById(id);
                                                                                                                                                                                                                                        if (viewPagerFrameOverlay != null) {
                                                                                                                                                                                                                                            // The binding receives every checked view;
                                                                                                                                                                                                                                            // setContentView follows, so the findViewById calls
                                                                                                                                                                                                                                            // below search this same tree.
                                                                                                                                                                                                                                            viewBinding = new EditorBinding((RelativeLayout) rootView, btnDone, constraintLayer, constraintRvLayer, customBottomBanner, customTopBanner, frameContainerEditor, frameRootSticker, ivAddBackground, ivAddEffects, ivAddOverlay, ivAddSticker, ivAddText, ivBackEditText, ivBackground, ivEffectClose, ivFontStyle, ivFrameBg, ivLayerClose, ivLayerOpen, ivOverlayClose, ivTextColor, ivTextPatteren, ivTextShadow, ivTextThreeDD, ivTrans, linBg, linEffects, linOverlay, linSticker, linTE3D, linTEColor, linTEFont, linTEPattern, linTEShadow, linText, llContainer, llTextEditor, llimageEditorOption, noInternetBinding, pipOverlay, progressBinding, relOverlayData, rlAllEditOption, rlCenter, rlEffectList, rlHeaderEditText, rlManImageEdit, rlOpacity, rlOverlays, rlTitleEffect, rlTitleOverlay, rvEffects, rvLayerView, sbSeek, tabOverlayFrame, tvChangeOpacity, viewPagerFrameOverlay);
                                                                                                                                                                                                                                            setContentView(rootView);

                                                                                                                                                                                                                                            // Both ad banners are configured from remote config
                                                                                                                                                                                                                                            // key names: the first for the banner type of this
                                                                                                                                                                                                                                            // screen, the second for the native type, each with
                                                                                                                                                                                                                                            // its own ad unit keys.
                                                                                                                                                                                                                                            viewBinding.secondBanner.setup(this, "remote_name_art_edit_activity_native_type", "remote_banner_id", "remote_native_id", "remote_fb_banner_id", "remote_fb_native_id");
                                                                                                                                                                                                                                            viewBinding.firstBanner.setup(this, "remote_name_art_edit_activity_banner_type", "remote_banner_id", "remote_native_id", "remote_fb_banner_id", "remote_fb_native_id");

                                                                                                                                                                                                                                            // Fields are bound by id from the content view; they
                                                                                                                                                                                                                                            // refer to the same views the binding holds.
                                                                                                                                                                                                                                            backgroundImage = findViewById(R.id.ivBackground);
                                                                                                                                                                                                                                            frameBackground = findViewById(R.id.ivFrameBg);
                                                                                                                                                                                                                                            linBackground = findViewById(R.id.linBg);
                                                                                                                                                                                                                                            this.linOverlay = findViewById(R.id.linOverlay);
                                                                                                                                                                                                                                            this.linSticker = findViewById(R.id.linSticker);
                                                                                                                                                                                                                                            this.linText = findViewById(R.id.linText);
                                                                                                                                                                                                                                            this.linEffects = findViewById(R.id.linEffects);
                                                                                                                                                                                                                                            this.linTEPattern = findViewById(R.id.linTEPattern);
                                                                                                                                                                                                                                            this.linTEShadow = findViewById(R.id.linTEShadow);
                                                                                                                                                                                                                                            this.linTE3D = findViewById(R.id.linTE3D);
                                                                                                                                                                                                                                            this.linTEColor = findViewById(R.id.linTEColor);
                                                                                                                                                                                                                                            this.linTEFont = findViewById(R.id.linTEFont);
                                                                                                                                                                                                                                            stickerRootLayout = findViewById(R.id.frameRootSticker);
                                                                                                                                                                                                                                            textEditorOptions = findViewById(R.id.llTextEditor);
                                                                                                                                                                                                                                            imageEditorOptions = findViewById(R.id.llimageEditorOption);
                                                                                                                                                                                                                                            layerPanelRoot = findViewById(R.id.constraintLayer);
                                                                                                                                                                                                                                            layerRecyclerView = findViewById(R.id.rvLayerView);
                                                                                                                                                                                                                                            layerOpenButton = findViewById(R.id.ivLayerOpen);
                                                                                                                                                                                                                                            layerCloseButton = findViewById(R.id.ivLayerClose);
                                                                                                                                                                                                                                            layerListContainer = findViewById(R.id.constraintRvLayer);
                                                                                                                                                                                                                                            opacityPanel = findViewById(R.id.rlOpacity);
                                                                                                                                                                                                                                            opacitySeekBar = findViewById(R.id.sbSeek);
                                                                                                                                                                                                                                            overlayViewPager = findViewById(R.id.viewPagerFrameOverlay);
                                                                                                                                                                                                                                            pipOverlayView = findViewById(R.id.pip_overlay);
                                                                                                                                                                                                                                            overlayTabLayout = findViewById(R.id.tabOverlayFrame);
                                                                                                                                                                                                                                            transparencyPreview = findViewById(R.id.ivTrans);
                                                                                                                                                                                                                                            overlaysPanel = findViewById(R.id.rlOverlays);
                                                                                                                                                                                                                                            effectsRecyclerView = findViewById(R.id.rvEffects);
                                                                                                                                                                                                                                            effectListPanel = findViewById(R.id.rlEffectList);
                                                                                                                                                                                                                                            progressView = findViewById(R.id.progressBarView);
                                                                                                                                                                                                                                            noInternetView = findViewById(R.id.noInternetView);
                                                                                                                                                                                                                                            itemContainer = findViewById(R.id.llContainer);
                                                                                                                                                                                                                                            addTextIcon = findViewById(R.id.ivAddText);
                                                                                                                                                                                                                                            addStickerIcon = findViewById(R.id.ivAddSticker);
                                                                                                                                                                                                                                            addBackgroundIcon = findViewById(R.id.ivAddBackground);
                                                                                                                                                                                                                                            addEffectsIcon = findViewById(R.id.ivAddEffects);
                                                                                                                                                                                                                                            addOverlayIcon = findViewById(R.id.ivAddOverlay);
                                                                                                                                                                                                                                            fontStyleIcon = findViewById(R.id.ivFontStyle);
                                                                                                                                                                                                                                            textColorIcon = findViewById(R.id.ivTextColor);
                                                                                                                                                                                                                                            textPatternIcon = findViewById(R.id.ivTextPatteren);
                                                                                                                                                                                                                                            textShadowIcon = findViewById(R.id.ivTextShadow);
                                                                                                                                                                                                                                            threeDTextIcon = findViewById(R.id.ivTextThreeDD);
                                                                                                                                                                                                                                            effectCloseButton = findViewById(R.id.ivEffectClose);
                                                                                                                                                                                                                                            overlayCloseButton = findViewById(R.id.ivOverlayClose);
                                                                                                                                                                                                                                            backEditTextButton = findViewById(R.id.ivBackEditText);
                                                                                                                                                                                                                                            doneButton = findViewById(R.id.btnDone);
                                                                                                                                                                                                                                            editorFragmentContainer = findViewById(R.id.frameContainerEditor);
                                                                                                                                                                                                                                            // The intent decides the mode: "is_create_art" true
                                                                                                                                                                                                                                            // skips the template bundle.
                                                                                                                                                                                                                                            Intent intentData = this.getIntent();
                                                                                                                                                                                                                                            this.isCreateArt = intentData.getBooleanExtra("is_create_art", false);
                                                                                                                                                                                                                                            if (!AppUtils.lastPath.isEmpty() && AppUtils.lastPath.equalsIgnoreCase("TEXT_ON_PHOTO")) {
                                                                                                                                                                                                                                                // Because this is already the main thread,
                                                                                                                                                                                                                                                // runOnUiThread runs LoadBackgroundTask at once,
                                                                                                                                                                                                                                                // before prefStore, frameCategories, editorItems and
                                                                                                                                                                                                                                                // originalBitmap are assigned below.
                                                                                                                                                                                                                                                this.runOnUiThread(new LoadBackgroundTask(this));
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                            // Template mode: the intent must carry a "BUNDLE"
                                                                                                                                                                                                                                            // extra; each THEME_INFO value is copied only when
                                                                                                                                                                                                                                            // present, leaving the field null otherwise.
                                                                                                                                                                                                                                            if (!this.isCreateArt) {
                                                                                                                                                                                                                                                Bundle data = intentData.getBundleExtra("BUNDLE");
                                                                                                                                                                                                                                                if (data.getString("THEME_INFO_BG_PATH") != null) {
                                                                                                                                                                                                                                                    this.backgroundPath = data.getString("THEME_INFO_BG_PATH");
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                LogUtil.logInfo("checkData", data.toString() + this.backgroundPath);
                                                                                                                                                                                                                                                if (data.getSerializable("THEME_INFO_TEXT_DATA") != null) {
                                                                                                                                                                                                                                                    this.themeTextData = (TextThemeData) data.getSerializable("THEME_INFO_TEXT_DATA");
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                if (data.getString("THEME_INFO_FONT_PATH") != null) {
                                                                                                                                                                                                                                                    this.fontPath = data.getString("THEME_INFO_FONT_PATH");
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                if (data.getString("THEME_INFO_STICKER_PATH") != null) {
                                                                                                                                                                                                                                                    this.stickerPath = data.getString("THEME_INFO_STICKER_PATH");
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                            this.prefStore = PrefsManager.getInstance(this);
                                                                                                                                                                                                                                            this.frameCategories = new ArrayList<>();
                                                                                                                                                                                                                                            // The application keeps a reference to the current
                                                                                                                                                                                                                                            // editor; other classes can reach it through that
                                                                                                                                                                                                                                            // field.
                                                                                                                                                                                                                                            MyApplication.velleRenEditorActivity = this;
                                                                                                                                                                                                                                            this.appInstance = MyApplication.instance;

                                                                                                                                                                                                                                            this.editorItems = new ArrayList<>();
                                                                                                                                                                                                                                            this.allItemsBackup = new ArrayList<>();

                                                                                                                                                                                                                                            // The incoming bitmap from the previous screen
                                                                                                                                                                                                                                            // becomes the unfiltered source for filters and
                                                                                                                                                                                                                                            // crops.
                                                                                                                                                                                                                                            this.originalBitmap = AppUtils.lastBitmap;

                                                                                                                                                                                                                                            // Collage and drip-art images hide the background
                                                                                                                                                                                                                                            // tool, so their incoming image cannot be replaced
                                                                                                                                                                                                                                            // from here.
                                                                                                                                                                                                                                            if (AppUtils.lastPath.equalsIgnoreCase("PHOTO_COLLAGE") || AppUtils.lastPath.equalsIgnoreCase("Drip_Art")) {
                                                                                                                                                                                                                                                linBackground.setVisibility(View.GONE);
                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                            // EditorLayoutListener is attached to the background
                                                                                                                                                                                                                                            // view's layout pass, where the view's real size
                                                                                                                                                                                                                                            // first becomes known.
                                                                                                                                                                                                                                            backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(new EditorLayoutListener(this));

                                                                                                                                                                                                                                            // Every click listener points at this activity;
                                                                                                                                                                                                                                            // onClick tells them apart by view id.
                                                                                                                                                                                                                                            linBackground.setOnClickListener(this);
                                                                                                                                                                                                                                            this.linSticker.setOnClickListener(this);
                                                                                                                                                                                                                                            this.linText.setOnClickListener(this);
                                                                                                                                                                                                                                            this.linOverlay.setOnClickListener(this);
                                                                                                                                                                                                                                            findViewById(R.id.linFrame).setOnClickListener(this);
                                                                                                                                                                                                                                            this.linEffects.setOnClickListener(this);
                                                                                                                                                                                                                                            this.linTEPattern.setOnClickListener(this);
                                                                                                                                                                                                                                            this.linTEShadow.setOnClickListener(this);
                                                                                                                                                                                                                                            this.linTE3D.setOnClickListener(this);
                                                                                                                                                                                                                                            this.linTEColor.setOnClickListener(this);
                                                                                                                                                                                                                                            this.linTEFont.setOnClickListener(this);
                                                                                                                                                                                                                                            itemContainer.setOnClickListener(this);
                                                                                                                                                                                                                                            effectCloseButton.setOnClickListener(this);
                                                                                                                                                                                                                                            overlayCloseButton.setOnClickListener(this);
                                                                                                                                                                                                                                            layerOpenButton.setOnClickListener(this);
                                                                                                                                                                                                                                            layerCloseButton.setOnClickListener(this);
                                                                                                                                                                                                                                            stickerRootLayout.setOnClickListener(this);
                                                                                                                                                                                                                                            opacitySeekBar.setOnSeekBarChangeListener(this);
                                                                                                                                                                                                                                            doneButton.setOnClickListener(this);
                                                                                                                                                                                                                                            backEditTextButton.setOnClickListener(this);

                                                                                                                                                                                                                                            // Starts overlay loading early, either from the
                                                                                                                                                                                                                                            // fresh cache or from the network.
                                                                                                                                                                                                                                            loadOverlayCategoriesIfStale();
                                                                                                                                                                                                                                            // The manager is built vertical and then switched to
                                                                                                                                                                                                                                            // orientation 0, which is horizontal, so the effect
                                                                                                                                                                                                                                            // thumbnails scroll sideways.
                                                                                                                                                                                                                                            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                                                                                                                                                                                                                                            layoutManager.setOrientation(0);
                                                                                                                                                                                                                                            layoutManager.scrollToPosition(0);
                                                                                                                                                                                                                                            this.effectsRecyclerView.setLayoutManager(layoutManager);
                                                                                                                                                                                                                                            this.effectsRecyclerView.setHasFixedSize(true);
                                                                                                                                                                                                                                            // The posted task runs after onCreate returns, once
                                                                                                                                                                                                                                            // the current main-thread work is done.
                                                                                                                                                                                                                                            scheduleBackgroundUpdate();

                                                                                                                                                                                                                                            // The background is looked up again and given
                                                                                                                                                                                                                                            // AppUtils.lastBitmap, the same bitmap already
                                                                                                                                                                                                                                            // stored in originalBitmap.
                                                                                                                                                                                                                                            Bitmap backgroundBitmap = AppUtils.lastBitmap;
                                                                                                                                                                                                                                            backgroundImage = findViewById(R.id.ivBackground);
                                                                                                                                                                                                                                            backgroundImage.setImageBitmap(backgroundBitmap);
                                                                                                                                                                                                                                            return;
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                        id = R.id.viewPagerFrameOverlay;
                                                                                                                                                                                                                                    } else {
                                                                                                                                                                                                                                        id = R.id.tvChangeOpacity;
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                                    id = R.id.tabOverlayFrame;
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                                id = R.id.sbSeek;
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        } else {
                                                                                                                                                                                                                            id = R.id.rvLayerView;
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    } else {
                                                                                                                                                                                                                        id = R.id.rvEffects;
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                    id = R.id.rlTitleOverlay;
                                                                                                                                                                                                                }
                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                id = R.id.rlTitleEffect;
                                                                                                                                                                                                            }
                                                                                                                                                                                                        } else {
                                                                                                                                                                                                            id = R.id.rlOverlays;
                                                                                                                                                                                                        }
                                                                                                                                                                                                    } else {
                                                                                                                                                                                                        id = R.id.rlOpacity;
                                                                                                                                                                                                    }
                                                                                                                                                                                                } else {
                                                                                                                                                                                                    id = R.id.rlManImageEdit;
                                                                                                                                                                                                }
                                                                                                                                                                                            } else {
                                                                                                                                                                                                id = R.id.rlHeaderEditText;
                                                                                                                                                                                            }
                                                                                                                                                                                        } else {
                                                                                                                                                                                            id = R.id.rlEffectList;
                                                                                                                                                                                        }
                                                                                                                                                                                    } else {
                                                                                                                                                                                        id = R.id.rlCenter;
                                                                                                                                                                                    }
                                                                                                                                                                                } else {
                                                                                                                                                                                    id = R.id.rlAllEditOption;
                                                                                                                                                                                }
                                                                                                                                                                            } else {
                                                                                                                                                                                id = R.id.relOverlayData;
                                                                                                                                                                            }
                                                                                                                                                                        } else {
                                                                                                                                                                            id = R.id.progressBarView;
                                                                                                                                                                        }
                                                                                                                                                                    } else {
                                                                                                                                                                        id = R.id.pip_overlay;
                                                                                                                                                                    }
                                                                                                                                                                } else {
                                                                                                                                                                    id = R.id.noInternetView;
                                                                                                                                                                }
                                                                                                                                                            } else {
                                                                                                                                                                id = R.id.llimageEditorOption;
                                                                                                                                                            }
                                                                                                                                                        } else {
                                                                                                                                                            id = R.id.llTextEditor;
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        id = R.id.llContainer;
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    id = R.id.linText;
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                id = R.id.linTEShadow;
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            id = R.id.linTEPattern;
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        id = R.id.linTEFont;
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    id = R.id.linTEColor;
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                id = R.id.linTE3D;
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            id = R.id.linSticker;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        id = R.id.linOverlay;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    id = R.id.linEffects;
                                                                                                                }
                                                                                                            } else {
                                                                                                                id = R.id.linBg;
                                                                                                            }
                                                                                                        } else {
                                                                                                            id = R.id.ivTrans;
                                                                                                        }
                                                                                                    } else {
                                                                                                        id = R.id.ivTextThreeDD;
                                                                                                    }
                                                                                                } else {
                                                                                                    id = R.id.ivTextShadow;
                                                                                                }
                                                                                            } else {
                                                                                                id = R.id.ivTextPatteren;
                                                                                            }
                                                                                        } else {
                                                                                            id = R.id.ivTextColor;
                                                                                        }
                                                                                    } else {
                                                                                        id = R.id.ivOverlayClose;
                                                                                    }
                                                                                } else {
                                                                                    id = R.id.ivLayerOpen;
                                                                                }
                                                                            } else {
                                                                                id = R.id.ivLayerClose;
                                                                            }
                                                                        } else {
                                                                            id = R.id.ivFrameBg;
                                                                        }
                                                                    } else {
                                                                        id = R.id.ivFontStyle;
                                                                    }
                                                                } else {
                                                                    id = R.id.ivEffectClose;
                                                                }
                                                            } else {
                                                                id = R.id.ivBackground;
                                                            }
                                                        } else {
                                                            id = R.id.ivBackEditText;
                                                        }
                                                    } else {
                                                        id = R.id.ivAddText;
                                                    }
                                                } else {
                                                    id = R.id.ivAddSticker;
                                                }
                                            } else {
                                                id = R.id.ivAddOverlay;
                                            }
                                        } else {
                                            id = R.id.ivAddEffects;
                                        }
                                    } else {
                                        id = R.id.ivAddBackground;
                                    }
                                } else {
                                    id = R.id.frameRootSticker;
                                }
                            } else {
                                id = R.id.frameContainerEditor;
                            }
                        } else {
                            id = R.id.customTopBanner;
                        }
                    } else {
                        id = R.id.customBottomBanner;
                    }
                } else {
                    id = R.id.constraintRvLayer;
                }
            } else {
                id = R.id.constraintLayer;
            }
        } else {
            id = R.id.btnDone;
        }
        // Reached only when a required view is missing; getResourceName gives the full
        // "package:id/name" form, so the message names the exact view.
        String errorMsg = "Missing required view with ID: ";
        String resourceName = rootView.getResources().getResourceName(id);
        String fullMsg = errorMsg.concat(resourceName);
        throw new NullPointerException(fullMsg);

    }

    /**
     * Loads the image asynchronously. On success the bitmap is applied on the UI thread through
     * `SetBitmapTask`. Both callbacks return true, so no further target handling follows, and a
     * failure is silently ignored. The `directLoad` flag tells the task to rebuild the text layers.
     */
    public final void loadBackgroundImage(String path, boolean directLoad) {
        LogUtil.logInfo("galleryImagePath", path);
        RequestBuilder glideRequest = Glide.with(this).asBitmap().load(path).listener(new BitmapLoadCallback(this, directLoad) {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                Bitmap bitmap = (Bitmap) resource;
                try {
                    // Inside the listener, `this` is the BitmapLoadCallback, so SetBitmapTask
                    // receives the callback carrying both the activity and the addView flag.
                    runOnUiThread(new SetBitmapTask(this, bitmap));
                } catch (Exception ex) {
                    LogUtil.logDebug("loadBitmap", "Ex -> " + ex.getMessage());
                    ex.printStackTrace();
                }
                return true;
            }

            @Override
            public boolean onLoadFailed(GlideException glideEx, Object model, Target target, boolean isFirstResource) {
                // Returning true marks the failure as handled, so nothing further is done and the
                // background stays as it was.
                return true;
            }
        });

        // submit() requests the image at its original size.
        glideRequest.submit();

    }

    /**
     * The image listener of loadBackgroundImage, carrying the editor and whether the text layers
     * are rebuilt once the bitmap is set.
     */
    public abstract static class BitmapLoadCallback implements RequestListener {
        public final VelleRenEditorActivity activity;
        public final boolean addView;

        public BitmapLoadCallback(VelleRenEditorActivity activity, boolean addView) {
            this.activity = activity;
            this.addView = addView;
        }
    }

    /**
     * The default background: the bitmap held as the original is shown again.
     */
    public final void applyBackgroundBitmap() {
        backgroundImage.setImageBitmap(originalBitmap);
    }

    /**
     * Builds the layer panel once. The current list is copied into allItemsBackup, then
     * editorItems is reversed in place, so the most recently appended text layer comes first. A
     * vertical list with dividers, drag support through ItemDragCallback and the LayerItemsAdapter
     * over editorItems is attached. Calling it again would reverse the list back and add another
     * divider and touch helper.
     */
    public final void setupLayerRecycler() {
        allItemsBackup.addAll(editorItems);

        Collections.reverse(editorItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layerRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        layerRecyclerView.addItemDecoration(dividerDecoration);

        LayerItemsAdapter layerItemsAdapter = new LayerItemsAdapter(this, editorItems, this, this);
        layerAdapter = layerItemsAdapter;
        ItemDragCallback touchCallback = new ItemDragCallback(layerItemsAdapter);
        // The touch helper lets rows be dragged; the adapter is handed to the drag callback so
        // moves reach it.
        new ItemTouchHelper(touchCallback).attachToRecyclerView(layerRecyclerView);
        layerRecyclerView.setAdapter(layerAdapter);

    }

    /**
     * Restacks views to match editorItems. The list is walked from the last item to the first and
     * each matching view is brought to the front, so index 0 ends up on top. Example: [A, B, C]
     * brings C, then B, then A forward, leaving A on top and C at the bottom.
     */
    public final void bringItemsToFront() {
        for (int index = editorItems.size() - 1; index >= 0; index--) {
            LayerItem currentItem = editorItems.get(index);

            // Stickers are found among ConstraintLayout children and text among FrameLayout
            // children, both by case-insensitive tag.
            if (currentItem.type.equalsIgnoreCase("IMAGE")) {
                for (int i = 0; i < itemContainer.getChildCount(); i++) {
                    View childView = itemContainer.getChildAt(i);
                    if (childView instanceof ConstraintLayout) {
                        ConstraintLayout stickerLayout = (ConstraintLayout) childView;

                        if (currentItem.tag.equalsIgnoreCase(stickerLayout.getTag().toString())) {
                            stickerLayout.bringToFront();
                            stickerLayout.invalidate();
                            itemContainer.invalidate();
                        }

                    }
                }

            } else if (currentItem.type.equalsIgnoreCase("TEXT")) {

                for (int i = 0; i < itemContainer.getChildCount(); i++) {
                    View textViewContainer = itemContainer.getChildAt(i);
                    if (textViewContainer instanceof FrameLayout) {
                        if (currentItem.tag.equalsIgnoreCase(textViewContainer.getTag().toString())) {
                            textViewContainer.bringToFront();
                            textViewContainer.invalidate();
                            itemContainer.invalidate();
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts LoadTemplatesTask with the application to a Handler on the calling thread's looper,
     * the main thread for both callers, so it runs after the current callback finishes.
     */
    public final void scheduleBackgroundUpdate() {
        Application application = getApplication();
        Handler handler = new Handler();
        handler.post(new LoadTemplatesTask(this, application));
    }

    /**
     * Decodes the file and turns it by its EXIF orientation. If the file can't be decoded, the
     * result is null. If reading EXIF or rotating throws, the unrotated bitmap is returned, or
     * null if decoding had not happened yet.
     */
    public Bitmap loadBitmapWithExif(String path) {
        Bitmap rawBitmap = null;
        try {
            rawBitmap = BitmapFactory.decodeFile(path);
            File imageFile = new File(path);
            int orientation = new ExifInterface(imageFile).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            return rotateBitmap(rawBitmap, orientation);
        } catch (Exception e) {
            e.printStackTrace();
            return rawBitmap;
        }
    }

    /**
     * The topmost fragment added to frameContainerEditor, or null when no tool is open; onClick
     * uses its type to avoid opening the same tool twice.
     */
    public Fragment getCurrentFragment() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.frameContainerEditor);
        LogUtil.logDebug("currentFragment", "Fragment -> " + currentFragment);
        return currentFragment;
    }

    /**
     * Integer spacing per letter: (space - used) / letters, so 400 available, 250 used and 5
     * letters give 30; a zero letter count throws ArithmeticException.
     */
    public final int computeLetterSpacing(int itemCount, int totalSpace, int letterCount) {
        return (totalSpace - itemCount) / letterCount;
    }

    /**
     * Resolves a content URI to a file path through MediaStore's DATA column. A null URI returns
     * null, and a null cursor falls back to the URI's own path; otherwise the first row is read
     * before the cursor is closed.
     */
    public String getRealPathFromUri(Uri contentUri) {
        if (contentUri == null) {
            return null;
        }
        String[] columns = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = this.getContentResolver().query(contentUri, columns, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        String result;
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        result = cursor.getString(columnIndex);
        cursor.close();
        return result;
    }

    /**
     * Returns the screen to its neutral state: text and sticker selections cleared, any tool
     * popped, image options shown, text options hidden and the layer list slid away.
     */
    public final void showMainOptions() {
        LogUtil.logInfo("hideBorderAndOtherViews", "Hide Border Main");
        clearItemBorders();
        popEditorFragment();
        imageEditorOptions.setVisibility(View.VISIBLE);
        textEditorOptions.setVisibility(View.GONE);
        clearItemBorders();
        hideStickerBorders();
        hideLayerList();
    }

    /**
     * Slides the layer list out only when it is visible; at the end of the animation the list
     * becomes GONE and the open button returns, so the open branch in onClick can show it again.
     */
    public final void hideLayerList() {
        if (layerListContainer.getVisibility() == View.VISIBLE) {
            Animation slideOutAnim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.righttoleft);
            layerListContainer.startAnimation(slideOutAnim);
            slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    layerListContainer.clearAnimation();
                    layerListContainer.setVisibility(View.GONE);
                    layerOpenButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Removes the selection border and hides the delete and edit icons on every text layer. Each
     * FrameLayout child must contain relViews, delete_text and ivChangeText, since the results are
     * used without null checks.
     */
    public void clearItemBorders() {
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            if (itemContainer.getChildAt(i) instanceof FrameLayout) {
                View itemRoot = itemContainer.getChildAt(i).findViewById(R.id.relViews);
                itemRoot.setBackground(null);
                View deleteButton = itemContainer.getChildAt(i).findViewById(R.id.delete_text);
                deleteButton.setVisibility(View.INVISIBLE);
                View changeTextButton = itemContainer.getChildAt(i).findViewById(R.id.ivChangeText);
                changeTextButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Applies a filter thumbnail. The background is cleared, then a fresh mutable copy of
     * originalBitmap is shown unfiltered for state 0 or less, or with the filter applied to a
     * further copy otherwise. If the filter throws a runtime exception, the error is logged and
     * the background stays empty.
     */
    @Override
    public void onThumbnailSelected(Filter filterModel, int state) {
        backgroundImage.setImageBitmap(null);
        backgroundImage.setImageResource(0);
        Bitmap tempBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        filteredBitmap = tempBitmap;
        if (state <= 0) {
            backgroundImage.setImageBitmap(filteredBitmap);
        } else {
            try {
                Bitmap finalBitmap = filterModel.processFilter(Bitmap.createBitmap(filteredBitmap));
                backgroundImage.setImageBitmap(finalBitmap);
            } catch (RuntimeException e) {
                Log.i("TagTOP", originalBitmap == null ? "NULL" : "NOT NULL");
                Log.i("TagTOP", "Error : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes a pick from the tool fragments by source name, ignoring case. "bg" loads a new
     * background without rebuilding text; "stickers" adds a sticker forced to 512x512;
     * "STICKERS_FROM_LOCAL" adds one fitted inside a 150-unit box scaled to the view; "frame"
     * loads the image into the frame view. Other sources do nothing.
     */
    public void onStickerSourceSelected(String path, String source) {
        if (source.equalsIgnoreCase("bg")) {
            loadBackgroundImage(path, false);
        } else if (source.equalsIgnoreCase("stickers")) {
            File stickerFile = new File(path);
            StickerItem newItem = createStickerItem(150.0F, 150.0F, stickerFile.getName(), false, path, stickerFile.getName(), false);
            addStickerView(stickerFile, 0, 0, newItem);
            LogUtil.logInfo("onActivityResult", "addStickerView 2");
        } else if (source.equalsIgnoreCase("STICKERS_FROM_LOCAL")) {
            File stickerFile = new File(path);
            StickerItem newItem = createStickerItem(150.0F, 150.0F, stickerFile.getName(), false, path, stickerFile.getName(), true);
            addStickerView(stickerFile, 0, 0, newItem);
            LogUtil.logInfo("onActivityResult", "addStickerView 3");
        } else if (source.equalsIgnoreCase("frame")) {
            Glide.with(this).load(path).into(frameBackground);
        }
    }

    /**
     * Colors the selected text with a vertical gradient spanning one text size from the top. The
     * normal text gets the full colors; the shadow gets the same colors at alpha 75 of 255, about
     * 29 percent. An empty middle color gives a two-stop gradient. "set_default" instead drops
     * both shaders and restores the entry's stored color, with the usual fade on the shadow.
     */
    public void applyGradientColor(String startColor, String middleColor, String endColor, String colorMode) {
        TextView shadowText = selectedTextLayout.findViewById(R.id.shadowText);
        TextView normalText = selectedTextLayout.findViewById(R.id.normalText);
        if (colorMode.equalsIgnoreCase("set_default")) {
            shadowText.getPaint().setShader(null);
            normalText.getPaint().setShader(null);
            String defaultColorHex = getTextColorHex(selectedTextItem);
            shadowText.setTextColor(Color.parseColor(defaultColorHex));
            normalText.setTextColor(Color.parseColor(defaultColorHex));
            applyTextGradient(shadowText, defaultColorHex);
        } else {
            Shader[] gradientHolder;
            if (!middleColor.equals("")) {
                int[] colors = {Color.parseColor(startColor), Color.parseColor(middleColor), Color.parseColor(endColor)};
                LinearGradient primaryGradient = new LinearGradient(0.0F, 0.0F, 0.0F, shadowText.getTextSize(), colors, null, Shader.TileMode.CLAMP);
                int[] lightColors = {ColorUtils.setAlphaComponent(Color.parseColor(startColor), 75),
                        ColorUtils.setAlphaComponent(Color.parseColor(middleColor), 75),
                        ColorUtils.setAlphaComponent(Color.parseColor(endColor), 75)};
                LinearGradient lightGradient = new LinearGradient(0.0F, 0.0F, 0.0F, shadowText.getTextSize(), lightColors, null, Shader.TileMode.CLAMP);
                shadowText.getPaint().setShader(lightGradient);
                // The shader for the normal text is passed through a one-element array so both
                // branches share the final setShader call below.
                gradientHolder = new Shader[]{primaryGradient};
            } else {
                LinearGradient secondaryGradient = new LinearGradient(0.0F, 0.0F, 0.0F, shadowText.getTextSize(), Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.CLAMP);
                int startColorInt = ColorUtils.setAlphaComponent(Color.parseColor(startColor), 75);
                int endColorInt = ColorUtils.setAlphaComponent(Color.parseColor(endColor), 75);
                LinearGradient lightGradient = new LinearGradient(0.0F, 0.0F, 0.0F, shadowText.getTextSize(), startColorInt, endColorInt, Shader.TileMode.CLAMP);
                shadowText.getPaint().setShader(lightGradient);
                gradientHolder = new Shader[]{secondaryGradient};
            }

            normalText.getPaint().setShader(gradientHolder[0]);
        }
        shadowText.invalidate();
        normalText.invalidate();
    }

    /**
     * Fills the selected text with a tiled image. The normal text gets the repeating bitmap. The
     * shadow gets the same bitmap composed with SRC_IN over a white gradient at alpha 75, so the
     * pattern shows at about 29 percent opacity. "set_default" restores the stored color, and any
     * other action only redraws. A path that doesn't decode makes getWidth throw.
     */
    public void applyTextPattern(String patternPath, String actionType) {
        TextView normalText = selectedTextLayout.findViewById(R.id.normalText);
        TextView shadowText = selectedTextLayout.findViewById(R.id.shadowText);
        if (actionType.equalsIgnoreCase("pattern")) {
            Bitmap patternBitmap = BitmapFactory.decodeFile(patternPath);
            int startColor = ColorUtils.setAlphaComponent(Color.parseColor("#FFFFFF"), 75);
            int endColor = ColorUtils.setAlphaComponent(Color.parseColor("#FFFFFF"), 75);
            float patternWidth = patternBitmap.getWidth();
            Shader lightShader = new LinearGradient(0.0F, 0.0F, patternWidth, 0.0F, startColor, endColor, Shader.TileMode.CLAMP);
            Shader patternShader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Shader darkPatternShader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            normalText.getPaint().setShader(darkPatternShader);
            PorterDuff.Mode composeMode = PorterDuff.Mode.SRC_IN;
            ComposeShader lightPatternShader = new ComposeShader(lightShader, patternShader, composeMode);
            shadowText.getPaint().setShader(lightPatternShader);
        } else if (actionType.equalsIgnoreCase("set_default")) {
            shadowText.getPaint().setShader(null);
            normalText.getPaint().setShader(null);
            String defaultColorHex = getTextColorHex(selectedTextItem);
            shadowText.setTextColor(Color.parseColor(defaultColorHex));
            normalText.setTextColor(Color.parseColor(defaultColorHex));
            applyTextGradient(shadowText, defaultColorHex);
        }
        normalText.invalidate();
        shadowText.invalidate();
    }

    /**
     * Keeps only the id and name of each category from the response's "data" array and caches the
     * result as JSON text under "photoOverlayCat". A missing array or key throws JSONException,
     * which is caught, and nothing is cached, so the previous cache remains.
     */
    public void saveOverlayCategories(JSONObject responseObj) {
        try {
            JSONArray dataArray = responseObj.getJSONArray("data");
            JSONArray categoryArray = new JSONArray();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject item = dataArray.getJSONObject(i);
                int categoryId = item.getInt("FrameCategory_Id");
                String categoryName = item.getString("Category_Name");
                JSONObject categoryObj = new JSONObject();
                categoryObj.put("FrameCategory_Id", categoryId);
                categoryObj.put("Category_Name", categoryName);
                categoryArray.put(categoryObj);
            }
            ThemeCacheHelper.saveCachedData(categoryArray.toString(), "photoOverlayCat");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the opacity seek bar is handled: its progress is stored as overlayOpacity and used
     * directly as the preview's 0 to 255 image alpha.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() != R.id.sbSeek) {
            return;
        }
        overlayOpacity = progress;
        transparencyPreview.setImageAlpha(progress);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Applies a solid color to the selected text. For "set_default" the entry's stored color
     * returns, with the shadow fade. Otherwise both shaders are cleared, the shadow fade is
     * rebuilt from the new color and both views take the color. The shadow's shader still covers
     * its fill, so the shadow shows the fade.
     */
    @Override
    public void onColorSelected(int color, String actionType) {
        TextView shadowText = selectedTextLayout.findViewById(R.id.shadowText);
        TextView normalText = selectedTextLayout.findViewById(R.id.normalText);
        if (actionType.equalsIgnoreCase("set_default")) {
            shadowText.getPaint().setShader(null);
            normalText.getPaint().setShader(null);
            String defaultColorHex = getTextColorHex(selectedTextItem);
            shadowText.setTextColor(Color.parseColor(defaultColorHex));
            normalText.setTextColor(Color.parseColor(defaultColorHex));
            applyTextGradient(shadowText, defaultColorHex);
        } else {
            shadowText.getPaint().setShader(null);
            normalText.getPaint().setShader(null);
            // Alpha is dropped to build a six-digit hex for the fade: 0xFF336699 becomes
            // "#336699", which applyTextGradient needs in that form.
            int colorMasked = color & 0xFFFFFF;
            String colorHex = String.format("#%06X", colorMasked);
            applyTextGradient(shadowText, colorHex);
            shadowText.setTextColor(color);
            normalText.setTextColor(color);
        }
        shadowText.invalidate();
        normalText.invalidate();
    }

    /**
     * Case modes: 0 lowercases, 1 capitalizes the first character and lowercases the rest ("hELLO"
     * becomes "Hello"), 2 uppercases, and any other value keeps the text as is. Mode 1 needs at
     * least one character, since substring(0, 1) throws on an empty string.
     */
    public final void applyTextCase(int caseType, TextView textView, String text) {
        String formattedText;
        if (caseType == 0) {
            formattedText = text.toLowerCase();
            textView.setText(formattedText);
            return;
        }
        if (caseType == 1) {
            String firstChar = text.substring(0, 1).toUpperCase();
            String rest = text.substring(1).toLowerCase();
            formattedText = firstChar + rest;
            textView.setText(formattedText);
            return;
        }
        if (caseType != 2) {
            textView.setText(text);
            return;
        }

        formattedText = text.toUpperCase();
        textView.setText(formattedText);
    }

    /**
     * Gives a view a top-to-bottom fade of one color over one text size, used for the mirrored
     * shadow text. Alpha digits are spliced after the "#", so "#336699" becomes "#10336699"
     * through "#95336699", alphas 16, 32, 64, 144 and 149, evenly spaced. The input must be
     * "#RRGGBB"; an eight-digit color would give ten digits, which parseColor rejects.
     */
    public final void applyTextGradient(TextView textView, String baseHex) {
        int[] baseColors = {Color.WHITE, Color.TRANSPARENT};
        float[] stopPositions = {0.0F, 1.0F};
        LinearGradient baseGradient = new LinearGradient(0.0F, 0.0F, 80.0F, 20.0F, baseColors, stopPositions, Shader.TileMode.CLAMP);
        // This first white-to-transparent shader is replaced by the color fade below, which is the
        // one drawn.
        textView.getPaint().setShader(baseGradient);
        int[] themeColors = new int[]{
                Color.parseColor(baseHex.replace("#", "#10")),
                Color.parseColor(baseHex.replace("#", "#20")),
                Color.parseColor(baseHex.replace("#", "#40")),
                Color.parseColor(baseHex.replace("#", "#90")),
                Color.parseColor(baseHex.replace("#", "#95"))
        };
        float textHeight = textView.getTextSize();
        Shader themeGradient = new LinearGradient(0.0F, 0.0F, 0.0F, textHeight, themeColors, null, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(themeGradient);
    }

    /**
     * Saves the finished design. onPreExecute runs on the main thread and renders the sticker root
     * into a bitmap, doInBackground writes the file to a folder chosen by the source screen, and
     * onPostExecute, again on the main thread, shows an interstitial or navigates straight away.
     */
    public class SaveDesignTask extends AsyncTask<Void, Void, Void> {
        public Bitmap finalBitmap;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The Done button is disabled for the rest of this screen, so repeated taps cannot
            // start a second save; nothing here enables it again.
            doneButton.setClickable(false);
            // Views are only touched on the main thread, so the design is drawn here and only
            // saved in the background.
            clearItemBorders();
            hideStickerBorders();
            View rootLayout = stickerRootLayout;
            // The bitmap matches the sticker root's current size; a root with zero width or height
            // makes createBitmap throw.
            finalBitmap = Bitmap.createBitmap(rootLayout.getWidth(),
                    rootLayout.getHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(finalBitmap);
            Drawable background = rootLayout.getBackground();
            if (background != null) {
                background.draw(canvas);
            } else {
                canvas.drawColor(Color.TRANSPARENT);
            }
            // draw renders the root and all its children, including the background image and
            // layers, now without selection frames because borders were cleared first.
            rootLayout.draw(canvas);
        }

        @Override
        public Void doInBackground(Void... voids) {
            int imageSource;
            VelleRenEditorActivity activity = VelleRenEditorActivity.this;
            MyApplication.instance.clearSelection();
            MyApplication.instance.reset();

            // Text-on-photo saves get code 0, drip art 1, everything else 2; navigateAfterSave
            // passes the code to the output screen as "isFrom".
            if (AppUtils.lastPath.equalsIgnoreCase("TEXT_ON_PHOTO")) {
                AppUtils.saveImage(activity, finalBitmap, AppUtils.dorreToFolder,
                        AppUtils.dorreToFolderName);
                imageSource = 0;
            } else if (AppUtils.lastPath.equalsIgnoreCase("Drip_Art")) {
                AppUtils.saveImage(activity, finalBitmap, AppUtils.belnoRioFolder,
                        AppUtils.belnoRioFolderName);
                imageSource = 1;
            } else {
                AppUtils.saveImage(activity, finalBitmap, AppUtils.mineBexFolder,
                        AppUtils.mineBexFolderName);
                imageSource = 2;
            }
            AppUtils.savedFrom = imageSource;
            // lastPath is cleared once the save is recorded, so the next editor session starts
            // without the previous source.
            AppUtils.lastPath = null;
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            MyApplication.pendingCount++;
            if (!MyApplication.instance.getConfigString("remote_name_art_edit_activity_inter_ad_on_off").equals("0")) {
                if (AdManager.isAdEnabled()) {
                    InterstitialAdManager forwardInterAd = MyApplication.instance.forwardInterAd;
                    if (forwardInterAd != null) {
                        forwardInterAd.setActivity(VelleRenEditorActivity.this);
                        MyApplication.adManager = VelleRenEditorActivity.this.overlayAdCallback;
                        MyApplication.instance.forwardInterAd.showInterstitial();
                        return;
                    }
                }
            }
            navigateAfterSave(VelleRenEditorActivity.this);
        }
    }
}

/*
 * Runs the collage editor around a PuzzleView. onCreate wires each button to a listener that holds
 * this activity, fills the layout and ratio lists, and starts one Picasso load per photo. The
 * ScaledBitmapTarget objects from those loads collect bitmaps into the list the options adapter
 * shares. scaleMode names the open panel: hidePanels closes everything, resetPanels and
 * resetLayoutPanels open one panel with piece touch off, and refreshPuzzle writes the saved
 * padding, corners, ratio and layout back. NextScreenTask and ExportTask both render the frame's
 * area to a bitmap on the main thread, then do their background step.
 */
package com.minebex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.dorreto.Activity.ActivityOutput;
import com.dorreto.Activity.MyApplication;
import com.minebex.features.crop.CropDialogFragment;
import com.minebex.features.puzzle.PuzzleView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.velleren.activity.VelleRenEditorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ads.interstitial.AdController;
import app.collage.puzzle.view.layout.base.BasePuzzleLayout;
import app.collage.puzzle.view.layout.shape.ShapeLayout;
import app.puzzle.adapter.BackgroundAdapter;
import app.puzzle.adapter.OptionsAdapter;
import app.util.FileUtils;
import app.puzzle.view.PuzzleLayout;
import app.util2.AppUtils;
import minebex.puzzle.editor.ratio.adapter.CropRatioAdapter;
import minebex.puzzle.listener.ApplyClickListener;
import minebex.puzzle.listener.ColorTabClickListener;
import minebex.puzzle.listener.BackClickListener;
import minebex.puzzle.listener.BackgroundModeClickListener;
import minebex.puzzle.listener.BackgroundResetClickListener;
import minebex.puzzle.listener.BackgroundTabClickListener;
import minebex.puzzle.listener.BlurModeClickListener;
import minebex.puzzle.listener.BorderModeClickListener;
import minebex.puzzle.listener.BorderResetClickListener;
import minebex.puzzle.listener.BorderTabClickListener;
import minebex.puzzle.listener.CropClickListener;
import minebex.puzzle.listener.ExportClickListener;
import minebex.puzzle.listener.FlipHorizontalClickListener;
import minebex.puzzle.listener.FlipVerticalClickListener;
import minebex.puzzle.listener.GradientPanelClickListener;
import minebex.puzzle.listener.LayoutModeClickListener;
import minebex.puzzle.listener.LayoutsResetClickListener;
import minebex.puzzle.listener.LayoutsTabClickListener;
import minebex.puzzle.listener.NoneModeClickListener;
import minebex.puzzle.listener.PickImageClickListener;
import minebex.puzzle.listener.RatioModeClickListener;
import minebex.puzzle.listener.RatioResetClickListener;
import minebex.puzzle.listener.RatioTabClickListener;
import minebex.puzzle.listener.ScaledBitmapTarget;
import minebex.puzzle.model.ScaleMode;
import util.geometry.AspectRatio;

/**
 * The photo collage: the chosen photos (KEY_DATA_RESULT) in a layout, with panels for the layout,
 * the frame ratio, the border and the background; a tapped piece can be flipped, cropped or
 * replaced. Each panel's Done keeps its change and Cancel puts back what was saved when it opened.
 * Apply takes the collage to the text editor, Save stores it and opens the output screen.
 */
public class PuzzleViewActivity extends AppCompatActivity implements OptionsAdapter.OnLayoutSelectListener,
        BackgroundAdapter.OnBackgroundSelectListener, CropDialogFragment.CropListener, CropRatioAdapter.RatioSelectListener {

    /**
     * -1 means no colour is selected; updateColorPanel sets it back to -1 when the background mode
     * is not COLOR. As a static field it is shared by every instance and outlives the activity.
     */
    public static int selectedBackgroundPosition = -1;
    /** The photo that the picker hands back for the selected piece. */
    public static String pickedImagePath;

    /**
     * onCreate sets this and application to the same MyApplication instance.
     */
    public MyApplication app;
    public MyApplication application;
    public PuzzleView puzzleView;
    public PuzzleLayout puzzleLayout;
    /**
     * NONE means no panel is open, and hidePanels sets it back to NONE.
     */
    public ScaleMode scaleMode = ScaleMode.NONE;
    /**
     * aspectRatio, pieceRadian and piecePadding are the saved values: refreshPuzzle writes them
     * back into the view, and resetPanels loads them into the seek bars. An aspectRatio of 1 is a
     * square frame.
     */
    public float aspectRatio = 1f;
    public float pieceRadian;
    public float piecePadding;
    public ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Keeps a strong reference to each Picasso target. Picasso holds targets only weakly, so an
     * unreferenced target could be collected before its bitmap arrives.
     */
    public final List<Target> pendingTargets = new ArrayList<>();
    public final BackgroundInfo backgroundInfo = new BackgroundInfo();
    public final BackgroundAdapter.BackgroundItem backgroundItem = new BackgroundAdapter.BackgroundItem(0, "", false);
    public BackgroundAdapter colorAdapter, gradientAdapter, blurAdapter, backgroundAdapter;
    /**
     * onCreate assigns these in pairs: optionsRecyclerView and layoutPager are the same view, as
     * are ratioRecyclerView and borderPager.
     */
    public RecyclerView optionsRecyclerView, ratioRecyclerView, layoutPager, borderPager, colorPanel, gradientRecycler, blurRecycler;
    public ImageView layoutIcon, layoutsIcon, ratioIcon, borderIcon, backgroundIcon;
    /**
     * layoutsPanel, ratioPanel, borderPanel and backgroundPanel are the same views as
     * layoutContainer, ratioRecycler, borderContainer and backgroundContainer. gradientTab is the
     * same view as ratioTitle.
     */
    public View layoutsPanel, ratioPanel, borderPanel, backgroundPanel, layoutPanel, gradientTab, loadingView;
    /** The underlines of the background panel's Gradient and Blur tabs; layoutPanel is the Colour tab's. */
    public View gradientTabLine, blurTabLine;
    public View layoutContainer, ratioRecycler, borderContainer, backgroundContainer, noneControls, otherControls;
    /**
     * onCreate assigns these to the background panel's Colour, Gradient and Blur tab labels, in
     * that order.
     */
    public TextView borderTitle, ratioTitle, layoutTitle;
    public SeekBar borderSeek, radiusSeek;
    /**
     * load and show do nothing. dismiss starts NextScreenTask, so whatever calls dismiss sends the
     * collage to the text editor.
     */
    public AdController adCounter = new AdController() {
        @Override
        public void load() {
        }

        @Override
        public void show() {
        }

        @Override
        public void dismiss() {
            new NextScreenTask().execute();
        }
    };

    /** What the background was when its panel was last reset. */
    public static class BackgroundInfo {
        public boolean isColor = true;
        public boolean isBlur;
        public int color;
        public Drawable drawable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_view);
        // Assigning both fields in one statement keeps them pointing at the same application
        // object.
        app = application = MyApplication.instance;
        puzzleView = findViewById(R.id.puzzleView);
        optionsRecyclerView = layoutPager = findViewById(R.id.rvLayouts);
        ratioRecyclerView = borderPager = findViewById(R.id.rvRatio);
        colorPanel = findViewById(R.id.rvColors);
        gradientRecycler = findViewById(R.id.rvGradients);
        blurRecycler = findViewById(R.id.rvBlur);
        layoutIcon = layoutsIcon = findViewById(R.id.ivLayouts);
        ratioIcon = findViewById(R.id.ivRatio);
        borderIcon = findViewById(R.id.ivBorder);
        backgroundIcon = findViewById(R.id.ivBackground);
        layoutsPanel = layoutContainer = findViewById(R.id.llLayoutsPanel);
        ratioPanel = ratioRecycler = findViewById(R.id.llRatioPanel);
        borderPanel = borderContainer = findViewById(R.id.llBorderPanel);
        backgroundPanel = backgroundContainer = findViewById(R.id.llBackgroundPanel);
        layoutPanel = findViewById(R.id.viewTabLine);
        gradientTabLine = findViewById(R.id.viewGradientTabLine);
        blurTabLine = findViewById(R.id.viewBlurTabLine);
        noneControls = findViewById(R.id.llPuzzleTools);
        otherControls = findViewById(R.id.llPieceTools);
        loadingView = findViewById(R.id.rlLoading);
        borderTitle = findViewById(R.id.tvColorTab);
        ratioTitle = findViewById(R.id.tvGradientTab);
        gradientTab = ratioTitle;
        layoutTitle = findViewById(R.id.tvBlurTab);
        borderSeek = findViewById(R.id.sbBorder);
        radiusSeek = findViewById(R.id.sbRadius);

        findViewById(R.id.ivBack).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btnApply).setOnClickListener(new ApplyClickListener(this));
        findViewById(R.id.btnSave).setOnClickListener(new ExportClickListener(this));
        layoutIcon.setOnClickListener(new LayoutModeClickListener(this));
        ratioIcon.setOnClickListener(new RatioModeClickListener(this));
        borderIcon.setOnClickListener(new BorderModeClickListener(this));
        backgroundIcon.setOnClickListener(new BackgroundModeClickListener(this));
        findViewById(R.id.btnLayoutsCancel).setOnClickListener(new LayoutsResetClickListener(this));
        findViewById(R.id.btnLayoutsDone).setOnClickListener(new LayoutsTabClickListener(this));
        findViewById(R.id.btnRatioCancel).setOnClickListener(new RatioResetClickListener(this));
        findViewById(R.id.btnRatioDone).setOnClickListener(new RatioTabClickListener(this));
        findViewById(R.id.btnBorderCancel).setOnClickListener(new BorderResetClickListener(this));
        findViewById(R.id.btnBorderDone).setOnClickListener(new BorderTabClickListener(this));
        findViewById(R.id.btnBackgroundCancel).setOnClickListener(new BackgroundResetClickListener(this));
        findViewById(R.id.btnBackgroundDone).setOnClickListener(new BackgroundTabClickListener(this));
        borderTitle.setOnClickListener(new ColorTabClickListener(this));
        ratioTitle.setOnClickListener(new GradientPanelClickListener(this));
        layoutTitle.setOnClickListener(new BlurModeClickListener(this));
        findViewById(R.id.btnFlipH).setOnClickListener(new FlipHorizontalClickListener(this));
        findViewById(R.id.btnFlipV).setOnClickListener(new FlipVerticalClickListener(this));
        findViewById(R.id.btnCrop).setOnClickListener(new CropClickListener(this));
        findViewById(R.id.btnReplace).setOnClickListener(new PickImageClickListener(this));
        findViewById(R.id.btnPieceDone).setOnClickListener(new NoneModeClickListener(this));
        // One listener class serves both seek bars and tells them apart by which seek bar it
        // receives.
        borderSeek.setOnSeekBarChangeListener(new BorderSeekListener());
        radiusSeek.setOnSeekBarChangeListener(new BorderSeekListener());
        // A tapped piece brings up the piece tools.
        puzzleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // An OnTouchListener runs before the view's own onTouchEvent. Posting defers the
                // check until PuzzleView has handled this ACTION_UP, so getHandlingPiece reflects
                // the tap.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (puzzleView.getHandlingPiece() != null) {
                                otherControls.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                // Returning false lets PuzzleView's own touch handling run for every event.
                return false;
            }
        });

        ArrayList<String> paths = getIntent().getStringArrayListExtra("KEY_DATA_RESULT");
        // A missing extra leaves selectedImages empty.
        if (paths != null) {
            selectedImages.addAll(paths);
        }
        // count is at least 1, so layouts are built even with no photos. With 3 photos there are
        // four base layouts (types 0 to 3) plus two shape layouts, six options in all. With 2
        // photos there are only types 0 and 1 and no shape layouts.
        int count = Math.max(1, selectedImages.size());
        OptionsAdapter optionsAdapter = new OptionsAdapter(this);
        optionsAdapter.listener = this;
        for (int type = 0; type < (count > 2 ? 4 : 2); type++) {
            optionsAdapter.layouts.add(new BasePuzzleLayout(count, type));
        }
        if (count > 2) {
            optionsAdapter.layouts.add(new ShapeLayout(count, 0));
            optionsAdapter.layouts.add(new ShapeLayout(count, 1));
        }
        optionsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        optionsRecyclerView.setAdapter(optionsAdapter);
        CropRatioAdapter ratioAdapter = new CropRatioAdapter();
        ratioAdapter.listener = this;
        // These fields are static on the adapter, so each opening resets both the selected and the
        // default ratio to index 0.
        CropRatioAdapter.selectedRatio = CropRatioAdapter.defaultRatio = 0;
        ratioRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ratioRecyclerView.setAdapter(ratioAdapter);
        colorAdapter = new BackgroundAdapter(this, this);
        gradientAdapter = new BackgroundAdapter(this, this, true);
        colorPanel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorPanel.setAdapter(colorAdapter);
        gradientRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        gradientRecycler.setAdapter(gradientAdapter);
        blurRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // A copy, as a tapped layout is, so the first preview lays out its own areas.
        puzzleLayout = FileUtils.createLayout(optionsAdapter.layouts.get(0).generateInfo());
        puzzleView.setNeedDrawLine(false);
        puzzleView.setPuzzleLayout(puzzleLayout);
        // This list is shared with the adapter and filled asynchronously by the targets. Each
        // target is told how many photos to expect.
        ArrayList<Bitmap> loaded = new ArrayList<>();
        optionsAdapter.bitmaps = loaded;
        for (String path : selectedImages) {
            ScaledBitmapTarget target = new ScaledBitmapTarget(this, loaded, selectedImages.size());
            pendingTargets.add(target);
            // The image is scaled to fit within 1080x1080, keeping its aspect ratio, and is never
            // enlarged. A 4000x3000 photo becomes 1080x810, while an 800x600 one stays as it is.
            Picasso.get().load(new File(path)).resize(1080, 1080).centerInside().onlyScaleDown().into(target);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pickedImagePath != null) {
            // decodeFile returns null for a path it cannot read; the piece is then left unchanged,
            // though the path is still cleared.
            Bitmap bitmap = BitmapFactory.decodeFile(pickedImagePath);
            if (bitmap != null) {
                puzzleView.replace(bitmap, pickedImagePath);
            }
            pickedImagePath = null;
        }
    }

    /** Closes every panel and gives the pieces back to touch. */
    public static void hidePanels(PuzzleViewActivity activity) {
        activity.layoutsPanel.setVisibility(View.GONE);
        activity.ratioPanel.setVisibility(View.GONE);
        activity.borderPanel.setVisibility(View.GONE);
        activity.backgroundPanel.setVisibility(View.GONE);
        // Callers that open a panel must set their mode after this call, as resetPanels and
        // resetLayoutPanels do.
        activity.scaleMode = ScaleMode.NONE;
        activity.puzzleView.setTouchEnable(true);
    }

    /** Puts back the layout, ratio, padding and corners saved when the panel opened. */
    public void refreshPuzzle() {
        puzzleView.setPiecePadding(piecePadding);
        puzzleView.setPieceRadian(pieceRadian);
        puzzleView.setAspectRatio(aspectRatio);
        // The layouts are compared by reference, so updateLayout runs only when the view shows a
        // different layout object.
        if (puzzleLayout != null && puzzleLayout != puzzleView.getPuzzleLayout()) {
            puzzleView.updateLayout(puzzleLayout);
        }
        hidePanels(this);
    }

    /** Opens the panel of the current mode (border or background). */
    public void resetPanels() {
        // The mode is saved because hidePanels resets it to NONE.
        ScaleMode mode = scaleMode;
        hidePanels(this);
        scaleMode = mode;
        puzzleView.setTouchEnable(false);
        // Any mode other than BORDER, including NONE and LAYOUT, opens the background panel and
        // becomes BACKGROUND.
        if (scaleMode == ScaleMode.BORDER) {
            // The float values are truncated for the seek bars, so a padding of 3.7 shows as 3.
            borderSeek.setProgress((int) piecePadding);
            radiusSeek.setProgress((int) pieceRadian);
            borderPanel.setVisibility(View.VISIBLE);
        } else {
            scaleMode = ScaleMode.BACKGROUND;
            backgroundPanel.setVisibility(View.VISIBLE);
        }
    }

    public void resetLayoutPanels() {
        hidePanels(this);
        scaleMode = ScaleMode.LAYOUT;
        OptionsAdapter adapter = (OptionsAdapter) optionsRecyclerView.getAdapter();
        // Records the layout selected when the panel opens as the adapter's default. The cast
        // holds because onCreate set an OptionsAdapter here.
        adapter.defaultIndex = adapter.selected;
        layoutsPanel.setVisibility(View.VISIBLE);
    }

    /** The colour tab of the background panel. */
    public void updateColorPanel() {
        if (application.currentMode != BackgroundAdapter.BackgroundMode.COLOR) {
            selectedBackgroundPosition = -1;
        }
        colorPanel.setVisibility(View.VISIBLE);
        layoutPanel.setVisibility(View.VISIBLE);
        gradientTabLine.setVisibility(View.GONE);
        blurTabLine.setVisibility(View.GONE);
        gradientRecycler.setVisibility(View.GONE);
        blurRecycler.setVisibility(View.GONE);
        // The active tab's label takes the primary colour; the Gradient and Blur labels take the
        // plain title colour.
        borderTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
        ratioTitle.setTextColor(getResources().getColor(R.color.all_title_text));
        layoutTitle.setTextColor(getResources().getColor(R.color.all_title_text));
        // Rebinds the swatches so a cleared selection is shown.
        colorAdapter.notifyDataSetChanged();
    }

    public void showLoading(boolean show) {
        if (show) {
            // FLAG_NOT_TOUCHABLE blocks every touch on the window until showLoading(false), which
            // both tasks call in onPostExecute.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRatioSelected(AspectRatio ratio) {
        // The cast makes the division floating point, so a 16 by 9 ratio gives about 1.78.
        puzzleView.setAspectRatio((float) ratio.width / ratio.height);
    }

    /** The collage inside its frame, without the selection outline. */
    public Bitmap renderCollage() {
        // Clearing the handled piece first keeps its selection outline out of the bitmap.
        puzzleView.setHandlingPiece(null);
        Bitmap full = Bitmap.createBitmap(puzzleView.getWidth(), puzzleView.getHeight(), Bitmap.Config.ARGB_8888);
        puzzleView.draw(new Canvas(full));
        RectF frame = puzzleView.getPuzzleLayout().bounds;
        // The full view is cropped to the layout's bounds, truncated to whole pixels. For example,
        // a 1080x1500 view with bounds (0, 210, 1080, 1290) yields a 1080x1080 image.
        return Bitmap.createBitmap(full, (int) frame.left, (int) frame.top, (int) frame.width(), (int) frame.height());
    }

    public class BorderSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == borderSeek) {
                // The progress value is passed straight through as padding or corner radius.
                puzzleView.setPiecePadding(progress);
            } else {
                puzzleView.setPieceRadian(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /** Takes the collage to the text editor as its background. */
    public class NextScreenTask extends AsyncTask<Void, Void, Void> {
        public Bitmap collage;

        @Override
        public void onPreExecute() {
            showLoading(true);
            // Rendering draws views, so it happens here on the main thread; the background step
            // only stores the result.
            collage = renderCollage();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // AppUtils static fields carry the bitmap and its source to the editor screen.
            AppUtils.lastBitmap = collage;
            AppUtils.lastPath = "PHOTO_COLLAGE";
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            showLoading(false);
            Intent intent = new Intent(PuzzleViewActivity.this, VelleRenEditorActivity.class);
            intent.putExtra("is_create_art", true);
            startActivity(intent);
        }
    }

    /** Saves the collage in the collage folder and opens the output screen. */
    public class ExportTask extends AsyncTask<Void, Void, Void> {
        public Bitmap collage;

        @Override
        public void onPreExecute() {
            showLoading(true);
            // As in NextScreenTask, the collage is drawn on the main thread before the save runs
            // in the background.
            collage = renderCollage();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // The file is written off the main thread. savedFrom is then passed to the output
            // screen as its isFrom extra.
            AppUtils.saveImage(PuzzleViewActivity.this, collage, AppUtils.mineBexFolder, AppUtils.mineBexFolderName);
            AppUtils.savedFrom = 2;
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            showLoading(false);
            Intent intent = new Intent(PuzzleViewActivity.this, ActivityOutput.class);
            intent.putExtra("isFrom", AppUtils.savedFrom);
            intent.putExtra("setWallpaper", false);
            startActivity(intent);
        }
    }
}

/*
 * Shows the shadow editor for the selected text and applies colour picks to that text.
 * onCreateView reads a TextInfo from the arguments, or makes a default one, and sets the six seek
 * bars' thumbs and progress from it before their listeners are attached. Each tab, seek listener
 * and the back button get this fragment, so they can reach its public fields. When a colour is
 * picked, the shadow is drawn again on the selected text's normalText view. Which bar TextInfo
 * records as its seekBar decides whether the colour goes to an x, y, horizontal or neon shadow.
 * editorHost must be a VelleRenEditorActivity and must be set before any colour is picked.
 */
package com.velleren.fragment.shadow;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.axion.textonphotoimage.R;
import com.velleren.activity.VelleRenEditorActivity;

import app.adapter.ColorAdapter;
import app.gesture.api.BaseEditorActivity;
import app.shadow.listeners.ShadowTabOneClickListener;
import app.shadow.listeners.ShadowTabTwoClickListener;
import app.shadow.listeners.ShadowTabThreeClickListener;
import app.shadow.listeners.ShadowOpacitySeekListener;
import app.shadow.listeners.ShadowGapSeekListener;
import app.shadow.listeners.ShadowOffsetSeekListener;
import app.shadow.listeners.ShadowNegativeOffsetSeekListener;
import app.shadow.listeners.ShadowHorizontalSeekListener;
import app.shadow.listeners.ShadowBlurSeekListener;
import app.text.model.TextThemeData;
import app.util2.AppUtils;

public class ShadowFragment extends Fragment implements View.OnClickListener, ColorAdapter.ColorSelectListener {

    public ImageView backButton;
    public Activity activity;
    public LinearLayout opacityView,offsetView,colorView;
    public LinearLayout opacityMenu,offsetMenu,colorMenu;
    public TextView opacityLabel,offsetLabel,colorLabel;
    public View opacityIndicator,offsetIndicator,colorIndicator;
    /**
     * Not assigned in this class; onColorSelected casts it to VelleRenEditorActivity, so a host of
     * any other type throws there.
     */
    public BaseEditorActivity editorHost;
    public AppCompatSeekBar opacitySeek;
    public AppCompatSeekBar gapSeek;
    public AppCompatSeekBar xSeek;
    public AppCompatSeekBar ySeek;
    public AppCompatSeekBar offsetSeek;
    public AppCompatSeekBar neonSeek;
    /**
     * Holds the starting bar values, and its seekBar field picks the branch taken in
     * onColorSelected.
     */
    public TextThemeData.TextInfo textInfo;
    public RecyclerView colorRecycler;
    public ColorAdapter.ColorSelectListener colorListener;
    /**
     * Static, so one adapter reference is shared by every instance of this fragment.
     */
    public static ColorAdapter colorAdapter;
    /**
     * Set from textInfo.seekBar on each colour pick rather than from the bars' own listeners.
     */
    public AppCompatSeekBar currentSeek;

    /**
     * Stays -1 until the first colour pick and then holds the last colour picked.
     */
    public int shadowColor =-1;

    public ShadowFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView= inflater.inflate(R.layout.fragment_shadow, container, false);

        //getting data from bundle
        if (getArguments()!=null){
            // The passed TextInfo sets the bars below; without one a new default instance does.
            if (getArguments().getSerializable("textInfo")!=null){
                textInfo= (TextThemeData.TextInfo)getArguments().getSerializable("textInfo");
            }
        }

        //initializing views
        backButton=rootView.findViewById(R.id.ivBack);
        opacityView=rootView.findViewById(R.id.llShadowOpacityView);
        offsetView=rootView.findViewById(R.id.llShadowOffsetView);
        colorView=rootView.findViewById(R.id.llShadowColorView);

        opacityLabel=rootView.findViewById(R.id.tvShadowOpacity);
        offsetLabel=rootView.findViewById(R.id.tvShadowOffset);
        colorLabel=rootView.findViewById(R.id.tvShadowColor);

        opacityIndicator=rootView.findViewById(R.id.OpacityViewIndicator);
        offsetIndicator=rootView.findViewById(R.id.OffsetViewIndicator);
        colorIndicator=rootView.findViewById(R.id.ColorViewIndicator);

        opacityMenu=rootView.findViewById(R.id.llShadowOpacityMenu);
        offsetMenu=rootView.findViewById(R.id.llShadowOffsetMenu);
        colorMenu=rootView.findViewById(R.id.llShadowColorMenu);

        activity=this.getActivity();

        opacitySeek=rootView.findViewById(R.id.sbChangeOpacity);
        gapSeek=rootView.findViewById(R.id.sbChangeGap);
        xSeek=rootView.findViewById(R.id.sbChangeX);
        ySeek=rootView.findViewById(R.id.sbChangeY);
        offsetSeek=rootView.findViewById(R.id.sbChangeOffset);
        neonSeek=rootView.findViewById(R.id.sbChangeNeon);
        colorRecycler=rootView.findViewById(R.id.rvTextColor);

        // All thumbs and progress values come from the current text's TextInfo.
        if (textInfo == null) {
            textInfo = new TextThemeData.TextInfo();
        }
        opacitySeek.setThumb(AppUtils.createSeekbarThumb(activity, textInfo.shadowOpacity));
        gapSeek.setThumb(AppUtils.createSeekbarThumb(activity, textInfo.shadowGap));
        xSeek.setThumb(AppUtils.createSeekbarThumb(activity, textInfo.shadowX));
        ySeek.setThumb(AppUtils.createSeekbarThumb(activity, textInfo.shadowY));
        offsetSeek.setThumb(AppUtils.createSeekbarThumb(activity, textInfo.shadowOffset));
        neonSeek.setThumb(AppUtils.createSeekbarThumb(activity, textInfo.shadowNeon));

        // Progress is set before any listener is attached, so these initial values do not trigger
        // the shadow listeners.
        opacitySeek.setProgress(textInfo.shadowOpacity);
        gapSeek.setProgress(textInfo.shadowGap);
        xSeek.setProgress(textInfo.shadowX);
        ySeek.setProgress(textInfo.shadowY);
        offsetSeek.setProgress(textInfo.shadowOffset);
        neonSeek.setProgress(textInfo.shadowNeon);

        //setting listeners
        opacityMenu.setOnClickListener(new ShadowTabOneClickListener(this));
        offsetMenu.setOnClickListener(new ShadowTabTwoClickListener(this));
        colorMenu.setOnClickListener(new ShadowTabThreeClickListener(this));
        backButton.setOnClickListener(this);

        opacitySeek.setOnSeekBarChangeListener(new ShadowOpacitySeekListener(this));
        gapSeek.setOnSeekBarChangeListener(new ShadowGapSeekListener(this));
        xSeek.setOnSeekBarChangeListener(new ShadowOffsetSeekListener(this));
        ySeek.setOnSeekBarChangeListener(new ShadowNegativeOffsetSeekListener(this));
        offsetSeek.setOnSeekBarChangeListener(new ShadowHorizontalSeekListener(this));
        neonSeek.setOnSeekBarChangeListener(new ShadowBlurSeekListener(this));

        // Exposes the fragment through its ColorSelectListener interface, so code holding this
        // field can pass colour picks back.
        colorListener = this;
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from any other view do nothing.
        switch (v.getId()){
            case R.id.ivBack:
                // Sets the editor's shadow icon back to its unselected drawable and hides the
                // shared container. The fragment itself is not removed.
                VelleRenEditorActivity.textShadowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_shadow_unselector));
                VelleRenEditorActivity.editorFragmentContainer.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onColorSelected(int colorCode, String type) {

        // Stored before any branch is taken, so the colour is kept even when no bar is recorded
        // and nothing is redrawn.
        shadowColor = colorCode;
        currentSeek = this.textInfo.seekBar;

        // With no recorded bar, the colour is only stored and the text is not redrawn.
        if (currentSeek != null) {
            if (currentSeek.getId() == R.id.sbChangeX) {
                // Uses one value for both offsets with blur 2, so progress 12 puts the shadow at
                // (12, 12).
                int progress = xSeek.getProgress();
                ((TextView) ((VelleRenEditorActivity) editorHost).selectedTextLayout.findViewById(R.id.normalText) ).setShadowLayer(2f, progress, progress, shadowColor);
            } else if (currentSeek.getId() == R.id.sbChangeY) {
                // Negated, so progress 8 puts the shadow at (-8, -8).
                int progress = -1 * ySeek.getProgress();
                ((TextView) ((VelleRenEditorActivity) editorHost).selectedTextLayout.findViewById(R.id.normalText)).setShadowLayer(2f, progress, progress, shadowColor);
            } else if (currentSeek.getId() == R.id.sbChangeOffset) {
                // The bar is centred on 100, so progress 130 gives offset 30, which draws a
                // horizontal shadow at x = -30.
                int offset = offsetSeek.getProgress()-100 ;
                ((TextView) ((VelleRenEditorActivity) editorHost).selectedTextLayout.findViewById(R.id.normalText)).setShadowLayer(2f, -1 * offset, 0.0f, shadowColor);

            } else if (currentSeek.getId() == R.id.sbChangeNeon) {
                // Progress becomes the blur radius, with no offset, which gives a glow centred on
                // the text.
                int progress = neonSeek.getProgress();
                ((TextView) ((VelleRenEditorActivity) editorHost).selectedTextLayout.findViewById(R.id.normalText)).setShadowLayer(progress, 0.0f, 0.0f, colorCode);
            }
        }

        if (type.equalsIgnoreCase("set_default")) {
        }
    }
}

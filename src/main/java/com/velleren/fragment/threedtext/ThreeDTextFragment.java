/*
 * Provides a panel with three seek bars that rotate the editor's selected text around its X and Y
 * axes and set its opacity, plus a back button. When the view is created, a serialized TextInfo
 * from the arguments sets each bar's starting progress and thumb. Each progress change is applied
 * to views inside the editor activity's selectedTextLayout, and the raw progress is written back
 * into textInfo. The back button hides the editor's fragment container through static fields on
 * the editor activity. The caller must assign editorHost before any bar moves, since nothing here
 * sets it.
 */
package com.velleren.fragment.threedtext;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import androidx.fragment.app.Fragment;

import com.axion.textonphotoimage.R;
import com.velleren.activity.VelleRenEditorActivity;

import app.util2.AppUtils;
import app.util2.LogUtil;

import app.gesture.api.ThreeDTextHost;
import app.text.model.TextThemeData;

public class ThreeDTextFragment extends Fragment implements View.OnClickListener,SeekBar.OnSeekBarChangeListener{

    public Activity hostActivity;

    public ImageView backButton;
    public AppCompatSeekBar xRotationSeekBar,yRotationSeekBar,textOpacitySeekBar;

    public ThreeDTextHost editorHost;
    /**
     * Holds raw seek bar progress values, not degrees or alpha, so they can be fed straight back
     * into setProgress.
     */
    public TextThemeData.TextInfo textInfo;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_three_d_text, container, false);

        // textInfo stays null when there are no arguments or no "textInfo" entry; the bars then
        // keep their layout defaults and changes reach only the views.
        if(getArguments() != null) {
            if(getArguments().getSerializable("textInfo") != null) {
                this.textInfo = (TextThemeData.TextInfo) getArguments().getSerializable("textInfo");
            }
        }

        backButton = view.findViewById(R.id.ivBack);


        xRotationSeekBar = view.findViewById(R.id.seekBarXRotation);
        yRotationSeekBar = view.findViewById(R.id.seekBarYRotation);
        textOpacitySeekBar = view.findViewById(R.id.seekBarTextOpacity);

        hostActivity = getActivity();

        if(textInfo != null) {
            // Each thumb is drawn from the saved value so it shows the current number.
            xRotationSeekBar.setThumb(AppUtils.createSeekbarThumb(hostActivity, textInfo.xRotation));
            yRotationSeekBar.setThumb(AppUtils.createSeekbarThumb(hostActivity, textInfo.yRotation));
            textOpacitySeekBar.setThumb(AppUtils.createSeekbarThumb(hostActivity, textInfo.opacity));

            // Progress is restored before the listeners are attached below, so these calls do not
            // run onProgressChanged, which would need editorHost.
            xRotationSeekBar.setProgress(textInfo.xRotation);
            yRotationSeekBar.setProgress(textInfo.yRotation);
            textOpacitySeekBar.setProgress(textInfo.opacity);
        }

        backButton.setOnClickListener(this);

        xRotationSeekBar.setOnSeekBarChangeListener(this);
        yRotationSeekBar.setOnSeekBarChangeListener(this);
        textOpacitySeekBar.setOnSeekBarChangeListener(this);

        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                // Only hides the container and resets the toolbar icon; the fragment itself is not
                // removed.
                VelleRenEditorActivity.editorFragmentContainer.setVisibility(View.GONE);
                VelleRenEditorActivity.threeDTextIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_three_dd_text_unselector));
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Bars are matched by identity, so these fields must be the same instances the listener
        // was attached to.
        if(seekBar == textOpacitySeekBar){
            // Maps progress to an alpha fraction; for example, progress 40 gives 0.4.
            float opacity = progress/100.0f;
            LogUtil.logDebug("seekbarProgresssChange","Progress -> "+opacity);
            // editorHost has to be a VelleRenEditorActivity and set before the first seek bar
            // callback, or this cast fails.
            VelleRenEditorActivity editorActivity = (VelleRenEditorActivity) this.editorHost;
            // The shadow layer and the normal layer get the same alpha so they fade together.
            TextView shadowText = editorActivity.selectedTextLayout.findViewById(R.id.shadowText);
            TextView normalText = editorActivity.selectedTextLayout.findViewById(R.id.normalText);
            shadowText.setAlpha(opacity);
            normalText.setAlpha(opacity);
            shadowText.invalidate();
            normalText.invalidate();
            if(textInfo != null){
                // Stored as raw progress, matching how onCreateView restores it.
                textInfo.opacity = progress;
            }
            // The thumb is rebuilt on every change so it shows the new value.
            textOpacitySeekBar.setThumb(AppUtils.createSeekbarThumb(hostActivity, progress));
        }else if(seekBar == xRotationSeekBar){
            // progress 50 is the neutral (unrotated) position; each step is one degree
            float degrees = progress - 50;
            LogUtil.logDebug("seekbarProgresssChange","X -> "+degrees);
            ((FrameLayout) ((VelleRenEditorActivity) this.editorHost).selectedTextLayout.findViewById(R.id.constraintRootView))
                    .setRotationX(degrees);
            if(textInfo != null){
                // The progress is saved rather than the degrees, so 50 means no rotation when
                // restored.
                textInfo.xRotation = progress;
            }
            xRotationSeekBar.setThumb(AppUtils.createSeekbarThumb(hostActivity, progress));
        }else if(seekBar == yRotationSeekBar){
            LogUtil.logDebug("seekbarProgresssChange","Y");
            // Same mapping as the X axis; for example, progress 80 gives 30 degrees and 20 gives
            // -30.
            float degrees = progress - 50;
            LogUtil.logDebug("seekbarProgresssChange","Y -> "+degrees);
            ((FrameLayout) ((VelleRenEditorActivity) this.editorHost).selectedTextLayout.findViewById(R.id.constraintRootView))
                    .setRotationY(degrees);
            if(textInfo != null) {
                textInfo.yRotation = progress;
            }
            yRotationSeekBar.setThumb(AppUtils.createSeekbarThumb(hostActivity, progress));
        }
    }

    /**
     * Left empty because every change is applied as the progress moves.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

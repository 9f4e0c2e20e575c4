/*
 * Shows a full-screen dialog in which the user crops sourceBitmap with a CropImageView, picking
 * aspect ratios from a horizontal list fed by CropRatioAdapter. The caller must assign
 * sourceBitmap before the view is created, because onViewCreated loads it into the crop view.
 * Pressing save starts CropTask. onPreExecute shows the loading overlay and blocks touches on the
 * host activity. doInBackground takes the cropped bitmap. onPostExecute restores touches, passes
 * the bitmap to the activity's puzzle view and dismisses, so the listener field must hold a
 * PuzzleViewActivity.
 */
package com.minebex.features.crop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.isseiaoki.simplecropview.CropImageView;
import com.minebex.activity.PuzzleViewActivity;

import minebex.puzzle.editor.ratio.adapter.CropRatioAdapter;
import util.geometry.AspectRatio;

public class CropDialogFragment extends DialogFragment implements CropRatioAdapter.RatioSelectListener {
    public CropListener listener;
    public CropImageView cropView;
    public Bitmap sourceBitmap;
    public RelativeLayout loadingLayout;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Window window = getDialog().getWindow();
        // This runs after the dialog has been built, so getDialog() returns a window whose
        // animation style can be set.
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    @SuppressLint("WrongConstant")
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.crop_layout, viewGroup, false);
        CropRatioAdapter cropRatioAdapter = new CropRatioAdapter();
        // The adapter reports each tap back through onRatioSelected on this fragment.
        cropRatioAdapter.listener = this;
        RecyclerView ratioList = view.findViewById(R.id.rvCropRatio);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        ratioList.setLayoutManager(linearLayout);
        ratioList.setAdapter(cropRatioAdapter);

        this.cropView = view.findViewById(R.id.crop_view);

        // Cropping starts unconstrained, the same mode the 10:10 entry selects in onRatioSelected.
        cropView.setCropMode(CropImageView.CropMode.FREE);

        view.findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh CropTask is made on every tap, since an AsyncTask instance can be
                // executed only once.
                new CropTask().execute();
            }
        });

        loadingLayout = view.findViewById(R.id.loadingView);
        // The overlay stays hidden until showLoading(true) runs in CropTask.onPreExecute.
        loadingLayout.setVisibility(View.GONE);
        ImageView ivCloseCollageCrop = view.findViewById(R.id.ivCloseCollageCrop);
        ivCloseCollageCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onRatioSelected(AspectRatio aspectRatio) {
        // a 10:10 entry stands for the free crop mode
        if (aspectRatio.width == 10 && aspectRatio.height == 10) {
            cropView.setCropMode(CropImageView.CropMode.FREE);
        } else {
            // For example, a 16:9 entry calls setCustomRatio(16, 9), which locks the crop frame to
            // that shape.
            cropView.setCustomRatio(aspectRatio.width, aspectRatio.height);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog window fills the screen in both directions.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getColor(R.color.colorPrimary)));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The fragment instance, with its sourceBitmap and listener fields, is kept across
        // configuration changes such as rotation instead of being recreated with those fields
        // empty.
        setRetainInstance(true);
    }

    public void showLoading(boolean show) {
        // FLAG_NOT_TOUCHABLE blocks touches while the crop runs
        if (show) {
            // The flag goes on the host activity's window, not the dialog's, and stays there until
            // showLoading(false) clears it.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingLayout.setVisibility(View.VISIBLE);
            return;
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * The interface has no methods, and the listener is only ever used by casting it to
     * PuzzleViewActivity in CropTask.
     */
    public interface CropListener {
    }

    public class CropTask extends AsyncTask<Void, Void, Bitmap> {
        public CropTask() {
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // Runs on a background thread, and the returned bitmap is delivered to onPostExecute
            // on the main thread.
            return cropView.getCroppedBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Touches are restored first. The listener is then cast to PuzzleViewActivity, which
            // throws ClassCastException for any other type, and the cropped bitmap is passed to
            // puzzleView.replace with an empty string.
            showLoading(false);
            ((PuzzleViewActivity) listener).puzzleView.replace(bitmap, "");
            dismiss();
        }

        @Override
        public void onPreExecute() {
            showLoading(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {

        cropView = view.findViewById(R.id.crop_view);
        // The bitmap set here is what getCroppedBitmap later crops, so a null sourceBitmap leaves
        // nothing to crop.
        cropView.setImageBitmap(sourceBitmap);
    }
}

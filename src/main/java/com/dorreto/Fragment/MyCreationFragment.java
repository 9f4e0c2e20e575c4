/*
 * Lists the image files of one folder in a two-column grid, in the reverse of listFiles order. It
 * also handles results from a crop screen and from a delete confirmation. The folder name, folder
 * path and edit flag come from the fragment arguments, and the adapter receives this fragment both
 * as a listener and as its ActionCallback. Result 1 sends the first selected image to uCrop.
 * Result 69 decodes the cropped image, rotates it per EXIF, fits it to the screen, stores it in
 * AppUtils and opens the editor. Result 100 removes the adapter's selected image from MediaStore,
 * from disk and from the grid.
 */
package com.dorreto.Fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import com.axion.textonphotoimage.R;
import com.velleren.activity.VelleRenEditorActivity;
import com.dorreto.Activity.MyApplication;
import com.dorreto.Activity.MyCreationActivity;
import com.yalantis.ucrop.UCropActivity;

import app.gallery.MyCreationAdapter;
import ui.listener.MyCreationClickListener;
import app.util2.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationFragment extends Fragment implements MyCreationAdapter.ActionCallback {

    public RecyclerView recyclerView;
    /**
     * The list handed to the adapter; request 100 indexes it with adapter.selectedPosition.
     */
    public ArrayList<String> imagePaths;
    public RelativeLayout emptyView;
    public Button retryButton;
    public Activity activity;
    public String folderName, folderPath;
    public MyCreationAdapter adapter;
    /**
     * Passed through unchanged to the adapter.
     */
    public boolean fromEdit;
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_creation, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            folderName = bundle.getString("FOLDER_NAME");
            // Reads the same arguments bundle again, so these keys are also only set when
            // arguments exist.
            folderPath = getArguments().getString("FOLDER_PATH");
            fromEdit = getArguments().getBoolean("IS_FROM_EDIT");
        }


        recyclerView = rootView.findViewById(R.id.rvMyCreation);
        emptyView = rootView.findViewById(R.id.rlNoImage);
        retryButton = rootView.findViewById(R.id.btnRetry);

        imagePaths = new ArrayList<>();

        activity = getActivity();

        // FOLDER_PATH is required: new File(null) throws NullPointerException, so missing
        // arguments fail view creation here.
        File imgFile = new File(folderPath);
        // listFiles returns null when the path is not a readable directory, and that case shows
        // the empty view just like an empty folder does.
        File[] files = imgFile.listFiles();
        if (files != null) {
            for (File file : files) {
                imagePaths.add(file.getAbsolutePath());
            }

            if (imagePaths.size() > 0) {
                emptyView.setVisibility(View.GONE);
                Collections.reverse(imagePaths);
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                // The cast requires the host activity to be MyCreationActivity; any other host
                // throws ClassCastException.
                adapter = new MyCreationAdapter((MyCreationActivity) activity, imagePaths, this, fromEdit, this, folderName);
                recyclerView.setAdapter(adapter);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }


        retryButton.setOnClickListener(new MyCreationClickListener(this));

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK skip the switch; request 100 is checked separately below
        // and also needs RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 96:
                    final Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
                    break;
                case 1:
                    // This runs before the try, so MyApplication.selectedImages must hold at least
                    // one entry when result 1 arrives.
                    String sourcePath = MyApplication.selectedImages.get(0).imagePath;

                    File src = new File(sourcePath);
                    try {
                        Uri sourceUri = Uri.fromFile(src);

                        File destFile = getActivity().getCacheDir();
                        // Each crop writes to the same destination.jpg in the app cache directory,
                        // replacing the previous output.
                        Uri destinationUri = Uri.fromFile(new File(destFile, "destination.jpg"));

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
                        bundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);

                        Bundle optionBundle = new Bundle();
                        // Free-style crop lets the user change the crop box's aspect ratio; the
                        // option is merged into the same extras bundle below.
                        optionBundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true);

                        bundle.putAll(optionBundle);

                        intent.setClass(getContext(), UCropActivity.class);
                        intent.putExtras(bundle);
                        // Request code 69 routes the crop result to the case below.
                        startActivityForResult(intent, 69);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 69:
                    try {
                        Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                        // decodeBitmap returns null on any failure, and the editor is still opened
                        // with lastBitmap set to null.
                        AppUtils.lastBitmap = decodeBitmap(resultUri);
                        AppUtils.lastSharedUri = resultUri;
                        Intent intent = new Intent(context, VelleRenEditorActivity.class);
                        // These extras tell the editor where the image comes from and that it is
                        // creating an art.
                        intent.putExtra("isSaveFrom", "TEXT_ON_PHOTO");
                        intent.putExtra("is_create_art", true);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            try {
                // Position and shareUri are whatever the adapter recorded before it launched the
                // confirmation.
                String selectItem = imagePaths.get(adapter.selectedPosition);
                String[] deleteArg = {selectItem};
                String where = MediaStore.Images.Media.DATA + "=?";
                ContentResolver resolver = activity.getContentResolver();
                // Deletes the MediaStore row whose DATA column equals the file path.
                resolver.delete(adapter.shareUri, where, deleteArg);

                File file = new File(selectItem);
                // The row delete is repeated and the file itself is removed only if the file is
                // still on disk.
                if (file.exists()) {
                    resolver.delete(adapter.shareUri, where, deleteArg);
                    file.delete();
                }
                // The path is looked up by position again before deleteItem, so the scan gets the
                // deleted file's path.
                MyCreationAdapter.scanMediaFile(activity, imagePaths.get(adapter.selectedPosition));
                adapter.deleteItem(adapter.selectedPosition);

                // When the last image goes, the empty view returns.
                if (imagePaths.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public final Bitmap decodeBitmap(Uri selectedImage) {
        Bitmap bitmap = null;
        try {
            // The full-size bitmap is loaded first, and EXIF orientation is read separately from
            // the file path.
            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
            if (bitmap == null) {
                return null;
            }

            // getRealPath may return null or a non-file path; any exception from ExifInterface
            // ends in the generic catch and a null result.
            String imagePath = getRealPath(selectedImage);
            ExifInterface exif = new ExifInterface(imagePath);
            int pictureOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            int rotate = 0;
            // The three rotations give 180, 90 and 270 degrees. Any other value leaves the image
            // unrotated.
            switch (pictureOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
            Matrix rotateMatrix = new Matrix();
            // With rotate at 0 this is the identity, so createBitmap returns an unrotated copy.
            rotateMatrix.postRotate(rotate);

            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotateMatrix, true);
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int deviceWidth = metrics.widthPixels;
            int deviceHeight = metrics.heightPixels;
            if (deviceHeight > 0 && deviceWidth > 0) {
                float requiredRatio = (float) rotatedBitmap.getWidth() / (float) rotatedBitmap.getHeight();
                float screenRatio = (float) deviceWidth / (float) deviceHeight;
                // Fits the image inside the screen while keeping its ratio: a 2000x1000 image
                // (2.0) on a 1080x1920 screen (0.5625) becomes 1080x540, and a 1000x2000 image
                // (0.5) there becomes 960x1920.
                if (screenRatio > requiredRatio) {
                    deviceWidth = (int) ((float) deviceHeight * requiredRatio);
                } else {
                    deviceHeight = (int) ((float) deviceWidth / requiredRatio);
                }
                rotatedBitmap = Bitmap.createScaledBitmap(rotatedBitmap, deviceWidth, deviceHeight, true);
            }

            return rotatedBitmap;

        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            return null;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resolves the DATA column for a content Uri, and falls back to the Uri's own path when the
     * resolver returns no cursor.
     */
    public String getRealPath(Uri contentUri) {
        if (contentUri == null) {
            return null;
        }
        String res = null;
        String[] proj = {MediaStore.Images.ImageColumns.DATA};
        Cursor cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            res = contentUri.getPath();
        } else {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
        }
        return res;
    }
}

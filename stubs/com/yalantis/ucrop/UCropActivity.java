/*
 * Small replacement for uCrop's UCropActivity (not served by any registry here): shows the input
 * image in a crop view, and on Crop writes the cropped JPEG to the output Uri and returns it as
 * uCrop does (RESULT_OK with the output Uri, or result 96 with the error).
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import com.isseiaoki.simplecropview.CropImageView;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public static final int RESULT_ERROR = 96;
    private CropImageView cropView;
    private Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Only the input and output Uri are read, unlike uCrop, which also takes options such as
        // aspect ratio and compression settings from these extras.
        Uri inputUri = intent.getParcelableExtra("com.yalantis.ucrop.InputUri");
        outputUri = intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cropView = new CropImageView(this);
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> cropAndFinish());
        root.addView(crop);
        setContentView(root);
        try (InputStream in = getContentResolver().openInputStream(inputUri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IllegalArgumentException("cannot decode " + inputUri);
            }
            cropView.setImageBitmap(bitmap);
        } catch (Exception e) {
            fail(e);
        }
    }

    private void cropAndFinish() {
        try (OutputStream out = getContentResolver().openOutputStream(outputUri)) {
            Bitmap cropped = cropView.getCroppedBitmap();
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // uCrop also returns the crop's aspect ratio and offsets; this stub returns only the
            // Uri, width and height.
            setResult(RESULT_OK, new Intent()
                    .putExtra("com.yalantis.ucrop.OutputUri", outputUri)
                    .putExtra("com.yalantis.ucrop.ImageWidth", cropped.getWidth())
                    .putExtra("com.yalantis.ucrop.ImageHeight", cropped.getHeight()));
            finish();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Throwable error) {
        setResult(RESULT_ERROR, new Intent().putExtra("com.yalantis.ucrop.Error", error));
        finish();
    }
}

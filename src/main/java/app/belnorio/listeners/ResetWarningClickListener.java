/*
 * Click listener that builds and shows a yes/no warning dialog from the drip warning layout. No
 * closes it through the dismiss listener. Yes runs the reset listener, which restores the image
 * and then closes the dialog.
 */
package app.belnorio.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.axion.textonphotoimage.R;
import com.belnorio.activity.EditImage;

public class ResetWarningClickListener implements View.OnClickListener {
    public final EditImage editImage;

    public ResetWarningClickListener(EditImage editImage) {
        this.editImage = editImage;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(editImage, R.style.AppAlertDialog);

        View dialogView = LayoutInflater.from(editImage).inflate(R.layout.drip_warning_dialog, null);
        Button btnYes = dialogView.findViewById(R.id.btnDripYes);
        Button btnNo = dialogView.findViewById(R.id.btnDripNo);

        builder.setView(dialogView);
        Dialog dialog = builder.create();

        // A transparent window background lets the inflated layout's own shape show in place of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnNo.setOnClickListener(new DismissDialogClickListener(editImage, dialog));
        // Both listeners share this one dialog instance, so either button closes the same dialog.
        btnYes.setOnClickListener(new ResetImageClickListener(editImage, dialog));

        dialog.show();
    }
}

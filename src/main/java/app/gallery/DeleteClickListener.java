/*
 * Handles a tap on a gallery row's delete icon: it records the row's position and media Uri on the
 * adapter, then shows a confirmation dialog. The dialog's No button is wired to
 * DismissClickListener. Its Yes button is wired to ConfirmDeleteListener with the same holder,
 * dialog and position, so the file is deleted only after that second tap.
 */
package app.gallery;

import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.axion.textonphotoimage.R;
import com.dorreto.Activity.MyApplication;

import java.io.File;

public class DeleteClickListener implements View.OnClickListener {
    public final MyCreationAdapter adapter;
    public final String filePath;
    public final MyCreationAdapter.GalleryViewHolder holder;
    public final int position;

    public DeleteClickListener(MyCreationAdapter adapter, String filePath, int position, MyCreationAdapter.GalleryViewHolder holder) {
        this.adapter = adapter;
        this.filePath = filePath;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Both log lines report the path and whether the file exists at the moment of the tap.
        Log.i("filePath", new File(this.filePath) + "::1 " + new File(this.filePath).exists());
        Log.i("filePath", MyApplication.instance.getMediaUri(this.adapter.activity, new File(this.filePath)) + "::2 " + new File(this.filePath).exists());
        this.adapter.selectedPosition = this.position;
        // Each delete tap overwrites shareUri, so it holds the Uri of the most recently tapped
        // row.
        this.adapter.shareUri = MyApplication.instance.getMediaUri(this.adapter.activity, new File(this.filePath));
        MyApplication.instance.getMediaUri(this.adapter.activity, new File(this.filePath));
        AlertDialog.Builder builder = new AlertDialog.Builder(this.holder.adapter.activity, R.style.AppAlertDialog);
        View dripLayout = LayoutInflater.from(this.holder.adapter.activity).inflate(R.layout.drip_warning_dialog, null);
        TextView yes = dripLayout.findViewById(R.id.title);
        TextView btndrip = dripLayout.findViewById(R.id.txtmsg);
        yes.setText(this.holder.adapter.activity.getResources().getString(R.string.delete));
        btndrip.setText("Are you sure you want to Delete?");
        Button btndripNo = dripLayout.findViewById(R.id.btnDripNo);
        Button btndripYes = dripLayout.findViewById(R.id.btnDripYes);
        builder.setView(dripLayout);
        Dialog promptDialog = builder.create();
        // A transparent window background leaves the inflated layout's own background as the
        // dialog's visible shape.
        promptDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btndripNo.setOnClickListener(new DismissClickListener(this.holder, promptDialog));
        // The position was captured at bind time; after a removal the adapter refreshes every row,
        // so rebinding installs listeners with current positions.
        btndripYes.setOnClickListener(new ConfirmDeleteListener(this.holder, promptDialog, this.position));
        promptDialog.show();
    }
}

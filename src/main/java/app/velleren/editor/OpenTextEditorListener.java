/*
 * Launches EditTextActivity for request code 101 with the selected layer's shadow text as the
 * current_text extra.
 */
package app.velleren.editor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.axion.textonphotoimage.R;
import com.velleren.activity.EditTextActivity;
import com.velleren.activity.VelleRenEditorActivity;

public final class OpenTextEditorListener implements View.OnClickListener {
    public final VelleRenEditorActivity activity;

    public OpenTextEditorListener(VelleRenEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Reads the upside-down copy, which holds the same string as the upright text, from
        // activity.selectedTextLayout rather than from the tapped icon.
        TextView shadowText = this.activity.selectedTextLayout.findViewById(R.id.shadowText);
        Intent intent = new Intent(this.activity, EditTextActivity.class);
        intent.putExtra("current_text", shadowText.getText());
        this.activity.startActivityForResult(intent, 101);
    }
}

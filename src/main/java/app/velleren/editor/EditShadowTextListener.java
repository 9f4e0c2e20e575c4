/*
 * Opens EditTextActivity to edit the selected text layer, passing the layer's shadow copy text
 * under current_text with request code 101.
 */
package app.velleren.editor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.axion.textonphotoimage.R;
import com.velleren.activity.EditTextActivity;
import com.velleren.activity.VelleRenEditorActivity;

public class EditShadowTextListener implements View.OnClickListener {
    private final VelleRenEditorActivity activity;

    public EditShadowTextListener(VelleRenEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Acts on whichever layer is currently selected, not on the clicked view; the extra is
        // passed as a CharSequence.
        TextView textView = this.activity.selectedTextLayout.findViewById(R.id.shadowText);
        Intent intent = new Intent(this.activity, EditTextActivity.class);
        intent.putExtra("current_text", textView.getText());
        this.activity.startActivityForResult(intent, 101);
    }
}

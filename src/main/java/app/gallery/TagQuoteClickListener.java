/*
 * Opens the share screen for a tapped tag quote once its image has loaded, passing the adapter's
 * full quote list and the tapped position.
 */
package app.gallery;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Toast;

import com.dorreto.Activity.DorreToShareActivity;

import app.util2.LogUtil;

public class TagQuoteClickListener implements View.OnClickListener {
    public final TagQuotesAdapter adapter;
    public final TagQuotesAdapter.TagViewHolder holder;
    public final int position;

    public TagQuoteClickListener(TagQuotesAdapter adapter, TagQuotesAdapter.TagViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        LogUtil.logInfo("TagQuotes", "Click...");
        // A null drawable or the adapter's colour placeholder means the image has not loaded yet;
        // the tap is refused with a message.
        if (this.holder.image.getDrawable() == null || this.holder.image.getDrawable() instanceof ColorDrawable) {
            Toast.makeText(this.adapter.context, "Image Not Loaded", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent i = new Intent(this.adapter.context, DorreToShareActivity.class);
        // The whole list is passed, not only the six rows at most that the adapter shows, so the
        // share screen receives items beyond them as well.
        i.putExtra("arr", this.adapter.quotes);
        i.putExtra("pos", this.position);
        this.adapter.context.startActivity(i);
    }
}

/*
 * Shows at most six quote images from a possibly longer list, each loaded through Glide with a
 * random colour as both the placeholder and the error image. Tapping a row goes to
 * TagQuoteClickListener, which checks for that colour to tell whether the image has loaded.
 */
package app.gallery;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.dorreto.model.FrameChildCategoryModel;

import app.util2.AppUtils;

import java.util.ArrayList;

public class TagQuotesAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<FrameChildCategoryModel> quotes;

    public class TagViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public TagViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.imgtemplate);
        }
    }

    public TagQuotesAdapter(Context context, ArrayList<FrameChildCategoryModel> arrayList) {
        this.context = context;
        this.quotes = arrayList;
    }

    @Override
    public int getItemCount() {
        // Caps the row count at six: 10 quotes give 6 rows, 4 quotes give 4 and an empty list
        // gives none.
        return this.quotes.size() >= 6 ? 6 : this.quotes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only rebound to the same position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TagViewHolder(LayoutInflater.from(this.context).inflate(R.layout.raw_main_screen_quotes, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        TagViewHolder holder = (TagViewHolder) viewHolder;
        ColorDrawable colorDrawable = AppUtils.getRandomColorDrawable();
        // The placeholder must stay a ColorDrawable, because the click listener treats that type
        // as "not loaded yet".
        Glide.with(this.context).load(this.quotes.get(i).getImg_full_url()).placeholder(colorDrawable).error(colorDrawable).into(holder.image);
        holder.itemView.setOnClickListener(new TagQuoteClickListener(this, holder, i));
    }
}

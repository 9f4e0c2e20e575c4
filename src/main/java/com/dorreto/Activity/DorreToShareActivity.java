/*
 * Pages through a list of quote frames passed in arr, opening at pos, and shares the shown frame's
 * image link as text.
 */
package com.dorreto.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.dorreto.model.FrameChildCategoryModel;

import java.util.ArrayList;

import app.gallery.FrameShareAdapter;
import app.listeners.ShareBackClickListener;

/**
 * A quote frame full screen (extras arr, pos), paging through its category, with share and back.
 */
public class DorreToShareActivity extends AppCompatActivity {
    public ArrayList<FrameChildCategoryModel> frames;
    public LinearLayoutManager layoutManager;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorre_to_share);
        // The extra is cast without a check, so it must hold this model type.
        frames = (ArrayList<FrameChildCategoryModel>) getIntent().getSerializableExtra("arr");
        RecyclerView pager = findViewById(R.id.rvImages);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        // The snap helper settles scrolling on one full page, so the first visible item is the one
        // on screen.
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new FrameShareAdapter(this, frames));
        pager.scrollToPosition(getIntent().getIntExtra("pos", 0));
        findViewById(R.id.ivBack).setOnClickListener(new ShareBackClickListener(this));
        findViewById(R.id.btnShare).setOnClickListener(v -> {
            // findFirstVisibleItemPosition returns -1 when nothing is laid out; max turns that
            // into 0.
            int position = Math.max(0, layoutManager.findFirstVisibleItemPosition());
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // Only the frame's URL is shared, as plain text, not the image file.
            share.putExtra(Intent.EXTRA_TEXT, frames.get(position).getImg_full_url());
            startActivity(Intent.createChooser(share, getString(R.string.share)));
        });
    }
}

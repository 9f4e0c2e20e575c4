/*
 * Pages through the image paths passed in arr_list, starting at the index in id, and deletes the
 * shown one after a confirmation dialog. The page listener and the delete listener are each given
 * the activity, so they share currentPosition, imagePaths and the adapter through its public
 * fields.
 */
package com.dorreto.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.axion.textonphotoimage.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import app.listeners.CreationPageChangeListener;
import app.listeners.DeleteImageClickListener;
import app.listeners.DialogDismissListener;

/**
 * One folder's creations full screen (extras arr_list, id), paging through them, with delete.
 */
public class CreationViewerActivity extends AppCompatActivity {
    public Binding binding;
    public ArrayList<String> imagePaths;
    public int currentPosition;
    public File currentFile;
    public PagerAdapter pagerAdapter;

    /** The views the delete flow reaches. */
    public static final class Binding {
        public ViewPager viewPager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_viewer);
        // Null if the extra is missing, and then getCount would fail on the first layout.
        imagePaths = getIntent().getStringArrayListExtra("arr_list");
        // Defaults to the first image when no id is passed.
        currentPosition = getIntent().getIntExtra("id", 0);
        binding = new Binding();
        binding.viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return imagePaths.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes every page be rebuilt on notifyDataSetChanged, so a deleted
                // image's page disappears.
                return POSITION_NONE;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(CreationViewerActivity.this);
                // Glide loads the file off the main thread and fills the ImageView when it is
                // ready.
                Glide.with(CreationViewerActivity.this).load(imagePaths.get(position)).into(image);
                // The page must be added to the container here; the returned view is what
                // isViewFromObject compares.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
        binding.viewPager.setAdapter(pagerAdapter);
        // Set after the adapter, since the pager has no pages to move to before that.
        binding.viewPager.setCurrentItem(currentPosition);
        binding.viewPager.addOnPageChangeListener(new CreationPageChangeListener(this));
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.ivDeleteImage).setOnClickListener(v -> confirmDelete());
    }

    private void confirmDelete() {
        // Inflated without a parent, since the dialog's setView attaches it.
        View view = LayoutInflater.from(this).inflate(R.layout.drip_warning_dialog, null);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.delete);
        ((TextView) view.findViewById(R.id.txtmsg)).setText(R.string.delete_msg);
        Dialog dialog = new AlertDialog.Builder(this).setView(view).create();
        ((Button) view.findViewById(R.id.btnDripNo)).setOnClickListener(new DialogDismissListener(this, dialog));
        ((Button) view.findViewById(R.id.btnDripYes)).setOnClickListener(new DeleteImageClickListener(this, dialog));
        dialog.show();
    }
}

/*
 * Builds a pager with one MyCreationFragment page per save folder and a custom tab view per page.
 * FOLDER_NAMES and FOLDERS are parallel arrays read with the same index: getItem uses both for the
 * page's arguments, and the tab loop uses the names for the titles. Tabs exist only after
 * setupWithViewPager links the adapter, so the custom views are set after that call. The starting
 * page comes from the isSelectedFrom extra and is 0 when the extra is absent.
 */
package com.dorreto.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.axion.textonphotoimage.R;
import com.dorreto.Fragment.MyCreationFragment;
import com.google.android.material.tabs.TabLayout;

import java.io.File;

import app.listeners.MyCreationBackListener;
import app.listeners.MyCreationPageListener;
import app.listeners.MyCreationTabListener;
import app.util2.AppUtils;

/**
 * My creations: a tab per save folder, each a MyCreationFragment grid of that folder's images.
 * The isSelectedFrom extra picks the tab to open on.
 */
public class MyCreationActivity extends AppCompatActivity {
    /** The three folders whose empty tab starts its feature; cut photos are chosen in the drip screen. */
    public static final String[] FOLDER_NAMES = {AppUtils.dorreToFolderName, AppUtils.belnoRioFolderName, AppUtils.mineBexFolderName};
    /**
     * Must match FOLDER_NAMES in length and order. getCount takes this array's length, and getItem
     * and the tab loop index FOLDER_NAMES with the same position.
     */
    public static final File[] FOLDERS = {AppUtils.dorreToFolder, AppUtils.belnoRioFolder, AppUtils.mineBexFolder};
    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        findViewById(R.id.ivBack).setOnClickListener(new MyCreationBackListener(this));
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page. Neighbouring pages
        // are created but held below the resumed state.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return FOLDERS.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putString("FOLDER_NAME", FOLDER_NAMES[position]);
                args.putString("FOLDER_PATH", FOLDERS[position].getAbsolutePath());
                // IS_FROM_EDIT is false for every page this screen builds.
                args.putBoolean("IS_FROM_EDIT", false);
                MyCreationFragment fragment = new MyCreationFragment();
                fragment.setArguments(args);
                return fragment;
            }
        });
        viewPager.addOnPageChangeListener(new MyCreationPageListener(this));
        tabLayout.setupWithViewPager(viewPager);
        // There is one tab per adapter page, so i stays within FOLDER_NAMES. getTabAt(i) is
        // non-null for each i in this range.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tabView = LayoutInflater.from(this).inflate(R.layout.custom_tab_view, null);
            ((TextView) tabView.findViewById(R.id.tvTabTitle)).setText(FOLDER_NAMES[i]);
            tabLayout.getTabAt(i).setCustomView(tabView);
        }
        tabLayout.addOnTabSelectedListener(new MyCreationTabListener(this));
        // ViewPager clamps an index below 0 or past the last page to the nearest valid page.
        viewPager.setCurrentItem(getIntent().getIntExtra("isSelectedFrom", 0));
    }
}

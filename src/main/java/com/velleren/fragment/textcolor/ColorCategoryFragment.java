/*
 * Hosts a two-page color picker, solid colors and gradients, behind a tab strip with custom tab
 * views. The pager adapter builds each page on demand and hands it the matching selection listener
 * held in this fragment's fields, so those fields have to be set before the pages are created. Tab
 * selection changes and the back button are handled by separate listener classes that receive this
 * fragment.
 */
package com.velleren.fragment.textcolor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.axion.textonphotoimage.R;
import com.google.android.material.tabs.TabLayout;

import app.adapter.ColorAdapter;
import app.adapter.GradientAdapter;
import app.textcolor.listener.ColorCategoryClickListener;
import app.textcolor.listener.TabSelectedListener;

public class ColorCategoryFragment extends Fragment {

    public Activity activity;

    public TabLayout tabLayout;
    public ViewPager viewPager;

    public ColorAdapter.ColorSelectListener textColorListener;
    public GradientAdapter.GradientSelectListener gradientListener;

    public ImageView backButton;

    /**
     * Indexed by page position, so its order must follow getItem: Color for page 0, Gradient for
     * page 1.
     */
    public String[] tabTitles = {"Color", "Gradient"};

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_color_category, container, false);
        backButton = view.findViewById(R.id.ivBack);
        tabLayout = view.findViewById(R.id.tabLayoutColors);
        viewPager = view.findViewById(R.id.viewPagerColor);

        activity = getActivity();
        // The child fragment manager ties the pages to this fragment's lifecycle; with this
        // behavior only the visible page is resumed.
        ColorPagerAdapter adapter = new ColorPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);

        TabSelectedListener tabSelectedListener = new TabSelectedListener(this);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);


        try {
            // Runs after setupWithViewPager so the tabs exist; each gets an inflated view titled
            // from tabTitles, and only the first starts highlighted, matching the pager's initial
            // page.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                View tabView = LayoutInflater.from(activity).inflate(R.layout.custom_tab_view, null);

                TextView title = tabView.findViewById(R.id.tvTabTitle);
                View indicator = tabView.findViewById(R.id.tabIndicator);

                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setCustomView(tabView);

                title.setText(tabTitles[i]);
                if (i == 0) {
                    title.setTextColor(getResources().getColor(R.color.colorPrimary));
                    indicator.setVisibility(View.VISIBLE);
                } else {
                    indicator.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        backButton.setOnClickListener(new ColorCategoryClickListener(this));

        return view;
    }


    public class ColorPagerAdapter extends FragmentPagerAdapter {

        public ColorPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }
        /**
         * Position 0 yields the solid-color page and any other position the gradient page;
         * listeners are copied at creation, so reassigning the fields later does not reach pages
         * already built.
         */
        @Override
        public Fragment getItem(int position) {

            if (position==0){
                TextColorFragment textColorFragment = new TextColorFragment();
                textColorFragment.listener = textColorListener;
                return textColorFragment;
            }else {
                GradientTextColorFragment textColorFragment = new GradientTextColorFragment();
                textColorFragment.listener = gradientListener;
                return textColorFragment;
            }
        }

        /**
         * Fixed at two to match tabTitles.
         */
        @Override
        public int getCount() {
            return 2;
        }
    }

}

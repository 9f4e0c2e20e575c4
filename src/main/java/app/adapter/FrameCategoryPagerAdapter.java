/*
 * Builds one PhotoOverlayDataFragment page per frame category, passing the category id as a string
 * and its name in the arguments bundle, and uses the name as the tab title.
 */
package app.adapter;

import android.os.Bundle;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velleren.fragment.overlay.PhotoOverlayDataFragment;
import com.dorreto.model.FrameCategory;

import java.util.ArrayList;

public class FrameCategoryPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<FrameCategory> frames;

    public FrameCategoryPagerAdapter(FragmentManager fragmentManager, int i, ArrayList<FrameCategory> arrayList) {
        // The int is the FragmentPagerAdapter behavior flag, passed through unchanged.
        super(fragmentManager, i);
        this.frames = arrayList;
    }

    @Override
    public int getCount() {
        return this.frames.size();
    }

    @Override
    public Fragment getItem(int i) {
        String catId = String.valueOf(this.frames.get(i).getId());
        String catName = this.frames.get(i).getCat_Name();
        PhotoOverlayDataFragment photoOverlayDataFragment = new PhotoOverlayDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CAT_ID", catId);
        bundle.putString("CAT_NAME", catName);
        // The static defaultTag ends up holding the name of whichever page was created last, since
        // the pager creates pages as it needs them.
        PhotoOverlayDataFragment.defaultTag = catName;
        photoOverlayDataFragment.setArguments(bundle);
        return photoOverlayDataFragment;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return this.frames.get(i).getCat_Name();
    }
}

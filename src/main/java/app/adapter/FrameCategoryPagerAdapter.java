package app.adapter;

import android.os.Bundle;

import c.n.b.e0;
import c.n.b.l;
import c.n.b.z;

import com.velleren.fragment.overlay.PhotoOverlayDataFragment;
import com.dorreto.model.FrameCategory;

import java.util.ArrayList;

/**
 * Pager adapter with one PhotoOverlayDataFragment page per frame category. Page titles are the
 * category names.
 */
public class FrameCategoryPagerAdapter extends e0 {
    public ArrayList<FrameCategory> frames;

    public FrameCategoryPagerAdapter(z fragmentManager, int i, ArrayList<FrameCategory> arrayList) {
        super(fragmentManager, i);
        this.frames = arrayList;
    }

    @Override
    public int d() {
        return this.frames.size();
    }

    @Override
    public l o(int i) {
        // The category id is passed as a string under "CAT_ID".
        String valueOf = String.valueOf(this.frames.get(i).getId());
        String catName = this.frames.get(i).getCat_Name();
        PhotoOverlayDataFragment photoOverlayDataFragment = new PhotoOverlayDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CAT_ID", valueOf);
        bundle.putString("CAT_NAME", catName);
        // A static field shared by every page. It keeps the name of the page created most
        // recently, which may not be the visible one.
        PhotoOverlayDataFragment.defaultTag = catName;
        photoOverlayDataFragment.K0(bundle);
        return photoOverlayDataFragment;
    }

    @Override
    public CharSequence f(int i) {
        return this.frames.get(i).getCat_Name();
    }
}

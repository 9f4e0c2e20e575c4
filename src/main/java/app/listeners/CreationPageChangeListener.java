/*
 * Keeps the creation viewer's currentPosition in step with the page the ViewPager selects, so the
 * delete handler acts on the image shown; scroll callbacks do nothing.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.dorreto.Activity.CreationViewerActivity;

public class CreationPageChangeListener implements ViewPager.OnPageChangeListener {
    public final CreationViewerActivity activity;

    public CreationPageChangeListener(CreationViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.activity.currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

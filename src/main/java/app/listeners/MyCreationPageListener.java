/*
 * Implements every page-change callback as a no-op, so attaching it to the creations pager changes
 * no state when pages scroll or are selected.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.dorreto.Activity.MyCreationActivity;

public class MyCreationPageListener implements ViewPager.OnPageChangeListener {
    public MyCreationPageListener(MyCreationActivity activity) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

/*
 * A ViewPager that adds only the constructor used when it is inflated from layout XML.
 */
package com.dorreto.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The editor's pager of overlay categories.
 */
public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

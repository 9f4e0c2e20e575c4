/* Small replacement for Zomato's photo filters (not served by any registry here): the filter list. */
package com.zomato.photofilters;

import android.content.Context;
import com.zomato.photofilters.imageprocessors.Filter;
import java.util.ArrayList;
import java.util.List;

public final class FilterPack {
    private FilterPack() {
    }

    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        // Row 0 is the unchanged photo: the editor shows the original for it.
        filters.add(new Filter("Original", null));
        // These names and matrices are this stub's own, not the library's filters.
        filters.add(new Filter("Mono", new float[]{
                0.299f, 0.587f, 0.114f, 0, 0.299f, 0.587f, 0.114f, 0, 0.299f, 0.587f, 0.114f, 0}));
        filters.add(new Filter("Sepia", new float[]{
                0.393f, 0.769f, 0.189f, 0, 0.349f, 0.686f, 0.168f, 0, 0.272f, 0.534f, 0.131f, 0}));
        filters.add(new Filter("Invert", new float[]{
                -1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255}));
        filters.add(new Filter("Warm", new float[]{
                1.1f, 0, 0, 20, 0, 1, 0, 5, 0, 0, 0.85f, 0}));
        filters.add(new Filter("Cool", new float[]{
                0.85f, 0, 0, 0, 0, 1, 0, 5, 0, 0, 1.1f, 20}));
        filters.add(new Filter("Contrast", new float[]{
                1.4f, 0, 0, -51, 0, 1.4f, 0, -51, 0, 0, 1.4f, -51}));
        return filters;
    }
}

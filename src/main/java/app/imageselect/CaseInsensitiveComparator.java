/*
 * Raw Comparator that orders String values ignoring case; its constructor argument is accepted and
 * not kept.
 */
package app.imageselect;

import com.peltania.activity.ImageSelectionActivity;

import java.util.Comparator;

public class CaseInsensitiveComparator implements Comparator {
    public CaseInsensitiveComparator(ImageSelectionActivity.RefreshImagesTask loader) {
    }

    public int compare(Object left, Object right) {
        String first = (String) left;
        String second = (String) right;
        // A null on either side counts as equal and gives 0 instead of throwing; e.g. compare("b",
        // null) returns 0.
        if (first == null || second == null) {
            return 0;
        }
        try {
            return first.compareToIgnoreCase(second);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}

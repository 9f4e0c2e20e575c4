/*
 * Holds one shared empty list of strings, wrapped as unmodifiable, so any attempt to change it
 * throws UnsupportedOperationException.
 */
package app.cache.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListConstants {
    public final static List<String> EMPTY_LIST;

    static {
        EMPTY_LIST = Collections.unmodifiableList(new ArrayList<>());
    }
}

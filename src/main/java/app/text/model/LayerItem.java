package app.text.model;

import android.view.View;

/**
 * Plain mutable holder. All fields are public and start as null or false.
 */
public class LayerItem {
    /** "TEXT" or "IMAGE". */
    public String type;
    /** Equal to the tag of the layer's view in the editor. */
    public String tag;
    public String imagePath;
    public boolean locked;
    public View view;
    public String text;
    public String fontName;
    public boolean selected;
    public String styleName;
    public String colorHex;
}

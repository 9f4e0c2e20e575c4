package app.text.model;

import android.view.View;

/**
 * Plain mutable holder. All fields are public and start as null or false.
 */
public class LayerItem {
    public View view;
    public String text;
    public String fontName;
    public boolean selected;
    public String styleName;
    public String colorHex;
}

/*
 * Keeps only the root RelativeLayout. The five image and layout views passed to the constructor
 * are discarded.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class SimpleBinding {
    public final RelativeLayout root;

    public SimpleBinding(RelativeLayout root, ImageView adBtnImage, ImageView btnMake, ImageView ivArrow, ImageView ivArrowBtn, LinearLayout ll_MyWork) {
        this.root = root;
    }
}

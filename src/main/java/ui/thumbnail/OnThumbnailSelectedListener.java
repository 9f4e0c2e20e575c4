package ui.thumbnail;

/**
 * Called with the chosen item's effect and its adapter position.
 */
public interface OnThumbnailSelectedListener {
    void onThumbnailSelected(d.u.a.b.a effect, int position);
}

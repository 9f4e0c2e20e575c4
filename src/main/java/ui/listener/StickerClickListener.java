/*
 * Click handler that shows StickerFragment's progress bar and then calls loadStickers, with no
 * network check, unlike the other listeners here.
 */
package ui.listener;

import android.view.View;

import com.dorreto.Fragment.StickerFragment;

public class StickerClickListener implements View.OnClickListener {
    public final StickerFragment fragment;


    @Override
    public void onClick(View view) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.loadStickers();
    }


    public StickerClickListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }
}

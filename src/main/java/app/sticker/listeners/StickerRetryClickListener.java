/*
 * Retries loading the sticker categories on click by calling the fragment's fetchCategories with
 * true.
 */
package app.sticker.listeners;

import android.view.View;

import com.velleren.fragment.stickers.StickerCategoryFragment;

public class StickerRetryClickListener implements View.OnClickListener
{
    public final StickerCategoryFragment fragment;

    public StickerRetryClickListener(StickerCategoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.fetchCategories(true);
    }
}

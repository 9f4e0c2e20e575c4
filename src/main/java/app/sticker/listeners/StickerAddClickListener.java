/*
 * Opens ImageSelectionActivity to pick one image for a sticker, after calling
 * MyApplication.instance.reset() and setting AppUtils.lastPath. The result returns to the
 * fragment's activity under request code 1001.
 */
package app.sticker.listeners;

import android.content.Intent;
import android.view.View;

import com.peltania.activity.ImageSelectionActivity;
import com.velleren.fragment.stickers.StickerCategoryFragment;
import com.dorreto.Activity.MyApplication;

import app.util2.AppUtils;

public class StickerAddClickListener implements View.OnClickListener
{
    public final StickerCategoryFragment fragment;

    public StickerAddClickListener(StickerCategoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        MyApplication.instance.reset();
        Intent intent = new Intent(this.fragment.activity, ImageSelectionActivity.class);
        AppUtils.lastPath = "TEXT_ON_PHOTO";
        intent.putExtra("NoOfImages", 1);
        intent.putExtra("isFrom", "frameEditor");
        // The activity, not the fragment, starts the request, so the activity's onActivityResult
        // receives code 1001.
        this.fragment.activity.startActivityForResult(intent, 1001);
    }
}

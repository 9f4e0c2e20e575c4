/*
 * Opens the creation viewer for a tapped gallery row, possibly after an interstitial ad. The
 * position is stored on the adapter first, because when an ad is shown the adapter's
 * interstitialCallback opens the viewer later from that stored value.
 */
package app.gallery;

import android.view.View;

import com.dorreto.Activity.MyApplication;

import ads.interstitial.AdManager;

public class ItemClickListener implements View.OnClickListener {
    public final MyCreationAdapter adapter;
    public final int position;

    public ItemClickListener(MyCreationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.clickedPosition = this.position;
        MyApplication.pendingCount++;
        // The checks run in order. A remote config value of "0" or disabled ads open the viewer at
        // once. Otherwise an existing interstitial is shown with the adapter's callback
        // registered, and with no interstitial the viewer opens directly.
        if (MyApplication.instance.getConfigString("remote_my_creation_activity_inter_ad_on_off").equals("0")) {
            MyCreationAdapter.openViewer(this.adapter, this.adapter.clickedPosition);
        } else if (!AdManager.isAdEnabled()) {
            MyCreationAdapter.openViewer(this.adapter, this.adapter.clickedPosition);
        } else if (MyApplication.instance.forwardInterAd != null) {
            MyApplication.instance.forwardInterAd.setActivity(this.adapter.activity);
            MyApplication.adManager = this.adapter.interstitialCallback;
            MyApplication.instance.forwardInterAd.showInterstitial();
        } else {
            MyCreationAdapter.openViewer(this.adapter, this.adapter.clickedPosition);
        }
    }
}

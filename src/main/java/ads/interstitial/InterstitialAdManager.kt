/*
 * Loads and shows full-screen interstitial ads from two SDKs, the Google Mobile Ads interstitial
 * and the Facebook interstitial, and uses a mode code read through readAdSetting to choose between
 * them and fall back from one to the other. configure stores the config keys and preloads one
 * network. The load methods keep ready ads in companion fields that every instance shares. The
 * show methods put up a loading dialog for 1500 ms and then display whichever cached ad the mode
 * prefers. Load, error and close callbacks report back through MyApplication.adManager (show,
 * dismiss, load) and can ask MyApplication to rebuild its forward or backward ad.
 */
package ads.interstitial

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.axion.textonphotoimage.R
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.github.loadingview.LoadingView
import com.dorreto.Activity.MyApplication
import app.util.Utils
import com.google.android.gms.ads.AdError as AdmobAdError
import com.google.android.gms.ads.interstitial.InterstitialAd as AdmobInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback as AdmobLoadCallback
import com.google.android.gms.ads.FullScreenContentCallback as AdmobFullScreenCallback
import com.google.android.gms.ads.LoadAdError as AdmobLoadAdError

/**
 * Holds the activity used for dialogs, SDK loads and SharedPreferences. Every callback reads this
 * field at the moment it fires, so setActivity also changes the activity that pending callbacks
 * will use.
 */
class InterstitialAdManager constructor(@JvmField var activity: Activity) {

    /**
     * Full-screen, transparent, non-cancelable dialog shown during the 1500 ms before an ad
     * appears. It is null when the activity was finishing at the last show call.
     */
    @JvmField var loadingDialog: Dialog? = null
    private var loadingView: LoadingView? = null
    /**
     * Replaced on each loadFbInterstitial call and handed to the Facebook load config as that
     * load's only listener.
     */
    var fbAdListener: InterstitialAdListener? = null

    /**
     * These fields are shared by all instances, so an ad loaded through one manager can be shown
     * by another. isMobLoading blocks a second AdMob request while one is pending, and
     * showAttempts goes up once per show call.
     */
    companion object {
        @JvmField var mobInterstitialAd: AdmobInterstitialAd? = null
        @JvmField var fbInterstitialAd: InterstitialAd? = null
        var showAttempts = 0
        var isMobLoading = false
    }

    /**
     * Mode codes compared with the value stored under the adOnOff key. "2" and "4" both prefer
     * Facebook when loading and showing. Only "4" falls back to an AdMob load after a Facebook
     * error and refreshes MyApplication's forward ad after a close.
     */
    @JvmField val adDisabledValue = "0"
    private val admobValue = "1"
    @JvmField val fbValue = "2"
    private val bothValue = "3"
    private val admobFbValue = "4"


    /**
     * These hold config key names, not ad ids. Every use passes them through readAdSetting to get
     * the mode or unit id. configure sets them, so it must run before any load or show call.
     */
    @JvmField var adOnOff = ""
    private var admobInterId = ""
    private var fbInterId = ""

    /**
     * Prefers the live config value and mirrors it into the "custom_ads" preferences. When the
     * config value is empty, it falls back to the last mirrored value. Example: the config returns
     * "" and the preferences hold "2", so the method returns "2". If the config returns "1", that
     * is stored and returned.
     */
    fun readAdSetting(key: String): String {
        var retrieveValue = MyApplication.instance!!.getConfigString(key)
        Utils.print("$key key from firebase value $retrieveValue")
        // Any SharedPreferences failure is swallowed, and the method returns whatever value it had
        // read up to that point.
        try {
            val sp = activity.getSharedPreferences("custom_ads", Context.MODE_PRIVATE)
            if (retrieveValue.isEmpty()) {
                retrieveValue = "${sp.getString(key, "")}"
                Utils.print("$key key from pref value $retrieveValue")
            } else {
                sp.edit().putString(key, retrieveValue).apply()
            }
        } catch (e: Exception) {
        }
        return retrieveValue
    }

    /**
     * Requests an AdMob interstitial for the unit id stored under admobInterId. With showWhenReady
     * set, a successful load tells the app-level manager to show it, and a failure may fall back
     * to another ad source depending on the mode.
     */
    fun loadAdmobInterstitial(showWhenReady: Boolean) {
        val interId = "${readAdSetting(admobInterId)}"
        // A new request starts only when no ad is cached and no load is pending. In any other
        // case, control falls through to the else branch.
        if (mobInterstitialAd == null && !isMobLoading) {
            isMobLoading = true
            val adRequest = AdManager().buildAdRequest()
            AdmobInterstitialAd.load(activity, interId, adRequest, object : AdmobLoadCallback() {
                override fun onAdFailedToLoad(adError: AdmobLoadAdError) { // Handle the error.
                    MyApplication.instance!!.logEvent("mob_int_failed_to_load", Bundle())
                    Log.d("TagTestMob", "onAdFailedToLoad")
                    Utils.print(adError.message)
                    mobInterstitialAd = null
                    isMobLoading = false
                    // Fallback by mode. "4" and "1" make MyApplication rebuild its forward or
                    // backward ad, and "3" tries the Facebook ad without showing it. Only the
                    // remaining modes reach the dismiss when showWhenReady is set.
                    val keyValue = readAdSetting(adOnOff)
                    if (keyValue == admobFbValue) {
                        MyApplication.instance!!.forwardInterAd = null
                        MyApplication.instance!!.loadForwardAd(activity)
                    } else if (keyValue == admobValue) {
                        MyApplication.instance!!.backwardInterAd = null
                        MyApplication.instance!!.loadBackwardAd(activity)
                    } else if (keyValue == bothValue) {
                        val fbId = "${readAdSetting(fbInterId)}"
                        Log.d("TagTestMob", "Load Fb")
                        if (fbId.isNotEmpty()) {
                            loadFbInterstitial(false)
                        }
                    } else if (showWhenReady) {
                        MyApplication.adManager?.dismiss()
                    }
                }

                // Caches the ad for the show methods. With showWhenReady set, the app-level
                // manager is told to show it at once.
                override fun onAdLoaded(interstitialAd: AdmobInterstitialAd) {
                    mobInterstitialAd = interstitialAd
                    MyApplication.instance!!.logEvent("mob_int_ad_loaded", Bundle())
                    Log.d("TagTestMob", "onAdLoaded")
                    Log.d("TagInterstialCommon", "Mob Interstial Loaded->")
                    isMobLoading = false
                    Utils.print("onAdLoaded $adOnOff")
                    if (showWhenReady) {
                        MyApplication.adManager?.show()
                    }
                }
            })
        } else if (showWhenReady) {
            // Reached when an ad is already cached or a load is in flight. No new request is made,
            // and showWhenReady hands over to show straight away.
            MyApplication.adManager?.show()
        }
    }

    /**
     * Builds a fresh Facebook interstitial for the id stored under fbInterId and attaches a
     * listener. The listener caches the ad, can show it, handles a close, and on error may fall
     * back to AdMob.
     */
    fun loadFbInterstitial(showWhenReady: Boolean) {
        val interId = "${readAdSetting(fbInterId)}"
//        0 = disabled
//        1 = admob
//        2 = facebook
//        3 = both facebook & admob

        if (fbInterstitialAd != null) {
            // Any earlier Facebook ad is destroyed first, so the shared field holds one instance
            // at a time.
            fbInterstitialAd!!.destroy()
            fbInterstitialAd = null
        }
        fbInterstitialAd = InterstitialAd(activity, interId)
        fbAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) { // Interstitial ad displayed callback
                MyApplication.instance!!.logEvent("fb_int_ad_display", Bundle())
                Log.d(
                        "TagInterstialFb",
                        if (MyApplication.adManager == null)
                            "onInterstitialDisplayed MyApplication.customListener->null" else "onInterstitialDisplayed MyApplication.customListener->not null"
                )
                Log.d("TagInterstialFb", "onInterstitialDisplayed->")
            }

            // Resets MyApplication.pendingCount. When an app-level manager exists, it asks that
            // manager to load again and releases the shown ad, so the next show call does not find
            // the used ad.
            override fun onInterstitialDismissed(ad: Ad) { // Interstitial dismissed callback
                MyApplication.instance!!.logEvent("fb_int_ad_close", Bundle())

                Log.d("TagInterstialFb", "onInterstitialDismissed->")
                MyApplication.pendingCount = 0
                Log.d("TagInterstialFb", "clickBackPress->false")

                if (MyApplication.adManager != null) {
                    Log.d("TagInterstialFb", "onAdDismissed->")
                    MyApplication.adManager!!.load()
                    fbInterstitialAd!!.destroy()
                    fbInterstitialAd = null
                }
                val keyValue = readAdSetting(adOnOff)
                // Only mode "4" rebuilds MyApplication's forward ad after a Facebook close.
                if (keyValue == admobFbValue) {
                    MyApplication.instance!!.forwardInterAd = null
                    MyApplication.instance!!.loadForwardAd(activity)
                }
            }

            // In mode "4", a Facebook failure starts an AdMob load that will not show itself. In
            // other modes, the caller is dismissed if it was waiting to show.
            override fun onError(ad: Ad, adError: AdError) { // Ad error callback
                MyApplication.instance!!.logEvent("fb_int_failed_to_load", Bundle())
                Log.d("TagInterstialFb", "onError->" + adError.errorMessage)
                // Resetting isMobLoading here lets the loadAdmobInterstitial call below start a
                // request even if the flag was still set.
                isMobLoading = false
                if (readAdSetting(adOnOff) == admobFbValue) {
                    val admobId = "${readAdSetting(admobInterId)}"
                    if (admobId.isNotEmpty()) {
                        loadAdmobInterstitial(false)
                    }
                } else if (showWhenReady)
                    MyApplication.adManager?.dismiss()
            }

            override fun onAdLoaded(ad: Ad) { // Interstitial ad is loaded and ready to be displayed
                MyApplication.instance!!.logEvent("fb_int_ad_loaded", Bundle())
                Log.d("TagInterstialCommon", "FB Interstial Loaded->")

                Log.d(
                        "TagInterstialFb",
                        if (MyApplication.adManager == null)
                            "onAdLoaded MyApplication.customListener->null" else "onAdLoaded MyApplication.customListener->not null"
                )
                Log.d("TagInterstialFb", "onAdLoaded->")
                // The loaded ad is stored in the shared field that the show methods check with
                // isAdLoaded.
                fbInterstitialAd = ad as InterstitialAd
                isMobLoading = false
                Utils.print("onAdLoaded $adOnOff")
                if (showWhenReady)
                    MyApplication.adManager?.show()
            }

            override fun onAdClicked(ad: Ad) { // Ad clicked callback
                Log.d("TagInterstialFb", "onAdClicked->")
            }

            override fun onLoggingImpression(ad: Ad) { // Ad impression logged callback
            }
        }
        // Starts the load. Results arrive only through fbAdListener.
        fbInterstitialAd!!.loadAd(fbInterstitialAd!!.buildLoadAdConfig().withAdListener(fbAdListener).build())
    }

    /**
     * Records the three config keys, then preloads one network without showing it. It returns
     * early when ads are switched off remotely or the mode is "0".
     */
    fun configure(ad_on_off: String, admob_inter_id: String, fb_inter_id: String) {
        this.admobInterId = admob_inter_id
        this.fbInterId = fb_inter_id
        this.adOnOff = ad_on_off

        // The remote switch is checked before the mode. An empty or "0" remote_ad_on_off value
        // skips preloading whatever the mode says.
        if (isAdDisabled()) {
            return
        }

        val keyValue = readAdSetting(adOnOff)
        if (keyValue == adDisabledValue) {
            return
        }
        // Modes "2" and "4" preload Facebook. Every other mode, including "1", "3" and unknown
        // values, preloads AdMob. Example: mode "3" with an empty AdMob id loads nothing here.
        if (keyValue == fbValue || keyValue == admobFbValue) {
            val interId = readAdSetting(fb_inter_id)
            if (interId.isNotEmpty()) {
                loadFbInterstitial(false)
            }
        } else {
            val interId = readAdSetting(admob_inter_id)
            if (interId.isNotEmpty()) {
                loadAdmobInterstitial(false)
            }
        }
    }

    /**
     * Shows the cached AdMob ad after the loading delay, or dismisses the app-level manager when
     * ads are off or no ad is ready.
     */
    fun showAdmobInterstitial() {
        // The loading dialog is built only for a live activity. A finishing activity gets
        // loadingDialog = null, and every later step checks for that before touching the dialog.
        // A dialog still shown by an earlier call is dismissed before the field is replaced.
        loadingDialog?.dismiss()
        if (!activity.isFinishing) {
            loadingDialog = Dialog(activity)
            loadingDialog!!.setContentView(R.layout.dialog_ad_showing)
            loadingDialog!!.window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            loadingDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            loadingDialog!!.setCancelable(false)

            val rlAdLoadingDialog: RelativeLayout =
                    loadingDialog!!.findViewById<RelativeLayout>(R.id.rlAdLoadingDialog)!!
            loadingView = loadingDialog!!.findViewById(R.id.loadingView)
        } else {
            loadingDialog = null
        }

        showAttempts++
        val keyValue = readAdSetting(adOnOff)
        // Unlike showInterstitial, this path ignores any Facebook ad. It rebuilds MyApplication's
        // backward ad whenever the AdMob ad is missing or throws.
        if (keyValue == adDisabledValue) {
            MyApplication.adManager?.dismiss()
        } else if (mobInterstitialAd != null) {
            if (loadingDialog != null) {
                loadingDialog!!.show()
                loadingView!!.start()
            }
            // The dialog stays up for 1500 ms before the ad. The runnable reads loadingDialog only
            // when it runs, so if a later show call has replaced the field, the runnable dismisses
            // that newer dialog.
            Handler(Looper.getMainLooper()).postDelayed({
                if (loadingDialog != null) {
                    loadingView!!.stop()
                    loadingDialog!!.dismiss()
                }

                try {
                    mobInterstitialAd!!.show(activity)

                } catch (e: Exception) {
                    // A show that throws is handled like a missing ad. This happens only when an
                    // app-level manager exists.
                    if (MyApplication.adManager != null) {
                        MyApplication.instance!!.backwardInterAd = null
                        MyApplication.instance!!.loadBackwardAd(activity)
                        MyApplication.adManager!!.dismiss()
                    }
                }
            }, 1500)
        } else if (MyApplication.adManager != null) {
            MyApplication.instance!!.backwardInterAd = null
            MyApplication.instance!!.loadBackwardAd(activity)
            MyApplication.adManager!!.dismiss()
            Utils.print("The interstitial ad wasn't ready yet.")
        }
    }

    /**
     * Mode-aware show. It picks a cached ad in the order the mode prefers, waits 1500 ms behind
     * the loading dialog, then displays it. With no usable ad, it dismisses the app-level manager.
     */
    fun showInterstitial() {
        // Same dialog setup as showAdmobInterstitial: any earlier dialog is dismissed, and no
        // dialog is built for a finishing activity.
        loadingDialog?.dismiss()
        if (!activity.isFinishing) {
            loadingDialog = Dialog(activity)
            loadingDialog!!.setContentView(R.layout.dialog_ad_showing)
            loadingDialog!!.window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            loadingDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            loadingDialog!!.setCancelable(false)

            val rlAdLoadingDialog: RelativeLayout =
                    loadingDialog!!.findViewById<RelativeLayout>(R.id.rlAdLoadingDialog)!!
            loadingView = loadingDialog!!.findViewById(R.id.loadingView)
        } else {
            loadingDialog = null
        }

        showAttempts++
        val keyValue = readAdSetting(adOnOff)
        if (keyValue == adDisabledValue) {
            MyApplication.adManager?.dismiss()
        } else if (keyValue == fbValue || keyValue == admobFbValue) {
            if (fbInterstitialAd != null && fbInterstitialAd!!.isAdLoaded) {
                if (loadingDialog != null) {
                    loadingDialog!!.show()
                    loadingView!!.start()
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    if (loadingDialog != null) {
                        loadingView!!.stop()
                        loadingDialog!!.dismiss()
                    }
                    fbInterstitialAd!!.show()
                }, 1500)

            } else if (mobInterstitialAd != null) {
                if (loadingDialog != null) {
                    loadingDialog!!.show()
                    loadingView!!.start()
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    if (loadingDialog != null) {
                        loadingView!!.stop()
                        loadingDialog!!.dismiss()
                    }

                    try {
                        mobInterstitialAd!!.show(activity)

                    } catch (e: Exception) {
                        if (MyApplication.adManager != null) {
                            // In this Facebook-first branch, an AdMob show that throws rebuilds
                            // the forward ad. The AdMob-first branch below rebuilds the backward
                            // ad instead.
                            MyApplication.instance!!.forwardInterAd = null
                            MyApplication.instance!!.loadForwardAd(activity)
                            MyApplication.adManager!!.dismiss()

                        }
                    }

                }, 1500)


            } else if (MyApplication.adManager != null) {
                MyApplication.adManager!!.dismiss()
                Utils.print("The interstitial ad wasn't ready yet.")

            }
        } else {
            // AdMob-first order for every other mode, such as "1", "3" or an unknown value: a
            // cached AdMob ad, then a loaded Facebook ad, then dismiss.
            if (mobInterstitialAd != null) {
                if (loadingDialog != null) {
                    loadingDialog!!.show()
                    loadingView!!.start()
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    if (loadingDialog != null) {
                        loadingView!!.stop()
                        loadingDialog!!.dismiss()
                    }
                    try {
                        mobInterstitialAd!!.show(activity)

                    } catch (e: Exception) {
                        if (MyApplication.adManager != null) {
                            MyApplication.instance!!.backwardInterAd = null
                            MyApplication.instance!!.loadBackwardAd(activity)
                            MyApplication.adManager!!.dismiss()

                        }
                    }

                }, 1500)
            } else if (fbInterstitialAd != null && fbInterstitialAd!!.isAdLoaded) {
                if (loadingDialog != null) {
                    loadingDialog!!.show()
                    loadingView!!.start()
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    if (loadingDialog != null) {
                        loadingView!!.stop()
                        loadingDialog!!.dismiss()
                    }
                    fbInterstitialAd!!.show()
                }, 1500)

            } else if (MyApplication.adManager != null) {
                MyApplication.adManager!!.dismiss()
                Utils.print("The interstitial ad wasn't ready yet.")

            }
        }
    }


    /**
     * Later dialogs, loads and preference reads use the new activity, and so do callbacks that
     * have not fired yet.
     */
    fun setActivity(mActivity: Activity) {
        activity = mActivity
    }

    /**
     * Reads remote_ad_on_off. Ads count as disabled when the value is blank after trimming
     * whitespace and control characters, or is exactly "0". Example: " 0" is not blank and the
     * comparison uses the untrimmed value, so it counts as enabled.
     */
    fun isAdDisabled(): Boolean {
        val remoteAdOnOff = "remote_ad_on_off"
        val valueReceived = "${readAdSetting(remoteAdOnOff)}"

        return valueReceived.trim { it <= ' ' }.isEmpty() || valueReceived == "0"
    }

    /**
     * Precondition: mobInterstitialAd must be non-null, so this runs only after a successful AdMob
     * load. The callbacks handle closing, failing to show and display of that ad.
     */
    fun setAdmobShowCallbacks(showWhenReady: Boolean) {
        mobInterstitialAd!!.setFullScreenContentCallback(object : AdmobFullScreenCallback() {
            // On close, resets pendingCount and asks the app-level manager to load again. It then
            // refreshes MyApplication's forward ad for mode "4" or its backward ad for mode "1".
            override fun onAdDismissedFullScreenContent() { // Called when fullscreen content is dismissed.
                MyApplication.instance!!.logEvent("mob_int_ad_close", Bundle())
                Utils.print("The ad was dismissed.")
                MyApplication.pendingCount = 0
                if (MyApplication.adManager != null) {
                    MyApplication.adManager!!.load()
                }
                // With showWhenReady false, configure runs again with the stored keys to preload
                // the next ad for the current mode.
                if (!showWhenReady) {
                    configure(adOnOff, admobInterId, fbInterId)
                }
                val keyValue = readAdSetting(adOnOff)
                if (keyValue == admobFbValue) {
                    MyApplication.instance!!.forwardInterAd = null
                    MyApplication.instance!!.loadForwardAd(activity)
                } else if (keyValue == admobValue) {
                    MyApplication.instance!!.backwardInterAd = null
                    MyApplication.instance!!.loadBackwardAd(activity)
                }
            }

            // A failed show rebuilds the same mode-dependent ad as a close does, then dismisses
            // the app-level manager so the caller is not left waiting.
            override fun onAdFailedToShowFullScreenContent(adError: AdmobAdError) { // Called when fullscreen content failed to show.
                val keyValue = readAdSetting(adOnOff)
                if (keyValue == admobFbValue) {
                    MyApplication.instance!!.forwardInterAd = null
                    MyApplication.instance!!.loadForwardAd(activity)
                } else if (keyValue == admobValue) {
                    MyApplication.instance!!.backwardInterAd = null
                    MyApplication.instance!!.loadBackwardAd(activity)
                }
                Utils.print("The ad failed to show.")
                if (MyApplication.adManager != null) {
                    MyApplication.adManager!!.dismiss()
                }
            }

            override fun onAdShowedFullScreenContent() { // Called when fullscreen content is shown.
                MyApplication.instance!!.logEvent("mob_int_ad_display", Bundle())
                // Clearing the field at display means the next loadAdmobInterstitial call sees
                // null and requests a fresh ad.
                mobInterstitialAd = null
                Utils.print("The ad was shown.$adOnOff")
            }
        })
    }
}

/*
 * Shows one ad slot whose type (AdMob or Facebook, banner or native) is chosen at runtime from a
 * remote config value read through getRemoteValue. Callers run setup first: it stores the config
 * keys, may size the slot with a padded border and a loading label, then calls one load method.
 * Each load method looks up its ad unit id the same way, and when the ad loads, the ad view
 * replaces the loading label. Types 5 and 6 fall back to the other network's banner if the first
 * one fails. Native ads are kept in companion fields shared by every instance, so once one is
 * stored there, later load calls render that same object through the populate methods and make no
 * new request.
 */
package com.calvaLia

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.os.RemoteException
import android.view.View
import com.axion.textonphotoimage.R
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.dorreto.Activity.MyApplication
import ads.interstitial.AdManager
import ads.interstitial.BannerAdListener
import ads.interstitial.BannerHolder
import ads.interstitial.EmptyVideoLifecycleCallbacks
import ads.interstitial.NativeBannerAdListener
import com.google.android.gms.ads.AdListener as AdmobAdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize as AdmobAdSize
import com.google.android.gms.ads.AdView as AdmobAdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd as AdmobNativeAd
import java.util.Objects

/**
 * A FrameLayout whose children are swapped at runtime: first an optional loading label, then
 * whichever ad view arrives.
 */
@Suppress("UNCHECKED_CAST", "VisibleForTests")
class CustomBanner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * State shared by all instances; adWidth is a width in dp and, once nonzero, is never
     * recomputed.
     */
    companion  object{
        @JvmField var fbNativeAd: NativeAd? = null
        @JvmField var admobNativeAd: AdmobNativeAd? = null
        var adWidth: Int = 0
    }


    lateinit var activity: Activity
    init {
        // The cast throws ClassCastException if the view is built with a context that is not an
        // Activity; setup later overwrites this value with its own argument.
        this.activity = context as Activity
    }

    /**
     * These fields hold config keys, not values; the values are read through getRemoteValue each
     * time they are needed, including inside the failure callbacks.
     */
    @JvmField var bannerTypeKey: String? = null
    private var admobBannerKey: String? = null
    private var admobNativeKey: String? = null
    private var fbBannerKey: String? = null
    private var fbNativeKey: String? = null
    /**
     * Stays null unless setup's border branch runs, in which case the native loaders add no
     * loading label to their frame.
     */
    var textView: TextView? = null


    /**
     * Must run before any load method, because the loaders dereference the key fields with !!. The
     * sizing work sits in a try block, so a failure there only prints a stack trace, and the
     * dispatch to a loader still runs.
     */
    fun setup(
        activity: Activity,
        bannerTypeKey: String?,
        admobBannerKey: String?,
        admobNativeKey: String?,
        fbBannerKey: String?,
        fbNativeKey: String?
    ) {

        this.activity = activity
        this.bannerTypeKey = bannerTypeKey
        this.admobBannerKey = admobBannerKey
        this.admobNativeKey = admobNativeKey
        this.fbBannerKey = fbBannerKey
        this.fbNativeKey = fbNativeKey


        // Nothing happens while ads are turned off. bannerTypeKey must be non-null here, or the !!
        // throws before any view is touched.
        if (!this.isAdDisabled()) {
            val bannerType = this.getRemoteValue(this.bannerTypeKey!!)
            val borderConfig: String = "" + getRemoteValue("remote_show_banner_border")
            // The border and sizing are applied only when the type is not "0" and the border
            // config is neither empty nor "0".
            if (!bannerType.equals("0") && (borderConfig + "").isNotEmpty() && !borderConfig.equals(
                    "0"
                )
            ) {
                try {
                    val dpConfig: String = "" + getRemoteValue("remote_show_banner_dp_size")
                    // For example, a dp config of "3" gives 3dp of padding on every side and
                    // dpSize 3. An empty config gives a fixed 2dp padding but dpSize 0, so the
                    // height gets no extra margin. A value that is not a number makes toInt throw,
                    // and the catch skips the rest of the sizing.
                    val dpSize = if ((dpConfig + "").isNotEmpty()) {
                        val dp = dpConfig.toInt()
                        val padding = AdManager.instance.dpToPx(
                            activity,
                            dp.toFloat()
                        )
                        setPadding(padding, padding, padding, padding)
                        dp
                    } else {
                        val padding = AdManager.instance.dpToPx(activity, 2.toFloat())
                        setPadding(padding, padding, padding, padding)
                        0
                    }

                    // If the view has no layout params yet, this is null, and the dereference
                    // throws inside the try.
                    val params = this.layoutParams
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT

                    // The native types 2, 4, 7 and 8 get a fixed 244dp body, matching the frame
                    // the native loaders build. For example, with dpSize 3 the height is
                    // dpToPx(250). The banner types use the adaptive banner height plus twice
                    // dpSize.
                    params.height = when (bannerType) {
                        "2", "7","4","8" -> {
                            AdManager.instance.dpToPx(
                                activity,
                                244.0f + dpSize.toFloat() + dpSize
                            )
                        }
                        else -> {
                            AdManager.instance.dpToPx(
                                activity,
                                getAdSize().height + dpSize.toFloat() + dpSize
                            )
                        }
                    }



                    textView = TextView(this.activity)
                        .apply {
                            layoutParams =
                                LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT

                                )
                            text = "Ads Loading..."
                            visibility = View.VISIBLE
                            gravity = Gravity.CENTER
                            setTextColor(Color.BLACK)
                        }
                    addView(textView!!)
                    // Assigning the params back applies the changed width and height.
                    this.layoutParams = params
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Any value outside "0" to "8" loads nothing.
            when (bannerType) {
                "0" -> {
                }
                "1" -> {
                    loadAdmobBanner()
                } // Show only admob banner ads
                "2" -> {
                    loadAdmobNative()
                } // Show only admob native ads
                "3" -> {
                    loadFbBanner()
                } // Show only fb banner ads
                "4" -> {
                    loadFbNative()
                } // Show only fb native ads
                "5" -> {
                    loadAdmobBanner()
                } // Show admob, fall back to fb on failure
                "6" -> {
                    loadFbBanner()
                } // Show fb, fall back to admob on failure
                "7" ->{
                    loadAdmobNative()
                }
                "8" ->{
                    loadFbNative()
                }
            }
        }
    }


    /**
     * Loads a 50dp-high Facebook banner, and only adds it to this view once it succeeds.
     * Exceptions while the load is being set up are printed and leave the loading label in place.
     */
    fun loadFbBanner() {
        if (!isAdDisabled()) {
            try {
                val adId = this.getRemoteValue(this.fbBannerKey!!)
                Log.d("TagFBBanner", "Id->$adId")
                val adView = AdView(
                    activity,
                    adId,
                    AdSize.BANNER_HEIGHT_50
                )
                val adListener: AdListener = object : AdListener {

                    // Only type 6 falls back to the AdMob banner. The AdMob failure handler
                    // retries only for type 5, so a failure there does not bounce back to
                    // Facebook.
                    override fun onError(ad: Ad?, adError: AdError?) {
                        val bannerType = getRemoteValue(bannerTypeKey!!)
                        if (bannerType == "6") {
                            loadAdmobBanner()
                        }

                        Log.d("TagFBBanner", "onError->" + adError!!.errorMessage)
                    }

                    override fun onAdLoaded(ad: Ad?) {
                        // The loading label is removed only when the banner actually arrives, so
                        // it stays visible after a failure with no fallback.
                        removeView(textView)
                        this@CustomBanner.addView(adView)
                    }

                    override fun onAdClicked(ad: Ad?) {

                    }

                    override fun onLoggingImpression(ad: Ad?) {

                    }
                }

                val loadAdConfig: AdView.AdViewLoadConfig =
                    adView.buildLoadAdConfig().withAdListener(adListener).build()
                adView.loadAd(loadAdConfig)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds an anchored adaptive AdMob banner at the width from getAdSize and adds it to this
     * view only on a successful load.
     */
    fun loadAdmobBanner() {
        if (!isAdDisabled()) {
            try {
                val adId = this.getRemoteValue(this.admobBannerKey!!)
                val adView = AdmobAdView(this.activity)
                adView.setAdListener(object : AdmobAdListener() {

                    override fun onAdClicked() {
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        val bannerType = getRemoteValue(bannerTypeKey!!)
                        // Only type 5 falls back to Facebook, and the type is read again at
                        // failure time, not taken from setup.
                        if (bannerType == "5") {
                            loadFbBanner()
                        }
                    }

                    override fun onAdLoaded() {
                        removeView(textView)
                        this@CustomBanner.addView(adView)
                    }
                })
                adView.setAdSize(this.getAdSize())
                // If the config gives an empty id, no ad unit id is set on the view before the
                // request.
                if (adId.isNotEmpty())
                    adView.setAdUnitId(adId)
                val adRequest = AdManager().buildAdRequest()
                adView.loadAd(adRequest)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Clears this view and builds a 244dp frame, moving the loading label into it. It then either
     * requests a new AdMob native ad or renders the shared one if it is already stored.
     */
    fun loadAdmobNative() {

        if (!isAdDisabled()) {
            val adId = this.getRemoteValue(this.admobNativeKey!!)
            val builder: AdLoader
            val frameLayout =
                FrameLayout(activity).apply {
                    layoutParams =
                        LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            AdManager.instance.dpToPx(activity, 244.0f)
                        )
                }
            // Removing every child detaches any earlier banner or label, so the label can be added
            // to the new frame without already having a parent here.
            this.removeAllViews()
            if (textView != null) {
                frameLayout.addView(textView!!)
            }
            this.addView(frameLayout)
            if (admobNativeAd == null) {
                if (admobNativeAd == null) {
                    val context: Context = activity
                    val bannerHolder = BannerHolder(frameLayout, this)
                    val adListener = BannerAdListener(this, frameLayout)
                    // The loaded ad and any failure are handled by BannerHolder and
                    // BannerAdListener, which both receive this frame and this view.
                    builder = AdLoader.Builder(context, adId).forNativeAd(bannerHolder)
                        .withAdListener(adListener).build()
                    builder.loadAd(AdManager().buildAdRequest())
                } else {
                    populateAdmobNativeView(this)
                }
            } else {
                // A stored ad from an earlier load is rendered into the new frame with no network
                // request.
                populateAdmobNativeView(frameLayout)
            }
        }
    }


    /**
     * Facebook counterpart of loadAdmobNative, using the same 244dp frame and the same reuse of
     * the shared ad.
     */
    fun loadFbNative() {
        if (!isAdDisabled()) {
            val facebookId = this.getRemoteValue(this.fbNativeKey!!)
            val frameLayout =
                FrameLayout(activity).apply {
                    layoutParams =
                        LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            AdManager.instance.dpToPx(activity, 244.0f)
                        )
                }
            removeAllViews()
            if (textView != null) {
                frameLayout.addView(textView!!)
            }
            addView(frameLayout)

            if (fbNativeAd == null) {
                if (fbNativeAd == null) {
                    val nativeAd = NativeAd(activity, facebookId)
                    // The ad is stored before its load finishes, so any later loadFbNative call,
                    // from any instance, skips the request and renders this same object.
                    fbNativeAd = nativeAd
                    val nativeBannerAdListener = NativeBannerAdListener(
                        this@CustomBanner,
                        frameLayout
                    )

                    val loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(
                        nativeBannerAdListener
                    ).build()
                    fbNativeAd!!.loadAd(loadAdConfig)
                } else {
                    populateFbNativeView(this)
                }
            } else {
                populateFbNativeView(frameLayout)
            }
        }

    }

    /**
     * Returns the adaptive banner size for the full screen width in dp, less 2. For example, 1080
     * pixels at density 3.0 gives 360 − 2 = 358. The result is cached in the shared adWidth.
     */
    private fun getAdSize(): AdmobAdSize {
        if (adWidth == 0) {
            val display =
                activity.windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val widthPixels = outMetrics.widthPixels.toFloat()
            val density = outMetrics.density

            adWidth = (widthPixels / density).toInt() - 2
        }

        // Anchored adaptive banner size for adWidth
        val adSize = AdmobAdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        return adSize

    }


    /**
     * Inflates the AdMob native template, fills it from the shared ad, and replaces the frame's
     * content with it. If any step throws, the catch skips the remaining bindings, but the
     * inflated view is still added to the frame.
     */
    fun populateAdmobNativeView(frameLayout: FrameLayout) {
        val adView = activity.layoutInflater.inflate(
            R.layout.native_ad_container_layout,
            null
        ) as NativeAdView

        val mNativeAd: AdmobNativeAd? = admobNativeAd
        try {

            //populate the view
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            adView.iconView = adView.findViewById(R.id.ad_app_icon)
            adView.mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView

            val headlineView = adView.headlineView as TextView
            // Throws if no ad is stored; the catch then leaves the template unfilled.
            val admobAd = mNativeAd!!
            headlineView.text = try {
                admobAd.headline
            } catch (e: RemoteException) {
                null
            }
            adView.mediaView!!.setMediaContent(mNativeAd.mediaContent!!)

            val body = try {
                admobAd.body
            } catch (e: RemoteException) {
                null
            }
            if (body == null) {
                // INVISIBLE keeps the body's space in the layout, so the template height does not
                // change when an ad has no body text.
                adView.bodyView!!.visibility = View.INVISIBLE
            } else {
                adView.bodyView!!.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = try {
                    admobAd.body
                } catch (e: RemoteException) {
                    null
                }
            }

            val callToAction = try {
                admobAd.callToAction
            } catch (e: RemoteException) {
                null
            }
            if (callToAction == null) {
                adView.callToActionView!!.visibility = View.INVISIBLE
            } else {
                adView.callToActionView!!.visibility = View.VISIBLE
                (adView.callToActionView as Button).text = try {
                    admobAd.callToAction
                } catch (e: RemoteException) {
                    null
                }
            }
            if (admobAd.icon == null) {
                // The icon uses GONE instead, so a missing icon frees its space.
                adView.iconView!!.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(
                    admobAd.icon!!.drawable
                )
                adView.iconView!!.visibility = View.VISIBLE
            }
            val videoController = mNativeAd.mediaContent!!.videoController
            val hasVideoContent = videoController.hasVideoContent()
            // Callbacks are attached only when the media holds video.
            if (hasVideoContent) {
                videoController.setVideoLifecycleCallbacks(EmptyVideoLifecycleCallbacks())
            }
            // Called last, after every asset view has been bound.
            adView.setNativeAd(mNativeAd)
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        // Clearing first drops the loading label or any earlier ad, so the frame shows only this
        // template.
        frameLayout.removeAllViews()
        Log.d("TagFBAD", "AdmobNativeAdView")
        frameLayout.addView(adView)
    }


    /**
     * Inflates the Facebook native template, binds the shared ad to it, and replaces the frame's
     * content with it. Exceptions are printed, and the template is still added.
     */
    fun populateFbNativeView(frameLayout: FrameLayout) {
        Log.d("TagFBAD", "getFbNativeAdView")
        val adView = activity.layoutInflater.inflate(
            R.layout.fb_native_ad_container_layout,
            null
        ) as NativeAdLayout

        val nativeAd = fbNativeAd
        try {
            // The shared ad may still be registered to a template from an earlier call, so it is
            // unregistered before registerViewForInteraction binds it here.
            nativeAd!!.unregisterView()
            // Add the ad options view
            val adChoicesContainer: LinearLayout =
                adView.findViewById<LinearLayout>(R.id.ad_choices_container)!!
            val adOptionsView = AdOptionsView(activity, nativeAd, adView)
            adChoicesContainer.removeAllViews()
            // The ad options view goes first in its container, after any earlier children are
            // removed.
            adChoicesContainer.addView(adOptionsView, 0)

            val nativeAdIcon: com.facebook.ads.MediaView = adView.findViewById<com.facebook.ads.MediaView>(R.id.native_ad_icon)!!
            val nativeAdTitle: TextView = adView.findViewById<TextView>(R.id.native_ad_title)!!
            val sponsoredLabel: TextView = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)!!
            val nativeAdSocialContext: TextView = adView.findViewById<TextView>(R.id.native_ad_social_context)!!
            val nativeAdMedia: com.facebook.ads.MediaView = adView.findViewById<com.facebook.ads.MediaView>(R.id.ad_media)!!
            val nativeAdCallToAction: Button = adView.findViewById<Button>(R.id.native_ad_call_to_action)!!

            // Set the Text
            nativeAdCallToAction.text = nativeAd.adCallToAction
            // The call-to-action button is hidden with INVISIBLE, so it keeps its space when the
            // ad has none.
            nativeAdCallToAction.visibility =
                if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            nativeAdTitle.text = nativeAd.advertiserName
            nativeAdSocialContext.text = nativeAd.adSocialContext
            sponsoredLabel.text = nativeAd.sponsoredTranslation
            // Create a list of clickable views
            val clickableViews: MutableList<View?> = java.util.ArrayList()
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)
            // Register the Title and CTA button to listen for clicks.
            nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        frameLayout.removeAllViews()
        frameLayout.addView(adView)
    }

    /**
     * Reads a config string from the application. A non-empty value is cached in the "custom_ads"
     * preferences under the same key. An empty value is replaced by the last cached one, or by ""
     * if nothing was cached. For example, if the remote value is empty now but was "1" earlier,
     * this returns "1".
     */
    fun getRemoteValue(key: String): String {
        val instance = MyApplication.instance
        var config = "" + instance!!.getConfigString(key)
        val customAds: SharedPreferences =
            activity.getSharedPreferences("custom_ads", Context.MODE_PRIVATE)
        if (config.isEmpty()) {
            config = "${customAds.getString(key, "")}"
        } else {
            customAds.edit().putString(key, config).apply()
        }
        return config
    }

    fun isAdDisabled(): Boolean {
        val adConfig = "" + getRemoteValue("remote_ad_on_off")
        // Trimming removes every character at or below the space character, so a value of only
        // whitespace counts as missing.
        val isConfigExist = !(adConfig.trim { it <= ' ' }.isEmpty())
        // Ads are off when the value is missing or exactly "0"; any other value, such as "1",
        // leaves them on.
        return !isConfigExist || adConfig == "0"
    }
}

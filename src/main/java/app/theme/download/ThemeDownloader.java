/*
 * Starts PRDownloader bundle downloads for theme items and reflects each download's start,
 * progress, pause, completion and error on the list rows that show that item, on whichever screens
 * are currently referenced from static fields of MyApplication. The instance path works on a
 * category model: the caller sets remainingDownloads and calls downloadSelected, which builds one
 * request and hands its callbacks to separate listener classes that receive this downloader. The
 * two static paths, downloadBelnoRioTheme and downloadVelleRenTheme, build a request from one
 * model's bundle URL, zip path and asset file name and handle the callbacks inline. In those
 * callbacks the asset file name is the key: matching rows get their running and offline flags and
 * the MyApplication downloading flags updated, and a bound view holder is switched between
 * download icon, progress and use states.
 */
package app.theme.download;

import com.downloader.PRDownloader;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;
import com.downloader.Error;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnorio.fragment.BelnoRioDataFragment;
import com.belnorio.fragment.DripCategoryDataFragment;
import com.velleren.fragment.bg.BackgroundCategoryFragment;
import com.velleren.fragment.bg.BackgroundImageFragment;
import com.velleren.fragment.frames.FrameCategoryFragment;
import com.velleren.fragment.frames.FrameFragment;
import com.velleren.fragment.pattern.PatternCategoryFragment;
import com.velleren.fragment.pattern.PatternFragment;
import com.velleren.fragment.stickers.StickerCategoryFragment;
import com.velleren.fragment.stickers.StickerFragment;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ThemeByCategoryModel;

import app.adapter.PatternAdapter;
import app.adapter.ThemeAdapter;
import app.drip.DripTemplateAdapter;
import app.drip.HorizontalDripAdapter;
import app.util2.LogUtil;

import java.io.File;

/**
 * Helper that wraps the bundle downloads of the different screen flows.
 */
public class ThemeDownloader {

    /**
     * The parent model passed to the constructor. downloadSelected reads its download model list
     * and picks one entry by position, so that list must be populated before a download is
     * started.
     */
    public ThemeByCategoryModel themeCategory;
    /**
     * The position of the next entry to download, counted from 1 rather than 0. downloadSelected
     * only reads this value and leaves it unchanged, so the entry it picks depends entirely on
     * what was stored here beforehand.
     */
    public int remainingDownloads;
    public int totalDownloads;
    public long totalBundleSize = 0;
    public float finishedPercent = 0;
    public int finishedDownloads = 0;

    /**
     * Stores the reference to the category model as given, so later changes to that model's list
     * are seen by downloadSelected. No download starts here; a request is created only when
     * downloadSelected is called.
     */
    public ThemeDownloader(ThemeByCategoryModel themeCategory) {
        this.themeCategory = themeCategory;
    }

    /**
     * Declares no methods, so a class implementing it takes on no callbacks.
     */
    public interface DownloadListener {
    }



    /**
     * Starts the bundle download of the last entry not yet downloaded, as counted by
     * remainingDownloads. It does nothing when that count is 0 or negative, so a caller must set it
     * before calling.
     */
    public final void downloadSelected() {
        // remainingDownloads doubles as a 1-based index; 0 means nothing is left
        if (remainingDownloads > 0) {
            // The list is read at remainingDownloads - 1 because the count is 1-based. A count of 3
            // reads element 2, and a value past the list size throws IndexOutOfBoundsException.
            ThemeByCategoryModel theme = themeCategory.getThemeByCategoryDownloadModelList().get(remainingDownloads - 1);

            String bundleUrl = theme.getTheme_Bundle();
            // The destination gets a trailing File.separator here. downloadBelnoRioTheme passes
            // getZipDownloadPath() without one, so the two flows hand different path strings to
            // the same request type.
            String destinationDir = theme.getZipDownloadPath() + File.separator;
            // The asset file name becomes the saved file's name. The static paths also use it as
            // the key for finding rows, but here it only names the file.
            String assetName = theme.getmAssetFileName();

            // PRDownloader.download only prepares a builder from the URL, the folder and the file
            // name. Nothing is fetched until start is called on the built request.
            DownloadRequestBuilder req = PRDownloader.download(bundleUrl, destinationDir, assetName);

            // The built request is configured before it is started, so the listeners are already
            // attached when the library reports the first event.
            DownloadRequest task = req.build();
            // The start/resume, progress and completion listeners each receive this downloader and
            // the selected entry, while the pause listener receives only the downloader. Their
            // behaviour is defined in those listener classes.
            task.setOnStartOrResumeListener(new StartOrResumeListener(this, theme));
            task.setOnProgressListener(new ThemeProgressListener(this, theme));

            task.setOnPauseListener(new ThemePauseListener(this));

            // start enqueues the request with the completion listener attached and returns at
            // once, so downloadSelected finishes before any bytes are fetched and before any
            // callback runs.
            task.start(new ThemeCompletionListener(this, theme));

        }
    }

    /**
     * Downloads one drip theme bundle into its zip path and keeps the drip screens in step with
     * it. Each callback scans the all-category screen and the drip effect screen when their
     * activities are referenced from MyApplication, updates the first row per page whose asset
     * file name matches, and leaves screens that are not referenced untouched. The method returns
     * right after start; all screen work happens later, inside the callbacks.
     */
    public static void downloadBelnoRioTheme(final ThemeByCategoryModel theme) {
        // These locals are final because the anonymous listeners below capture them. They hold the
        // values read at call time, so assetName stays the matching key for this download even if
        // the model's asset name is later replaced.
        final String bundleUrl = theme.getTheme_Bundle();
        final String destinationDir = theme.getZipDownloadPath();
        final String assetName = theme.getmAssetFileName();

        DownloadRequestBuilder req = PRDownloader.download(bundleUrl, destinationDir, assetName);

        DownloadRequest task = req.build();
        // Marks matching rows as running with progress at 0 and swaps the download icon for the
        // progress view. The library calls this both when the download first starts and when it
        // resumes after a pause, so a resume also resets the shown progress to 0.
        task.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                // This tag differs from the "startDownloadDripData" tag used for matched rows, so
                // filtering the log by one tag shows either the callback events or the row
                // matches.
                Log.d("DownloadThemes", "onStartOrResume -> ");

                // --- UI handling ---
                if (MyApplication.belnoRioAllCategoryActivity != null) {
                    for (int i = 0; i < MyApplication.belnoRioAllCategoryActivity.categoryList.size(); i++) {
                        Fragment fragment = MyApplication.belnoRioAllCategoryActivity.getFragmentAt(i);
                        if (fragment != null) {
                            // The cast assumes each non-null page of the all-category screen is a
                            // DripCategoryDataFragment; a page of another type would throw
                            // ClassCastException here.
                            DripCategoryDataFragment dripCategoryDataFragment = (DripCategoryDataFragment) fragment;

                            // The index j into the page's themes list is also the adapter position
                            // passed to findViewHolderForAdapterPosition, so the list order must
                            // match the order the adapter shows.
                            for (int j = 0; j < dripCategoryDataFragment.themes.size(); j++) {
                                ThemeByCategoryModel belnoRioCategoryModel = dripCategoryDataFragment.themes.get(j);
                                // This screen compares names with equalsIgnoreCase, while the drip
                                // effect screen below uses equals. An asset named "Rose.zip"
                                // therefore matches a row holding "rose.zip" here, but not on the
                                // drip effect screen.
                                if (belnoRioCategoryModel.getmAssetFileName().equalsIgnoreCase(assetName)) {
                                    Log.d("startDownloadDripData", "Name -> " + belnoRioCategoryModel.getmAssetFileName());

                                    // The model flags are written before the holder is looked up,
                                    // so the row's state is stored even when it has no bound view
                                    // holder.
                                    belnoRioCategoryModel.setDownloadRunning(true);
                                    belnoRioCategoryModel.setOfflineAvail(false);
                                    belnoRioCategoryModel.setDownloadProgress(0);

                                    // The global drip flag is set only inside a match. When no row
                                    // on this screen carries the asset name, this screen leaves
                                    // the flag as it was.
                                    MyApplication.isDripDownloading = true;

                                    // findViewHolderForAdapterPosition returns null for a position
                                    // that is not currently laid out, which is why the view
                                    // changes sit behind the null check. The cast assumes bound
                                    // holders on this list are TemplateHolder.
                                    DripTemplateAdapter.TemplateHolder holder = (DripTemplateAdapter.TemplateHolder)
                                            dripCategoryDataFragment.recyclerView.findViewHolderForAdapterPosition(j);
                                    if (holder != null) {
                                        // The download icon is hidden and the progress view shown
                                        // at 0. On this screen the use button is left as it was,
                                        // whereas the drip effect screen hides it too.
                                        holder.downloadIcon.setVisibility(View.GONE);
                                        holder.progressView.setVisibility(View.VISIBLE);
                                        holder.progressView.setProgress(0);
                                    }
                                    // break ends the scan of this page at the first match, but the
                                    // outer loop still visits the remaining pages. The same asset
                                    // shown on two pages is therefore updated on both.
                                    break;
                                }
                            }
                        }
                    }
                }

                // This check does not depend on the screen above, so when both activities are
                // referenced, the same callback updates both screens.
                if (MyApplication.dripEffectActivity != null) {
                    for (int i = 0; i < MyApplication.dripEffectActivity.categoryList.size(); i++) {
                        Fragment fragment = MyApplication.dripEffectActivity.getFragmentAt(i);
                        if (fragment != null) {
                            // The cast assumes every non-null page on the drip effect screen is a
                            // BelnoRioDataFragment.
                            BelnoRioDataFragment belnoRioDataFragment = (BelnoRioDataFragment) fragment;

                            // As on the other screen, j is used both as the index into themes and
                            // as the adapter position of the same row.
                            for (int j = 0; j < belnoRioDataFragment.themes.size(); j++) {
                                ThemeByCategoryModel belnoRioCategoryModel = belnoRioDataFragment.themes.get(j);

                                if (belnoRioCategoryModel.getmAssetFileName().equals(assetName)) {
                                    MyApplication.isDripDownloading = true;
                                    HorizontalDripAdapter.HorizontalTemplateHolder holder =
                                            (HorizontalDripAdapter.HorizontalTemplateHolder) belnoRioDataFragment.recyclerView.findViewHolderForAdapterPosition(j);

                                    // Unlike the all-category screen, this branch does not reset
                                    // the model's stored download progress to 0 on start.
                                    belnoRioCategoryModel.setOfflineAvail(false);
                                    belnoRioCategoryModel.setDownloadRunning(true);

                                    if (holder != null) {
                                        // The use button is hidden together with the download
                                        // icon, so the progress view is the only control shown on
                                        // this row while the bundle downloads.
                                        holder.useButton.setVisibility(View.GONE);
                                        holder.downloadIcon.setVisibility(View.GONE);

                                        holder.progressView.setVisibility(View.VISIBLE);
                                        holder.progressView.setProgress(0);
                                    }

                                    break;
                                }
                            }
                        }
                    }
                }
                // --- end UI handling ---
            }
        });

        // Pausing only writes a log line. Rows keep their running state and progress view until a
        // start/resume, completion or error callback changes them.
        task.setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {
                Log.d("DownloadThemes", "onPause -> ");
            }
        });

        task.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                // The bytes are multiplied by 100 before dividing, so integer division still
                // yields whole percents. For example, 2,500,000 of 10,000,000 bytes gives
                // 250,000,000 / 10,000,000 = 25, whereas dividing first would give 0 until the
                // last byte. The 100L keeps the product in long.
                long percent = progress.currentBytes * 100L / progress.totalBytes;
                // This is logged before any screen is scanned, so the percent appears in the log
                // even when no drip screen is referenced.
                Log.d("DownloadThemes", "Download Progress -> " + percent);

                // --- UI update using percent ---
                if (MyApplication.belnoRioAllCategoryActivity != null) {
                    for (int i = 0; i < MyApplication.belnoRioAllCategoryActivity.categoryList.size(); i++) {
                        Fragment fragment = MyApplication.belnoRioAllCategoryActivity.getFragmentAt(i);
                        if (fragment != null) {
                            DripCategoryDataFragment dripCategoryDataFragment = (DripCategoryDataFragment) fragment;

                            for (int j = 0; j < dripCategoryDataFragment.themes.size(); j++) {
                                ThemeByCategoryModel belnoRioCategoryModel = dripCategoryDataFragment.themes.get(j);
                                if (belnoRioCategoryModel.getmAssetFileName().equalsIgnoreCase(assetName)) {
                                    Log.d("startDownloadDripData", "Name -> " + belnoRioCategoryModel.getmAssetFileName());

                                    // The model's stored progress is not updated by progress
                                    // events here. It stays at the 0 written on start, and only
                                    // the bound holder shows the new percent.
                                    belnoRioCategoryModel.setDownloadRunning(true);
                                    belnoRioCategoryModel.setOfflineAvail(false);

                                    // The drip flag is raised again on every progress event that
                                    // reaches a matched row, so it reads true while bytes keep
                                    // arriving.
                                    MyApplication.isDripDownloading = true;

                                    DripTemplateAdapter.TemplateHolder holder = (DripTemplateAdapter.TemplateHolder)
                                            dripCategoryDataFragment.recyclerView.findViewHolderForAdapterPosition(j);
                                    if (holder != null) {
                                        holder.downloadIcon.setVisibility(View.GONE);
                                        holder.progressView.setVisibility(View.VISIBLE);
                                        // The percent is at most 100 when currentBytes does not
                                        // exceed totalBytes, so narrowing it to int keeps its
                                        // value.
                                        holder.progressView.setProgress((int) percent);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }

                if (MyApplication.dripEffectActivity != null) {
                    // The percent is narrowed once, before the loops, so each matched holder on
                    // this screen gets the same value.
                    int progressTmp = (int) percent;
                    for (int i = 0; i < MyApplication.dripEffectActivity.categoryList.size(); i++) {
                        Fragment fragment = MyApplication.dripEffectActivity.getFragmentAt(i);
                        if (fragment != null) {
                            BelnoRioDataFragment belnoRioDataFragment = (BelnoRioDataFragment) fragment;

                            for (int j = 0; j < belnoRioDataFragment.themes.size(); j++) {
                                ThemeByCategoryModel belnoRioCategoryModel = belnoRioDataFragment.themes.get(j);

                                // This uses the same case-sensitive match as the start callback on
                                // this screen, so the rows updated by start, progress, completion
                                // and error are the same ones.
                                if (belnoRioCategoryModel.getmAssetFileName().equals(assetName)) {
                                    MyApplication.isDripDownloading = true;
                                    HorizontalDripAdapter.HorizontalTemplateHolder holder =
                                            (HorizontalDripAdapter.HorizontalTemplateHolder) belnoRioDataFragment.recyclerView.findViewHolderForAdapterPosition(j);

                                    belnoRioCategoryModel.setOfflineAvail(false);
                                    belnoRioCategoryModel.setDownloadRunning(true);

                                    if (holder != null) {
                                        holder.useButton.setVisibility(View.GONE);
                                        holder.downloadIcon.setVisibility(View.GONE);

                                        holder.progressView.setVisibility(View.VISIBLE);
                                        holder.progressView.setProgress(progressTmp);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                // --- end UI update ---
            }
        });

        // Completion callbacks. onDownloadComplete handles success and marks the row as offline-available.
        // onError handles errors and puts the row back to downloadable.
        task.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // Marks matching rows as available offline and shows the use button in place of
                // the progress view on both screens.
                Log.d("DownloadThemes", "onDownloadComplete -> ");
                // --- UI update on completion ---
                if (MyApplication.belnoRioAllCategoryActivity != null) {
                    for (int i = 0; i < MyApplication.belnoRioAllCategoryActivity.categoryList.size(); i++) {
                        Fragment fragment = MyApplication.belnoRioAllCategoryActivity.getFragmentAt(i);
                        if (fragment != null) {
                            DripCategoryDataFragment dripCategoryDataFragment = (DripCategoryDataFragment) fragment;
                            for (int j = 0; j < dripCategoryDataFragment.themes.size(); j++) {
                                ThemeByCategoryModel belnoRioCategoryModel = dripCategoryDataFragment.themes.get(j);

                                // Completion uses the same case-insensitive match as start and
                                // progress on this screen, so the rows that showed progress are
                                // the ones switched to the use state.
                                if (belnoRioCategoryModel.getmAssetFileName().equalsIgnoreCase(assetName)) {
                                    Log.d("startDownloadDripData", "Name -> " + belnoRioCategoryModel.getmAssetFileName());

                                    // After these two calls the row counts as downloaded: not
                                    // running and available offline. The drip effect screen below
                                    // sets the same pair of values in the opposite order.
                                    belnoRioCategoryModel.setDownloadRunning(false);
                                    belnoRioCategoryModel.setOfflineAvail(true);

                                    MyApplication.isDripDownloading = false;

                                    DripTemplateAdapter.TemplateHolder holder = (DripTemplateAdapter.TemplateHolder)
                                            dripCategoryDataFragment.recyclerView.findViewHolderForAdapterPosition(j);
                                    if (holder != null) {
                                        holder.downloadIcon.setVisibility(View.GONE);
                                        holder.progressView.setVisibility(View.GONE);
                                        // The use button becomes visible here. The error path
                                        // keeps it hidden and brings the download icon back
                                        // instead.
                                        holder.useButton.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }

                if (MyApplication.dripEffectActivity != null) {
                    for (int i = 0; i < MyApplication.dripEffectActivity.categoryList.size(); i++) {
                        Fragment fragment = MyApplication.dripEffectActivity.getFragmentAt(i);
                        if (fragment != null) {
                            BelnoRioDataFragment belnoRioDataFragment = (BelnoRioDataFragment) fragment;

                            for (int j = 0; j < belnoRioDataFragment.themes.size(); j++) {
                                ThemeByCategoryModel belnoRioCategoryModel = belnoRioDataFragment.themes.get(j);

                                if (belnoRioCategoryModel.getmAssetFileName().equals(assetName)) {
                                    MyApplication.isDripDownloading = false;
                                    HorizontalDripAdapter.HorizontalTemplateHolder holder =
                                            (HorizontalDripAdapter.HorizontalTemplateHolder) belnoRioDataFragment.recyclerView.findViewHolderForAdapterPosition(j);

                                    belnoRioCategoryModel.setOfflineAvail(true);
                                    belnoRioCategoryModel.setDownloadRunning(false);

                                    if (holder != null) {
                                        holder.useButton.setVisibility(View.VISIBLE);
                                        holder.downloadIcon.setVisibility(View.GONE);

                                        // On this screen the progress view is also reset to 0
                                        // after being hidden, which the all-category screen does
                                        // not do on completion. A later download on this row
                                        // therefore starts from an empty bar.
                                        holder.progressView.setVisibility(View.GONE);
                                        holder.progressView.setProgress(0);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                // --- end ---
            }

            @Override
            public void onError(Error error) {
                // The error's server flag is only logged. Every error is treated the same way,
                // regardless of its value.
                Log.d("DownloadThemes", "onError -> " + error.isServerError());
                // --- UI update on error ---
                if (MyApplication.belnoRioAllCategoryActivity != null) {
                    for (int i = 0; i < MyApplication.belnoRioAllCategoryActivity.categoryList.size(); i++) {
                        Fragment fragment = MyApplication.belnoRioAllCategoryActivity.getFragmentAt(i);
                        if (fragment != null) {
                            DripCategoryDataFragment dripCategoryDataFragment = (DripCategoryDataFragment) fragment;
                            for (int j = 0; j < dripCategoryDataFragment.themes.size(); j++) {
                                ThemeByCategoryModel belnoRioCategoryModel = dripCategoryDataFragment.themes.get(j);

                                if (belnoRioCategoryModel.getmAssetFileName().equalsIgnoreCase(assetName)) {
                                    Log.d("startDownloadDripData", "Name -> " + belnoRioCategoryModel.getmAssetFileName());

                                    // With both flags false, the row returns to its not-downloaded
                                    // state, and the download icon below offers the download
                                    // again.
                                    belnoRioCategoryModel.setDownloadRunning(false);
                                    belnoRioCategoryModel.setOfflineAvail(false);

                                    // The drip flag is cleared on a match, just as on completion,
                                    // so after a failure of a matched row it reads false.
                                    MyApplication.isDripDownloading = false;

                                    DripTemplateAdapter.TemplateHolder holder = (DripTemplateAdapter.TemplateHolder)
                                            dripCategoryDataFragment.recyclerView.findViewHolderForAdapterPosition(j);
                                    if (holder != null) {
                                        holder.downloadIcon.setVisibility(View.VISIBLE);
                                        holder.progressView.setVisibility(View.GONE);
                                        holder.useButton.setVisibility(View.GONE);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }

                if (MyApplication.dripEffectActivity != null) {
                    for (int i = 0; i < MyApplication.dripEffectActivity.categoryList.size(); i++) {
                        Fragment fragment = MyApplication.dripEffectActivity.getFragmentAt(i);
                        if (fragment != null) {
                            BelnoRioDataFragment belnoRioDataFragment = (BelnoRioDataFragment) fragment;

                            for (int j = 0; j < belnoRioDataFragment.themes.size(); j++) {
                                ThemeByCategoryModel belnoRioCategoryModel = belnoRioDataFragment.themes.get(j);

                                if (belnoRioCategoryModel.getmAssetFileName().equals(assetName)) {
                                    MyApplication.isDripDownloading = false;
                                    HorizontalDripAdapter.HorizontalTemplateHolder holder =
                                            (HorizontalDripAdapter.HorizontalTemplateHolder) belnoRioDataFragment.recyclerView.findViewHolderForAdapterPosition(j);

                                    belnoRioCategoryModel.setOfflineAvail(false);
                                    belnoRioCategoryModel.setDownloadRunning(false);

                                    if (holder != null) {
                                        holder.useButton.setVisibility(View.GONE);
                                        // The download icon returns and the use button stays
                                        // hidden, so the row offers a new download rather than use
                                        // of the item.
                                        holder.downloadIcon.setVisibility(View.VISIBLE);

                                        holder.progressView.setVisibility(View.GONE);
                                        holder.progressView.setProgress(0);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                // --- end ---
            }
        });
    }


    /**
     * Downloads one editor asset bundle and updates only the tab currently shown in the editor
     * activity referenced from MyApplication. The current fragment's type picks one of four
     * branches (background, sticker, frame or pattern), and that branch walks every page of the
     * tab and updates each row whose asset file name matches; other tabs are not touched. On
     * completion, a matched row that is bound also has its model handed to its page, and a local
     * broadcast announces the theme name.
     */
    public static void downloadVelleRenTheme(final ThemeByCategoryModel theme) {
        final String bundleUrl = theme.getTheme_Bundle();
        // The folder gets a trailing separator, as in downloadSelected and unlike the drip path.
        final String destinationDir = theme.getZipDownloadPath() + File.separator;
        final String assetName = theme.getmAssetFileName();

        DownloadRequestBuilder req = PRDownloader.download(bundleUrl, destinationDir, assetName);

        DownloadRequest task = req.build();
        task.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                // The flag is set before the editor is looked up, so it is raised even when no
                // editor screen is referenced. The branches below set it again for each matching
                // row.
                MyApplication.isVelleRenDownloading = true;
                // --- beginning UI handling ---
                if (MyApplication.velleRenEditorActivity != null && MyApplication.velleRenEditorActivity.getCurrentFragment() != null) {

                    // Because of the if/else-if chain, at most one tab type is handled per event,
                    // chosen by the class of the fragment showing at that moment.
                    if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof BackgroundCategoryFragment) {
                        BackgroundCategoryFragment categoryFragment = (BackgroundCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();

                        // This is read from the same model as assetName above, so it holds the
                        // same value. It is the key the row scan compares against.
                        String targetAssetName = theme.getmAssetFileName();

                        // Pages are counted by the tab's categories list and fetched by position.
                        // The instanceof test below skips positions whose fragment is null or is
                        // not a BackgroundImageFragment, so the cast cannot fail.
                        for (int position = 0; position < categoryFragment.categories.size(); position++) {
                            Fragment fragment = categoryFragment.getFragmentAt(position);
                            if (fragment instanceof BackgroundImageFragment) {

                                BackgroundImageFragment backgroundImageFragment = (BackgroundImageFragment) fragment;

                                // The index i into images doubles as the adapter position passed
                                // to imageRecyclerView, so the list and the adapter must keep the
                                // same order.
                                for (int i = 0; i < backgroundImageFragment.images.size(); i++) {
                                    ThemeByCategoryModel bgImageModel = backgroundImageFragment.images.get(i);

                                    // A row with a null asset name is skipped by the first test
                                    // before equalsIgnoreCase is called. There is no break, so
                                    // every matching row in the page is updated, not only the
                                    // first.
                                    if (bgImageModel.getmAssetFileName() != null && backgroundImageFragment.images.get(i).getmAssetFileName().equalsIgnoreCase(targetAssetName)) {

                                        bgImageModel.setDownloadRunning(true);
                                        bgImageModel.setOfflineAvail(false);

                                        MyApplication.isVelleRenDownloading = true;

                                        RecyclerView.ViewHolder holder = backgroundImageFragment.imageRecyclerView.findViewHolderForAdapterPosition(i);
                                        // instanceof is false both for a null holder and for
                                        // holders of other row types, so such rows keep only the
                                        // model update made above.
                                        if (holder instanceof ThemeAdapter.DownloadHolder) {
                                            ThemeAdapter.DownloadHolder downloadHolder = (ThemeAdapter.DownloadHolder) holder;

                                            // moreCount is hidden on start, on progress and on
                                            // completion, and brought back only by the error path.
                                            downloadHolder.moreCount.setVisibility(View.GONE);
                                            downloadHolder.downloadLayout.setVisibility(View.VISIBLE);
                                            // On start, only the percent text is reset to "0 %"
                                            // here; the progress bar itself is set by the progress
                                            // callback.
                                            downloadHolder.progressPercent.setText("0 %");
                                        }
                                    }
                                }
                            }
                        }
                    } else if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof StickerCategoryFragment) {
                        StickerCategoryFragment categoryFragment = (StickerCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();

                        String targetAssetName = theme.getmAssetFileName();

                        for (int position = 0; position < categoryFragment.categories.size(); position++) {
                            Fragment fragment = categoryFragment.getFragmentAt(position);
                            if (fragment instanceof StickerFragment) {

                                StickerFragment stickerFragment = (StickerFragment) fragment;

                                for (int i = 0; i < stickerFragment.themes.size(); i++) {
                                    ThemeByCategoryModel velleRenCategoryModel = stickerFragment.themes.get(i);

                                    if (velleRenCategoryModel.getmAssetFileName() != null && stickerFragment.themes.get(i).getmAssetFileName().equalsIgnoreCase(targetAssetName)) {

                                        velleRenCategoryModel.setDownloadRunning(true);
                                        velleRenCategoryModel.setOfflineAvail(false);

                                        MyApplication.isVelleRenDownloading = true;

                                        // Sticker, frame and pattern pages expose their list as
                                        // recyclerView, while the background page uses
                                        // imageRecyclerView.
                                        RecyclerView.ViewHolder holder = stickerFragment.recyclerView.findViewHolderForAdapterPosition(i);
                                        if (holder instanceof ThemeAdapter.DownloadHolder) {
                                            ThemeAdapter.DownloadHolder downloadHolder = (ThemeAdapter.DownloadHolder) holder;

                                            // Sticker rows only get the download layout shown on
                                            // start. Their bar and text are filled in by progress
                                            // events.
                                            downloadHolder.downloadLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof FrameCategoryFragment) {
                        FrameCategoryFragment categoryFragment = (FrameCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();

                        String targetAssetName = theme.getmAssetFileName();

                        for (int position = 0; position < categoryFragment.categories.size(); position++) {
                            // Frame pages are cast directly without an instanceof test, so each
                            // position below categories.size() must yield a FrameFragment.
                            FrameFragment fragment = (FrameFragment) categoryFragment.getFragmentAt(position);


                            // As in the other branches, i indexes the page's list and is also the
                            // adapter position of the same row.
                            for (int i = 0; i < fragment.themes.size(); i++) {
                                ThemeByCategoryModel velleRenCategoryModel = fragment.themes.get(i);

                                if (velleRenCategoryModel.getmAssetFileName() != null && fragment.themes.get(i).getmAssetFileName().equalsIgnoreCase(targetAssetName)) {

                                    velleRenCategoryModel.setDownloadRunning(true);
                                    velleRenCategoryModel.setOfflineAvail(false);

                                    MyApplication.isVelleRenDownloading = true;

                                    RecyclerView.ViewHolder holder = fragment.recyclerView.findViewHolderForAdapterPosition(i);
                                    if (holder instanceof ThemeAdapter.DownloadHolder) {
                                        ThemeAdapter.DownloadHolder downloadHolder = (ThemeAdapter.DownloadHolder) holder;

                                        downloadHolder.downloadLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }


                        }
                    } else if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof PatternCategoryFragment) {
                        PatternCategoryFragment categoryFragment = (PatternCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();

                        String targetAssetName = theme.getmAssetFileName();

                        // The pattern tab counts its pages with ThemeCategoryList and fetches them
                        // with getPageAt. Its rows live in bgImages rather than in themes or
                        // images.
                        for (int position = 0; position < categoryFragment.ThemeCategoryList.size(); position++) {
                            PatternFragment fragment = (PatternFragment) categoryFragment.getPageAt(position);


                            for (int i = 0; i < fragment.bgImages.size(); i++) {
                                ThemeByCategoryModel velleRenCategoryModel = fragment.bgImages.get(i);

                                if (velleRenCategoryModel.getmAssetFileName() != null && fragment.bgImages.get(i).getmAssetFileName().equalsIgnoreCase(targetAssetName)) {

                                    velleRenCategoryModel.setDownloadRunning(true);
                                    velleRenCategoryModel.setOfflineAvail(false);

                                    MyApplication.isVelleRenDownloading = true;

                                    RecyclerView.ViewHolder holder = fragment.recyclerView.findViewHolderForAdapterPosition(i);
                                    // Pattern rows use PatternDownloadViewHolder, whose
                                    // progressLayout plays the part that downloadLayout plays on
                                    // the other tabs.
                                    if (holder instanceof PatternAdapter.PatternDownloadViewHolder) {
                                        PatternAdapter.PatternDownloadViewHolder patternDownloadViewHolder = (PatternAdapter.PatternDownloadViewHolder) holder;

                                        // Only the progress layout is shown on start. The bar and
                                        // percent text keep whatever they held until the first
                                        // progress event sets them.
                                        patternDownloadViewHolder.progressLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }


                        }
                    }
                }

                // --- end UI handling ---
            }
        });

        task.setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {
                // Pausing only logs. The row keeps its download layout and its last percent until
                // another callback changes them.
                Log.d("downloadBgImages", "download onPause");
            }
        });

        // Progress events arrive repeatedly during the download, and each one repeats the full tab
        // scan below.
        task.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                // The divisor is the bundle size recorded on the model, not progress.totalBytes,
                // so the shown percent follows that recorded size. For example, 3,000,000 bytes
                // read of a 6,000,000-byte bundle gives 300,000,000 / 6,000,000 = 50. The quotient
                // is narrowed to int at the end.
                int progressPercentage = (int) (progress.currentBytes * 100L / theme.getBundle_size());
                Log.d("downloadBgImages", "progressPercentage -> " + progressPercentage);
                // --- beginning UI update using progressPercentage ---
                if (MyApplication.velleRenEditorActivity != null && MyApplication.velleRenEditorActivity.getCurrentFragment() != null) {

                    // The tab is re-selected on every event, so if another tab is showing, the
                    // updates go to that tab's rows instead.
                    if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof BackgroundCategoryFragment) {
                        BackgroundCategoryFragment categoryFragment = (BackgroundCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();

                        String targetAssetName = theme.getmAssetFileName();

                        for (int position = 0; position < categoryFragment.categories.size(); position++) {
                            Fragment fragment = categoryFragment.getFragmentAt(position);

                            if (fragment instanceof BackgroundImageFragment) {
                                BackgroundImageFragment backgroundImageFragment = (BackgroundImageFragment) fragment;

                                for (int i = 0; i < backgroundImageFragment.images.size(); i++) {
                                    ThemeByCategoryModel backgroundImagesModel = backgroundImageFragment.images.get(i);
                                    if (backgroundImagesModel.getmAssetFileName() != null && backgroundImageFragment.images.get(i).getmAssetFileName().equalsIgnoreCase(targetAssetName)) {

                                        // Running and not-offline are rewritten on each progress
                                        // event, with the same values the start callback set.
                                        backgroundImagesModel.setDownloadRunning(true);
                                        backgroundImagesModel.setOfflineAvail(false);

                                        MyApplication.isVelleRenDownloading = true;

                                        RecyclerView.ViewHolder holder = backgroundImageFragment.imageRecyclerView.findViewHolderForAdapterPosition(i);
                                        if (holder instanceof ThemeAdapter.DownloadHolder) {
                                            ThemeAdapter.DownloadHolder downloadHolder = (ThemeAdapter.DownloadHolder) holder;

                                            downloadHolder.moreCount.setVisibility(View.GONE);
                                            downloadHolder.downloadLayout.setVisibility(View.VISIBLE);
                                            // The bar and the text get the same whole-number
                                            // percent; for example, 50 fills the bar to 50 and
                                            // shows "50 %".
                                            downloadHolder.downloadProgress.setProgress(progressPercentage);
                                            downloadHolder.progressPercent.setText(progressPercentage + " %");
                                        }
                                    }
                                }
                            }
                        }
                    } else if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof StickerCategoryFragment) {
                        StickerCategoryFragment categoryFragment = (StickerCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();

                        String targetAssetName = theme.getmAssetFileName();

                        for (int position = 0; position < categoryFragment.categories.size(); position++) {
                            Fragment fragment = categoryFragment.getFragmentAt(position);
                            if (fragment instanceof StickerFragment) {
                                StickerFragment frameFragment = (StickerFragment) fragment;

                                for (int i = 0; i < frameFragment.themes.size(); i++) {
                                    ThemeByCategoryModel velleRenCategoryModel = frameFragment.themes.get(i);
                                    if (velleRenCategoryModel.getmAssetFileName() != null && frameFragment.themes.get(i).getmAssetFileName().equalsIgnoreCase(targetAssetName)) {

                                        velleRenCategoryModel.setDownloadRunning(true);
                                        velleRenCategoryModel.setOfflineAvail(false);

                                        MyApplication.isVelleRenDownloading = true;

                                        RecyclerView.ViewHolder holder = frameFragment.recyclerView.findViewHolderForAdapterPosition(i);
                                        if (holder instanceof ThemeAdapter.DownloadHolder) {
                                            ThemeAdapter.DownloadHolder downloadHolder = (ThemeAdapter.DownloadHolder) holder;

                                            // Sticker rows show the layout and fill the bar and
                                            // text, without touching moreCount.
                                            downloadHolder.downloadLayout.setVisibility(View.VISIBLE);
                                            downloadHolder.downloadProgress.setProgress(progressPercentage);
                                            downloadHolder.progressPercent.setText(progressPercentage + " %");
                                        }
                                    }
                                }
                            }
                        }
                    } else if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof FrameCategoryFragment) {
                        FrameCategoryFragment categoryFragment = (FrameCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();

                        String targetAssetName = theme.getmAssetFileName();

                        for (int position = 0; position < categoryFragment.categories.size(); position++) {
                            FrameFragment fragment = (FrameFragment) categoryFragment.getFragmentAt(position);


                            for (int i = 0; i < fragment.themes.size(); i++) {
                                ThemeByCategoryModel velleRenCategoryModel = fragment.themes.get(i);
                                if (velleRenCategoryModel.getmAssetFileName() != null && fragment.themes.get(i).getmAssetFileName().equalsIgnoreCase(targetAssetName)) {

                                    velleRenCategoryModel.setDownloadRunning(true);
                                    velleRenCategoryModel.setOfflineAvail(false);

                                    MyApplication.isVelleRenDownloading = true;

                                    RecyclerView.ViewHolder holder = fragment.recyclerView.findViewHolderForAdapterPosition(i);
                                    if (holder instanceof ThemeAdapter.DownloadHolder) {
                                        ThemeAdapter.DownloadHolder downloadHolder = (ThemeAdapter.DownloadHolder) holder;

                                        downloadHolder.downloadLayout.setVisibility(View.VISIBLE);
                                        downloadHolder.downloadProgress.setProgress(progressPercentage);
                                        downloadHolder.progressPercent.setText(progressPercentage + " %");
                                    }
                                }
                            }


                        }
                    } else if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof PatternCategoryFragment) {
                        PatternCategoryFragment categoryFragment = (PatternCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();

                        String targetAssetName = theme.getmAssetFileName();

                        for (int position = 0; position < categoryFragment.ThemeCategoryList.size(); position++) {
                            PatternFragment fragment = (PatternFragment) categoryFragment.getPageAt(position);


                            for (int i = 0; i < fragment.bgImages.size(); i++) {
                                ThemeByCategoryModel velleRenCategoryModel = fragment.bgImages.get(i);
                                if (velleRenCategoryModel.getmAssetFileName() != null && fragment.bgImages.get(i).getmAssetFileName().equalsIgnoreCase(targetAssetName)) {

                                    velleRenCategoryModel.setDownloadRunning(true);
                                    velleRenCategoryModel.setOfflineAvail(false);

                                    MyApplication.isVelleRenDownloading = true;

                                    RecyclerView.ViewHolder holder = fragment.recyclerView.findViewHolderForAdapterPosition(i);
                                    if (holder instanceof PatternAdapter.PatternDownloadViewHolder) {
                                        PatternAdapter.PatternDownloadViewHolder downloadHolder = (PatternAdapter.PatternDownloadViewHolder) holder;

                                        // This log line is written only when the matched row has a
                                        // bound pattern holder.
                                        LogUtil.logDebug("patternDownload", "downloadProgress -> " + progressPercentage);

                                        downloadHolder.progressLayout.setVisibility(View.VISIBLE);
                                        downloadHolder.progressBar.setProgress(progressPercentage);
                                        downloadHolder.progressPercentText.setText(progressPercentage + " %");
                                    }
                                }
                            }


                        }
                    }


                }
                // --- end UI update ---
            }
        });

        // Completion marks matched rows as offline-available and hides their download layout. For
        // bound rows it also hands the model to the page and broadcasts; the error path instead
        // resets rows to not-downloaded.
        task.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // The flag is cleared before the editor check, so it drops even when no editor
                // screen is referenced.
                MyApplication.isVelleRenDownloading = false;

                if (MyApplication.velleRenEditorActivity != null && MyApplication.velleRenEditorActivity.getCurrentFragment() != null) {

                    // The tab is chosen from the fragment showing when the download finishes, not
                    // the one showing when it started.
                    if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof BackgroundCategoryFragment) {
                        BackgroundCategoryFragment categoryFragment = (BackgroundCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();

                        String targetAssetName = theme.getmAssetFileName();

                        for (int position = 0; position < categoryFragment.categories.size(); position++) {
                            Fragment fragment = categoryFragment.getFragmentAt(position);

                            if (fragment instanceof BackgroundImageFragment) {
                                BackgroundImageFragment backgroundImageFragment = (BackgroundImageFragment) fragment;

                                for (int i = 0; i < backgroundImageFragment.images.size(); i++) {
                                    ThemeByCategoryModel backgroundImagesModel = backgroundImageFragment.images.get(i);
                                    if (backgroundImagesModel.getmAssetFileName() != null && backgroundImageFragment.images.get(i).getmAssetFileName().equalsIgnoreCase(targetAssetName)) {

                                        // The model is marked offline-available for each matching
                                        // row, whether or not its holder is bound.
                                        backgroundImagesModel.setDownloadRunning(false);
                                        backgroundImagesModel.setOfflineAvail(true);

                                        MyApplication.isVelleRenDownloading = false;

                                        RecyclerView.ViewHolder holder = backgroundImageFragment.imageRecyclerView.findViewHolderForAdapterPosition(i);
                                        // The page hand-off and the broadcast sit inside this
                                        // holder check, so they happen only when the matched row
                                        // is currently bound as a DownloadHolder. A row that is
                                        // not laid out gets only the flag change.
                                        if (holder instanceof ThemeAdapter.DownloadHolder) {
                                            ThemeAdapter.DownloadHolder downloadHolder = (ThemeAdapter.DownloadHolder) holder;

                                            downloadHolder.moreCount.setVisibility(View.GONE);
                                            downloadHolder.downloadLayout.setVisibility(View.GONE);

                                            // The page processes the downloaded model before the
                                            // broadcast is sent, so receivers are notified only
                                            // after processTheme has returned.
                                            backgroundImageFragment.processTheme(backgroundImagesModel);

                                            // The action string must match what the receivers
                                            // register for. Both it and the THEME_NAME key are
                                            // plain literals repeated in each branch.
                                            Intent completeIntent = new Intent();
                                            completeIntent.setAction("DOWNLOAD_COMPLETE_FROM_PREVIEW");
                                            // The extra carries the theme name, not the asset file
                                            // name used for matching, so receivers identify the
                                            // item by getTheme_Name.
                                            completeIntent.putExtra("THEME_NAME", backgroundImagesModel.getTheme_Name());

                                            // LocalBroadcastManager delivers only to receivers
                                            // registered in this app process, using the page's
                                            // activity field as the context.
                                            LocalBroadcastManager.getInstance(backgroundImageFragment.activity).sendBroadcast(completeIntent);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof StickerCategoryFragment) {
                        StickerCategoryFragment categoryFragment = (StickerCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();

                        String targetAssetName = theme.getmAssetFileName();

                        for (int position = 0; position < categoryFragment.categories.size(); position++) {
                            Fragment fragment = categoryFragment.getFragmentAt(position);
                            if (fragment instanceof StickerFragment) {
                                StickerFragment frameFragment = (StickerFragment) fragment;

                                for (int i = 0; i < frameFragment.themes.size(); i++) {
                                    ThemeByCategoryModel velleRenCategoryModel = frameFragment.themes.get(i);
                                    if (velleRenCategoryModel.getmAssetFileName() != null && frameFragment.themes.get(i).getmAssetFileName().equalsIgnoreCase(targetAssetName)) {

                                        velleRenCategoryModel.setDownloadRunning(false);
                                        velleRenCategoryModel.setOfflineAvail(true);

                                        MyApplication.isVelleRenDownloading = false;

                                        RecyclerView.ViewHolder holder = frameFragment.recyclerView.findViewHolderForAdapterPosition(i);
                                        if (holder instanceof ThemeAdapter.DownloadHolder) {
                                            ThemeAdapter.DownloadHolder downloadHolder = (ThemeAdapter.DownloadHolder) holder;

                                            downloadHolder.downloadLayout.setVisibility(View.GONE);

                                            // Each tab hands the finished model to its page
                                            // through its own method: processTheme for
                                            // backgrounds, downloadItemToList for stickers,
                                            // addThemeToList for frames and downloadItem for
                                            // patterns.
                                            frameFragment.downloadItemToList(velleRenCategoryModel);

                                            Intent completeIntent = new Intent();
                                            completeIntent.setAction("DOWNLOAD_COMPLETE_FROM_PREVIEW");
                                            completeIntent.putExtra("THEME_NAME", velleRenCategoryModel.getTheme_Name());
                                            LocalBroadcastManager.getInstance(frameFragment.activity).sendBroadcast(completeIntent);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof FrameCategoryFragment) {
                        FrameCategoryFragment categoryFragment = (FrameCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();

                        String targetAssetName = theme.getmAssetFileName();

                        for (int position = 0; position < categoryFragment.categories.size(); position++) {
                            FrameFragment fragment = (FrameFragment) categoryFragment.getFragmentAt(position);


                            for (int i = 0; i < fragment.themes.size(); i++) {
                                ThemeByCategoryModel velleRenCategoryModel = fragment.themes.get(i);
                                if (velleRenCategoryModel.getmAssetFileName() != null && fragment.themes.get(i).getmAssetFileName().equalsIgnoreCase(targetAssetName)) {

                                    velleRenCategoryModel.setDownloadRunning(false);
                                    velleRenCategoryModel.setOfflineAvail(true);

                                    MyApplication.isVelleRenDownloading = false;

                                    RecyclerView.ViewHolder holder = fragment.recyclerView.findViewHolderForAdapterPosition(i);
                                    if (holder instanceof ThemeAdapter.DownloadHolder) {
                                        ThemeAdapter.DownloadHolder downloadHolder = (ThemeAdapter.DownloadHolder) holder;

                                        downloadHolder.downloadLayout.setVisibility(View.GONE);

                                        fragment.addThemeToList(velleRenCategoryModel);

                                        Intent completeIntent = new Intent();
                                        completeIntent.setAction("DOWNLOAD_COMPLETE_FROM_PREVIEW");
                                        completeIntent.putExtra("THEME_NAME", velleRenCategoryModel.getTheme_Name());
                                        LocalBroadcastManager.getInstance(fragment.activity).sendBroadcast(completeIntent);
                                    }
                                }
                            }


                        }
                    } else if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof PatternCategoryFragment) {
                        PatternCategoryFragment categoryFragment = (PatternCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();

                        String targetAssetName = theme.getmAssetFileName();

                        for (int position = 0; position < categoryFragment.ThemeCategoryList.size(); position++) {
                            PatternFragment fragment = (PatternFragment) categoryFragment.getPageAt(position);


                            for (int i = 0; i < fragment.bgImages.size(); i++) {
                                ThemeByCategoryModel velleRenCategoryModel = fragment.bgImages.get(i);
                                if (velleRenCategoryModel.getmAssetFileName() != null && fragment.bgImages.get(i).getmAssetFileName().equalsIgnoreCase(targetAssetName)) {

                                    velleRenCategoryModel.setDownloadRunning(false);
                                    velleRenCategoryModel.setOfflineAvail(true);

                                    MyApplication.isVelleRenDownloading = false;

                                    RecyclerView.ViewHolder holder = fragment.recyclerView.findViewHolderForAdapterPosition(i);
                                    if (holder instanceof PatternAdapter.PatternDownloadViewHolder) {
                                        PatternAdapter.PatternDownloadViewHolder downloadHolder = (PatternAdapter.PatternDownloadViewHolder) holder;

                                        downloadHolder.progressLayout.setVisibility(View.GONE);

                                        fragment.downloadItem(velleRenCategoryModel);

                                        Intent completeIntent = new Intent();
                                        completeIntent.setAction("DOWNLOAD_COMPLETE_FROM_PREVIEW");
                                        completeIntent.putExtra("THEME_NAME", velleRenCategoryModel.getTheme_Name());
                                        LocalBroadcastManager.getInstance(fragment.activity).sendBroadcast(completeIntent);
                                    }
                                }
                            }


                        }
                    }


                }

            }

            @Override
            public void onError(Error dError) {
                // The error argument is not read, so every failure takes the same reset path, and
                // the flag is cleared even when no editor screen is referenced.
                MyApplication.isVelleRenDownloading = false;

                if (MyApplication.velleRenEditorActivity != null && MyApplication.velleRenEditorActivity.getCurrentFragment() != null) {

                    if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof BackgroundCategoryFragment) {
                        BackgroundCategoryFragment categoryFragment = (BackgroundCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();

                        String targetAssetName = theme.getmAssetFileName();

                        for (int position = 0; position < categoryFragment.categories.size(); position++) {
                            Fragment fragment = categoryFragment.getFragmentAt(position);

                            if (fragment instanceof BackgroundImageFragment) {
                                BackgroundImageFragment backgroundImageFragment = (BackgroundImageFragment) fragment;

                                for (int i = 0; i < backgroundImageFragment.images.size(); i++) {
                                    ThemeByCategoryModel backgroundImagesModel = backgroundImageFragment.images.get(i);
                                    if (backgroundImagesModel.getmAssetFileName() != null && backgroundImageFragment.images.get(i).getmAssetFileName().equalsIgnoreCase(targetAssetName)) {

                                        // Both flags become false, putting the row back to
                                        // not-downloaded. The layout is hidden and the bar and
                                        // text are reset to 0, so a new attempt starts from empty.
                                        backgroundImagesModel.setDownloadRunning(false);
                                        backgroundImagesModel.setOfflineAvail(false);

                                        MyApplication.isVelleRenDownloading = false;

                                        RecyclerView.ViewHolder holder = backgroundImageFragment.imageRecyclerView.findViewHolderForAdapterPosition(i);
                                        if (holder instanceof ThemeAdapter.DownloadHolder) {
                                            ThemeAdapter.DownloadHolder downloadHolder = (ThemeAdapter.DownloadHolder) holder;

                                            // Only the background tab brings moreCount back on
                                            // error, undoing the start, progress and completion
                                            // callbacks that hide it on that tab.
                                            downloadHolder.moreCount.setVisibility(View.VISIBLE);
                                            downloadHolder.downloadLayout.setVisibility(View.GONE);
                                            downloadHolder.downloadProgress.setProgress(0);
                                            downloadHolder.progressPercent.setText("0 %");
                                        }
                                    }
                                }
                            }
                        }
                    } else if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof StickerCategoryFragment) {
                        StickerCategoryFragment categoryFragment = (StickerCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();

                        String targetAssetName = theme.getmAssetFileName();

                        for (int position = 0; position < categoryFragment.categories.size(); position++) {
                            Fragment fragment = categoryFragment.getFragmentAt(position);
                            if (fragment instanceof StickerFragment) {
                                StickerFragment frameFragment = (StickerFragment) fragment;

                                for (int i = 0; i < frameFragment.themes.size(); i++) {
                                    ThemeByCategoryModel velleRenCategoryModel = frameFragment.themes.get(i);
                                    if (velleRenCategoryModel.getmAssetFileName() != null && frameFragment.themes.get(i).getmAssetFileName().equalsIgnoreCase(targetAssetName)) {

                                        velleRenCategoryModel.setDownloadRunning(false);
                                        velleRenCategoryModel.setOfflineAvail(false);

                                        MyApplication.isVelleRenDownloading = false;

                                        RecyclerView.ViewHolder holder = frameFragment.recyclerView.findViewHolderForAdapterPosition(i);
                                        if (holder instanceof ThemeAdapter.DownloadHolder) {
                                            ThemeAdapter.DownloadHolder downloadHolder = (ThemeAdapter.DownloadHolder) holder;

                                            downloadHolder.downloadLayout.setVisibility(View.GONE);
                                            downloadHolder.downloadProgress.setProgress(0);
                                            downloadHolder.progressPercent.setText("0 %");
                                        }
                                    }
                                }
                            }
                        }
                    } else if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof FrameCategoryFragment) {
                        FrameCategoryFragment categoryFragment = (FrameCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();

                        String targetAssetName = theme.getmAssetFileName();

                        for (int position = 0; position < categoryFragment.categories.size(); position++) {
                            FrameFragment fragment = (FrameFragment) categoryFragment.getFragmentAt(position);


                            for (int i = 0; i < fragment.themes.size(); i++) {
                                ThemeByCategoryModel velleRenCategoryModel = fragment.themes.get(i);
                                if (velleRenCategoryModel.getmAssetFileName() != null && fragment.themes.get(i).getmAssetFileName().equalsIgnoreCase(targetAssetName)) {

                                    velleRenCategoryModel.setDownloadRunning(false);
                                    velleRenCategoryModel.setOfflineAvail(false);

                                    MyApplication.isVelleRenDownloading = false;

                                    RecyclerView.ViewHolder holder = fragment.recyclerView.findViewHolderForAdapterPosition(i);
                                    if (holder instanceof ThemeAdapter.DownloadHolder) {
                                        ThemeAdapter.DownloadHolder downloadHolder = (ThemeAdapter.DownloadHolder) holder;

                                        // Frame rows get the same reset as sticker rows: layout
                                        // hidden, bar and text back to 0.
                                        downloadHolder.downloadLayout.setVisibility(View.GONE);
                                        downloadHolder.downloadProgress.setProgress(0);
                                        downloadHolder.progressPercent.setText("0 %");
                                    }
                                }
                            }


                        }
                    } else if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof PatternCategoryFragment) {
                        PatternCategoryFragment categoryFragment = (PatternCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();

                        String targetAssetName = theme.getmAssetFileName();

                        for (int position = 0; position < categoryFragment.ThemeCategoryList.size(); position++) {
                            PatternFragment fragment = (PatternFragment) categoryFragment.getPageAt(position);


                            for (int i = 0; i < fragment.bgImages.size(); i++) {
                                ThemeByCategoryModel velleRenCategoryModel = fragment.bgImages.get(i);
                                if (velleRenCategoryModel.getmAssetFileName() != null && fragment.bgImages.get(i).getmAssetFileName().equalsIgnoreCase(targetAssetName)) {

                                    velleRenCategoryModel.setDownloadRunning(false);
                                    velleRenCategoryModel.setOfflineAvail(false);

                                    MyApplication.isVelleRenDownloading = false;

                                    RecyclerView.ViewHolder holder = fragment.recyclerView.findViewHolderForAdapterPosition(i);
                                    if (holder instanceof PatternAdapter.PatternDownloadViewHolder) {
                                        PatternAdapter.PatternDownloadViewHolder downloadHolder = (PatternAdapter.PatternDownloadViewHolder) holder;

                                        // Pattern rows reset progressBar and progressPercentText,
                                        // their counterparts of downloadProgress and
                                        // progressPercent, after hiding progressLayout.
                                        downloadHolder.progressLayout.setVisibility(View.GONE);
                                        downloadHolder.progressBar.setProgress(0);
                                        downloadHolder.progressPercentText.setText("0 %");
                                    }
                                }
                            }


                        }
                    }


                }

            }
        });
    }


}

/*
 * Holds one theme's name, bundle, status, thumbnail, file locations and download state as public
 * fields with plain getters and setters, none of which check or convert values.
 */
package com.dorreto.model;

public class DripTheme {

    public String themeBundle;
    public String themeName;
    public String themeStatus;
    public String themeThumbnail;
    public String mThumbPipPath;
    public String zipFileLocationDrip;
    public boolean isDownloading;
    /**
     * Stored as given; nothing here keeps it within a range.
     */
    public int progress;
    public int themeID;
    public String unZipPath;
    public boolean isAvailableOffline;

    public String getThemeBundle() { return themeBundle; }
    public void setThemeBundle(String v) { this.themeBundle = v; }

    public String getThemeName() { return themeName; }
    public void setThemeName(String v) { this.themeName = v; }

    /**
     * Lower-case accessor names here and below read and write the same fields as the upper-case
     * ones.
     */
    public String getthemeStatus() { return themeStatus; }
    public void setthemeStatus(String v) { this.themeStatus = v; }

    public String getthemeThumbnail() { return themeThumbnail; }
    public void setthemeThumbnail(String v) { this.themeThumbnail = v; }

    public String getmThumbPipPath() { return mThumbPipPath; }
    public void setmThumbPipPath(String v) { this.mThumbPipPath = v; }

    public String getZipFileLocationDrip() { return zipFileLocationDrip; }
    public void setZipFileLocationDrip(String v) { this.zipFileLocationDrip = v; }

    public boolean isDownloading() { return isDownloading; }
    public void setDownloading(boolean v) { this.isDownloading = v; }

    public int getProgress() { return progress; }
    public void setProgress(int v) { this.progress = v; }

    public int getthemeID() { return themeID; }
    public void setthemeID(int v) { this.themeID = v; }

    public String getUnZipPath() { return unZipPath; }
    public void setUnZipPath(String v) { this.unZipPath = v; }

    public boolean isAvailableOffline() { return isAvailableOffline; }
    public void setAvailableOffline(boolean v) { this.isAvailableOffline = v; }

    /**
     * A second accessor pair for themeName; it and getThemeName/setThemeName share one field, so
     * either pair sees the other's writes.
     */
    public String getthemeName() { return themeName; }
    public void setthemeName(String v) { this.themeName = v; }
}

/*
 * Stores one theme record's descriptive values (ids, names, thumbnail strings, timestamps)
 * together with mutable download bookkeeping: progress, a running flag, an offline flag, zip and
 * unzip paths, an extracted file list and a nested list of the same type. Every method is a plain
 * getter or setter with no validation, so keeping these fields consistent, such as progress only
 * while a download runs, is left to callers. Serializable lets the object pass through Java
 * serialization, provided every referenced list is itself serializable.
 */
package com.dorreto.model;

import java.io.Serializable;
import java.util.List;

public class ThemeByCategoryModel implements Serializable {
    /**
     * Public and also behind isNative()/setNative(), so direct writes and setter calls change the
     * same flag; it starts false.
     */
    public boolean isNative = false;
    private int Application_Id;
    /**
     * Boxed Long, so getBundle_size returns null until set, and unboxing that null into a long
     * throws NullPointerException.
     */
    private Long bundle_size;
    private int Cat_Id;
    private String CreatedAt;
    private int CreatedBy;
    /**
     * Starts at 0 and is not clamped, so a caller passing 150 or -1 gets exactly that back.
     */
    private int downloadProgress;
    private int Id;
    /**
     * Held as an int, not a boolean; the setter stores whatever value it is given.
     */
    private int Is_Preimum;
    private int NoOfImages;
    private int Status;
    private String Theme_Bundle;
    private String Theme_Name;
    private String Thumnail_Big;
    private String Thumnail_Small;
    private String UpdatedAt;
    /**
     * Both download flags default to false and are independent; setting one never changes the
     * other.
     */
    private boolean isDownloadRunning;
    private boolean isOfflineAvail;
    private String zipDownloadPath;
    private String unzipDownloadPath;
    private String mAssetFileName;
    /**
     * Null until setUnZipFileDataList is called, so readers must handle null as well as an empty
     * list.
     */
    private List<String> unZipFileDataList;
    /**
     * Holds objects of this same class, so nesting is possible, and a cycle back to this object is
     * handled by Java serialization's back references.
     */
    private List<ThemeByCategoryModel> themeByCategoryDownloadModelList;
    private boolean isNewRealise;

    public List<String> getUnZipFileDataList() {
        return unZipFileDataList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show
     * through this getter.
     */
    public void setUnZipFileDataList(List<String> unZipFileDataList) {
        this.unZipFileDataList = unZipFileDataList;
    }

    public int getApplication_Id() {
        return Application_Id;
    }

    public void setApplication_Id(int Application_Id) {
        this.Application_Id = Application_Id;
    }

    public Long getBundle_size() {
        return bundle_size;
    }

    /**
     * Accepts null, which clears a size that was set earlier.
     */
    public void setBundle_size(Long bundle_size) {
        this.bundle_size = bundle_size;
    }

    public int getCat_Id() {
        return Cat_Id;
    }

    public void setCat_Id(int Cat_Id) {
        this.Cat_Id = Cat_Id;
    }

    public boolean isNative() {
        return isNative;
    }

    public void setNative(boolean aNative) {
        isNative = aNative;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String CreatedAt) {
        this.CreatedAt = CreatedAt;
    }

    public int getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(int CreatedBy) {
        this.CreatedBy = CreatedBy;
    }

    public int getIs_Preimum() {
        return Is_Preimum;
    }

    public void setIs_Preimum(int Is_Preimum) {
        this.Is_Preimum = Is_Preimum;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getTheme_Bundle() {
        return Theme_Bundle;
    }

    public void setTheme_Bundle(String Theme_Bundle) {
        this.Theme_Bundle = Theme_Bundle;
    }

    public String getThumnail_Big() {
        return Thumnail_Big;
    }

    public void setThumnail_Big(String Thumnail_Big) {
        this.Thumnail_Big = Thumnail_Big;
    }

    public String getThumnail_Small() {
        return Thumnail_Small;
    }

    public void setThumnail_Small(String Thumnail_Small) {
        this.Thumnail_Small = Thumnail_Small;
    }

    public String getUpdatedAt() {
        return UpdatedAt;
    }

    public void setUpdatedAt(String UpdatedAt) {
        this.UpdatedAt = UpdatedAt;
    }

    public String getTheme_Name() {
        return Theme_Name;
    }

    public void setTheme_Name(String Theme_Name) {
        this.Theme_Name = Theme_Name;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getZipDownloadPath() {
        return zipDownloadPath;
    }

    public void setZipDownloadPath(String zipDownloadPath) {
        this.zipDownloadPath = zipDownloadPath;
    }

    public String getUnzipDownloadPath() {
        return unzipDownloadPath;
    }

    public void setUnzipDownloadPath(String unzipDownloadPath) {
        this.unzipDownloadPath = unzipDownloadPath;
    }

    public boolean isOfflineAvail() {
        return isOfflineAvail;
    }

    public void setOfflineAvail(boolean offlineAvail) {
        isOfflineAvail = offlineAvail;
    }

    public String getmAssetFileName() {
        return mAssetFileName;
    }

    public void setmAssetFileName(String mAssetFileName) {
        this.mAssetFileName = mAssetFileName;
    }

    public boolean isDownloadRunning() {
        return isDownloadRunning;
    }

    public void setDownloadRunning(boolean downloadRunning) {
        isDownloadRunning = downloadRunning;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    /**
     * Stores the value unchecked; no bounds are enforced here.
     */
    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public List<ThemeByCategoryModel> getThemeByCategoryDownloadModelList() {
        return themeByCategoryDownloadModelList;
    }

    /**
     * Same sharing rule as the file-list setter: the list is kept by reference, not copied.
     */
    public void setThemeByCategoryDownloadModelList(List<ThemeByCategoryModel> themeByCategoryDownloadModelList) {
        this.themeByCategoryDownloadModelList = themeByCategoryDownloadModelList;
    }

    public int getNoOfImages() {
        return NoOfImages;
    }

    public void setNoOfImages(int noOfImages) {
        NoOfImages = noOfImages;
    }

    public boolean isNewRealise() {
        return isNewRealise;
    }

    /**
     * Defaults to false until set.
     */
    public void setNewRealise(boolean newRealise) {
        isNewRealise = newRealise;
    }
}

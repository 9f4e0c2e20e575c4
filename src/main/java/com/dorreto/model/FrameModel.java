/*
 * Holds the same frame data as FrameChildCategoryModel (JSON text fields, a local thumbnail path,
 * and download and display flags) but without the private isDownloadRunning flag. Every field is
 * public, and each accessor only reads or writes its field, with no checks or conversions. It is
 * Serializable, so instances can be passed through Java serialization with all their fields.
 */
package com.dorreto.model;

import java.io.Serializable;

public class FrameModel implements Serializable {
    public String FrameCategory_Id;
    public String Img_name;
    public String thumbnail_img;
    public String Img_full_url;
    public String IsHorizontal;
    public String Status;
    public String CreatedBy;
    public String UpdatedBy;
    public String CreatedAt;
    public String UpdatedAt;
    public String Application_id;
    /**
     * The only numeric id; other id-like values here, such as FrameCategory_Id and Application_id,
     * are strings.
     */
    public int Child_Frame_Category_Id;
    public String Img_ext;
    /**
     * Any path string is accepted; nothing here checks that the file exists.
     */
    public String mThumbSdcardPath;
    /**
     * isDownloading and progress together hold download state; progress is stored as given, with
     * no range check.
     */
    public boolean isDownloading;
    public int progress;
    /**
     * Not derived here; whoever builds the object must set it, and it defaults to false.
     */
    public boolean isAvailableOffline;
    /**
     * False unless setNative(true) is called.
     */
    public boolean isNative = false;
    public String PhotoCount;

    public boolean isNative() {
        return isNative;
    }

    public void setNative(boolean aNative) {
        isNative = aNative;
    }


    public String getPhotoCount() {
        return PhotoCount;
    }

    public void setPhotoCount(String photoCount) {
        PhotoCount = photoCount;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isAvailableOffline() {
        return isAvailableOffline;
    }

    public void setAvailableOffline(boolean availableOffline) {
        isAvailableOffline = availableOffline;
    }

    public String getmThumbSdcardPath() {
        return mThumbSdcardPath;
    }

    public void setmThumbSdcardPath(String mThumbSdcardPath) {
        this.mThumbSdcardPath = mThumbSdcardPath;
    }

    public String getApplication_id() {
        return Application_id;
    }

    public void setApplication_id(String application_id) {
        Application_id = application_id;
    }

    public int getChild_Frame_Category_Id() {
        return Child_Frame_Category_Id;
    }

    public void setChild_Frame_Category_Id(int child_Frame_Category_Id) {
        Child_Frame_Category_Id = child_Frame_Category_Id;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        CreatedAt = createdAt;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }


    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getFrameCategory_Id() {
        return FrameCategory_Id;
    }

    public void setFrameCategory_Id(String frameCategory_Id) {
        FrameCategory_Id = frameCategory_Id;
    }

    public String getImg_ext() {
        return Img_ext;
    }

    public void setImg_ext(String img_ext) {
        Img_ext = img_ext;
    }

    public String getImg_full_url() {
        return Img_full_url;
    }

    public void setImg_full_url(String img_full_url) {
        Img_full_url = img_full_url;
    }

    public String getImg_name() {
        return Img_name;
    }

    public void setImg_name(String img_name) {
        Img_name = img_name;
    }

    public String getIsHorizontal() {
        return IsHorizontal;
    }

    public void setIsHorizontal(String isHorizontal) {
        IsHorizontal = isHorizontal;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getThumbnail_img() {
        return thumbnail_img;
    }

    public void setThumbnail_img(String thumbnail_img) {
        this.thumbnail_img = thumbnail_img;
    }

    public String getUpdatedAt() {
        return UpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        UpdatedAt = updatedAt;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

}

/*
 * Holds one category's values as strings, plus two default bundle paths, with public fields and
 * matching getters and setters. Direct field writes and setter calls reach the same storage.
 */
package com.dorreto.model;

import java.io.Serializable;

public class ThemeCategoryModel implements Serializable {
    /**
     * Id and Application_Id are strings, so sorting on them is textual; for example
     * "10".compareTo("9") is negative, placing 10 before 9.
     */
    public String Application_Id;
    public String Cat_Name;
    public String Cat_Thumbnail;
    public String CreatedAt;
    public String Id;
    /**
     * Both default bundle paths stay null until set; nothing links them to each other or checks
     * that either path exists.
     */
    public String defaultBundleZipPath;
    public String defaultBundleunZipPath;

    public String getApplication_Id() {
        return Application_Id;
    }

    public void setApplication_Id(String application_Id) {
        Application_Id = application_Id;
    }

    public String getCat_Name() {
        return Cat_Name;
    }

    public void setCat_Name(String cat_Name) {
        Cat_Name = cat_Name;
    }

    public String getCat_Thumbnail() {
        return Cat_Thumbnail;
    }

    public void setCat_Thumbnail(String cat_Thumbnail) {
        Cat_Thumbnail = cat_Thumbnail;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        CreatedAt = createdAt;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDefaultBundleZipPath() {
        return defaultBundleZipPath;
    }

    public void setDefaultBundleZipPath(String defaultBundleZipPath) {
        this.defaultBundleZipPath = defaultBundleZipPath;
    }

    public String getDefaultBundleunZipPath() {
        return defaultBundleunZipPath;
    }

    public void setDefaultBundleunZipPath(String defaultBundleunZipPath) {
        this.defaultBundleunZipPath = defaultBundleunZipPath;
    }


}

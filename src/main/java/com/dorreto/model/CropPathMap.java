/*
 * Holds a crop path and a selection path as public string fields, each with a getter and setter.
 */
package com.dorreto.model;

public class CropPathMap {
    public String getCropPath() {
        return CropPath;
    }

    public void setCropPath(String cropPath) {
        CropPath = cropPath;
    }

    public String getSelectionPath() {
        return SelectionPath;
    }

    public void setSelectionPath(String selectionPath) {
        SelectionPath = selectionPath;
    }

    public String CropPath, SelectionPath;
}

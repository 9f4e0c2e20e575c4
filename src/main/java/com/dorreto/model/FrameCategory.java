/*
 * Holds a category's name and integer id as public fields, each with a getter and setter.
 */
package com.dorreto.model;

public class FrameCategory {
    public String Cat_Name;
    public int Id;

    public String getCat_Name() {
        return Cat_Name;
    }

    public void setCat_Name(String cat_Name) {
        Cat_Name = cat_Name;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}

/*
 * Plain holder for one category row, every value a String, plus a list of sub-categories, so
 * categories can nest into a tree.
 */
package com.lantanix.model;

import java.util.ArrayList;

/**
 * Holds one category record as Strings, with the sub-categories that belong to it.
 */
public class CategoryModel {
    /**
     * The active status, creator and update fields have setters but no getters, so only the ID,
     * name and parent ID can be read back.
     */
    private String
            Active_Status,
            Category_ID,
            Category_Name,
            Created_By,
            Created_On,
            Last_Updated_By,
            Last_Updated_On,
            Parent_ID;
    /**
     * The list is created empty with the object and getChild returns this same list, so callers
     * add sub-categories to it directly and it is never null.
     */
    private ArrayList<CategoryModel> child = new ArrayList<CategoryModel>();

    public void setActive_Status(String active_Status) {
        Active_Status = active_Status;
    }

    public String getCategory_ID() {
        return Category_ID;
    }

    public void setCategory_ID(String category_ID) {
        Category_ID = category_ID;
    }

    public String getCategory_Name() {
        return Category_Name;
    }

    public void setCategory_Name(String category_Name) {
        Category_Name = category_Name;
    }

    public void setCreated_By(String created_By) {
        Created_By = created_By;
    }

    public void setCreated_On(String created_On) {
        Created_On = created_On;
    }

    public void setLast_Updated_By(String last_Updated_By) {
        Last_Updated_By = last_Updated_By;
    }

    public void setLast_Updated_On(String last_Updated_On) {
        Last_Updated_On = last_Updated_On;
    }

    public String getParent_ID() {
        return Parent_ID;
    }

    public void setParent_ID(String parent_ID) {
        Parent_ID = parent_ID;
    }

    public ArrayList<CategoryModel> getChild() {
        return child;
    }
}

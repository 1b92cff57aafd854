/*
 * Holds a list of RecordBean under the JSON key "list" for Gson mapping. When the field is null,
 * the getter returns a new empty list each time, so items added to that result are not stored.
 */
package com.cydator.sdk.feature.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecordList extends GmSimulateClickRecordBaseModel {

    @SerializedName("list")
    private ArrayList<RecordBean> list;

    public ArrayList<RecordBean> getList() {
        // Adds to the returned list persist only when a list was already set.
        return list == null ? new ArrayList<RecordBean>() : list;
    }

    public void setList(ArrayList<RecordBean> list) {
        this.list = list;
    }

}

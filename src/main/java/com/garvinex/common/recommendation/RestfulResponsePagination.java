package com.garvinex.common.recommendation;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a paged server answer: the page's items and the number of pages there are.
 */
public class RestfulResponsePagination<T> {

    @SerializedName("page_total")
    private int pageTotal;
    private ArrayList<T> data;

    /** Null when the answer has no "data". */
    public ArrayList<T> getData() {
        return data;
    }

    public int getPageTotal() {
        return pageTotal;
    }
}

package com.garvinex.common.recommendation;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.util.ArrayList;

public class RecommendAppParser {

    /**
     * Maps each object of the array to a RecommendedAppModel, keeping the order. A null array
     * throws NullPointerException.
     */
    public static ArrayList<RecommendedAppModel> parseApps(JSONArray apps) {
        return new Gson().fromJson(apps.toString(), new TypeToken<ArrayList<RecommendedAppModel>>() {
        }.getType());
    }
}

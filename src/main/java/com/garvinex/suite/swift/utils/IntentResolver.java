package com.garvinex.suite.swift.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class IntentResolver {

    /**
     * Every activity that can handle the intent, whether or not it is a default one.
     */
    public static List<ResolveInfo> queryActivities(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }
}

/*
 * Runs on the fragment's single-thread executor after setApps replaces the list. It converts the
 * id of each app in the new list to its string form and reports them through AppExposureStats,
 * with the fragment's attached context.
 */
package com.garvinex.common.recommendation;

import com.garvinex.stats.app.AppExposureStats;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the ids of a replaced list.
 */
class ReportRefreshedAppsTask implements Runnable {

    final RecommendationListFragment fragment;
    /**
     * The list passed to setApps, read later on the executor thread.
     */
    final List<RecommendedAppModel> apps;

    ReportRefreshedAppsTask(RecommendationListFragment fragment, List<RecommendedAppModel> apps) {
        this.fragment = fragment;
        this.apps = apps;
    }

    @Override
    public void run() {

        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < apps.size(); i++) {
            ids.add(apps.get(i).getId() + "");
        }

        AppExposureStats.reportExposure(fragment.getAttachedContext(), ids);
    }
}

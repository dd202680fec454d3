/*
 * Brings the most recent non-launcher task to the front, to jump back to the previous app.
 * setContext must run first: it stores the context the other methods read and, on API 16 and up,
 * builds the fade animation bundle used by the switch. switchToPreviousApp asks findTaskToSwitch
 * for a target, which reads up to six recent tasks and drops home-screen packages from
 * getHomePackages; with no target a toast is shown instead.
 */
package com.garvinex.suite.swift.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RecentTaskInfo;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.garvinex.suite.swift.R;
import com.garvinex.suite.swift.utils.IntentResolver;

import java.util.ArrayList;
import java.util.List;

public class AppSwitcher {

    /**
     * Set by setContext. getHomePackages, getRecentTasks and switchToPreviousApp use this field
     * rather than their own ctx argument.
     */
    private static Context context;
    /**
     * Null below API 16, where setContext does not build it; only the API 16 branch of
     * switchToPreviousApp reads it.
     */
    private static Bundle transitionOptions;
    
    
    /**
     * Resolves every activity that answers MAIN with the HOME category and returns their package
     * names; a null query result yields an empty list, not null.
     */
    public static List<String> getHomePackages(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> homeActivities = IntentResolver.queryActivities(context, intent);
        List<String> packageList = new ArrayList<String>();
        if(homeActivities != null){
            for(ResolveInfo info : homeActivities){
                packageList.add(info.activityInfo.packageName);
            }
        }
        return packageList;
    }
    
    /**
     * Returns null, not an empty list, when the system call throws, so callers must check for
     * null.
     */
    public static List<RecentTaskInfo> getRecentTasks(int maxNum){
    	List<RecentTaskInfo> list = null;
    	try{
    		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
    	    list = am.getRecentTasks(maxNum,0);
    	}catch(Exception e){
    	}
    	return list;
    }
    
    @SuppressLint("NewApi")
    public static void setContext(Context ctx){
        context = ctx;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            transitionOptions = ActivityOptions.makeCustomAnimation(
                context,
                R.anim.fade_in, R.anim.fade_up_out).toBundle();
        }
    }
    
    /**
     * Example: recent tasks [current, launcher, mail] skip index 0 as the app in front, skip the
     * launcher as a home package and return mail; fewer than two entries, or only home or
     * non-running tasks, give null.
     */
    private static ActivityManager.RecentTaskInfo findTaskToSwitch(){
        List<RecentTaskInfo> recentTasks = AppSwitcher.getRecentTasks(6);
        /*0: current resumed activity
           1: previous resumed activity(to be switch to)
           .....
         */
        if(null == recentTasks || recentTasks.size() < 2){
            return null;
        }
        ActivityManager.RecentTaskInfo result = null;
        
        // skip home apps
        List<String> homePackages = AppSwitcher.getHomePackages();
        for(int i=1; i<recentTasks.size() ; i++){
            RecentTaskInfo task = recentTasks.get(i);
            String currentTaskPkg = task.baseIntent.getComponent().getPackageName();
            if(!homePackages.contains(currentTaskPkg)){
                // A task id of -1 marks a task that is not running, so it is passed over.
                if(task.id!=-1){
                    result = task;
                    break;
                }
            }
        }
        
        return result;
    }
    
    @SuppressLint("NewApi")
    public static void switchToPreviousApp(Context ctx)
    {  
        RecentTaskInfo task = findTaskToSwitch();
        if(task == null){
            Toast.makeText(ctx, R.string.no_app_to_switch, Toast.LENGTH_SHORT).show();
            return;
        }
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            // MOVE_TASK_WITH_HOME moves the home screen along with the chosen task, so backing out
            // of it goes to home rather than to the app switched away from.
            am.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME,
                    transitionOptions);
        } else {
            am.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
        }
    }
}

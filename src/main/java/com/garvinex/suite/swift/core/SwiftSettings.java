/*
 * Stores the app's user settings and proximity calibration in Preferences under fixed string keys,
 * through static getters and setters. setContext must be called before any accessor, since each
 * one passes the stored context to Preferences.getInstance. Proximity calibration counts as done
 * once both the max and min keys exist, and the temp key holds the first raw reading until then.
 */
package com.garvinex.suite.swift.core;

import android.content.Context;

import com.garvinex.suite.utils.prefs.Preferences;
import com.umeng.analytics.MobclickAgent;

public class SwiftSettings {
    
    /**
     * Shared by every accessor; null until setContext runs.
     */
    private static Context appContext;

    /**
     * Writing both this and setMinProximity is what isProximityCalibrated detects;
     * ProximityController sets the two together.
     */
    public static void setMaxProximity(float value){
        Preferences.getInstance(appContext).putFloat("PROXIMITY_MAX_VALUE", value);
    }
    
    public static void setBubbleColorId(int colorId){
        Preferences.getInstance(appContext).putInt("BUBBLE_COLOR_ID", colorId);
    }
    
    public static void setContext(Context context){
        appContext = context;
    }
    
    public static void setBubbleColorName(String colorName){
        Preferences.getInstance(appContext).putString("BUBBLE_COLOR_NAME", colorName);
    }
    
    public static void setTouchOnOff(boolean onOff){
		// Logs an analytics event with the new state before storing it, unlike the other setters.
		MobclickAgent.onEvent(appContext, "SwitchOnOff", onOff ? "on" : "off");
        Preferences.getInstance(appContext).putBoolean("TOUCH_ON_OFF_STATUS", onOff);
    }
    
    /**
     * This and the other on/off getters but isHorizontalWaveOnOff default to true, so a feature
     * counts as on until it is stored as off.
     */
    public static boolean isTouchOnOff(){
        return Preferences.getInstance(appContext).getBoolean("TOUCH_ON_OFF_STATUS", true);
    }
        
    public static void setMinProximity(float value){
        Preferences.getInstance(appContext).putFloat("PROXIMITY_MIN_VALUE", value);
    }
    
    public static void setBubbleAlpha(int alpha){
        Preferences.getInstance(appContext).putInt("BUBBLE_ALPHA", alpha);
    }
    
    public static void setBubbleOnOff(boolean onOff){
        Preferences.getInstance(appContext).putBoolean("BUBBLE_ON_OFF_STATUS", onOff);
    } 
    
    public static boolean isBubbleOnOff(){
        return Preferences.getInstance(appContext).getBoolean("BUBBLE_ON_OFF_STATUS", true);
    } 
    public static void setTempProximity(float value){
        Preferences.getInstance(appContext).putFloat("PROXIMITY_TEMP_VALUE", value);
    }
    
    public static void setShockOnOff(boolean onOff){
        Preferences.getInstance(appContext).putBoolean("SHOCK_ON_OFF_STATUS", onOff);
    } 
    
    public static boolean isShockOnOff(){
        return Preferences.getInstance(appContext).getBoolean("SHOCK_ON_OFF_STATUS", true);
    }

    public static void setWaveOnOff(boolean onOff){
        Preferences.getInstance(appContext).putBoolean("WAVE_ON_OFF_STATUS", onOff);
    } 
    
    public static void setHorizontalWaveOnOff(boolean onOff){
        Preferences.getInstance(appContext).putBoolean("HORIZONTAL_WAVE_ON_OFF_STATUS", onOff);
    }

    /**
     * Defaults to false, the state its switch shows before anything is stored.
     */
    public static boolean isHorizontalWaveOnOff(){
        return Preferences.getInstance(appContext).getBoolean("HORIZONTAL_WAVE_ON_OFF_STATUS", false);
    }

    public static boolean isWaveOnOff(){
        return Preferences.getInstance(appContext).getBoolean("WAVE_ON_OFF_STATUS", true);
    }

    public static String getBubbleColorName() {
        return Preferences.getInstance(appContext).getString("BUBBLE_COLOR_NAME",
        "bubble_white");
    }
    /**
     * Writes the same key as setShockOnOff, so the two are interchangeable.
     */
    public static void setShockStatus(boolean  onOff) {
        Preferences.getInstance(appContext).putBoolean("SHOCK_ON_OFF_STATUS", onOff);
    }

    public static int getBubbleColorId() {
        return Preferences.getInstance(appContext).getInt("BUBBLE_COLOR_ID",
        		0);
    }
    
    public static int getBubbleAlpha(){
        return Preferences.getInstance(appContext).getInt("BUBBLE_ALPHA",
                100);
    }

    /**
     * Reads the same key with the same default as isShockOnOff, so both always agree.
     */
    public static boolean isShockEnabled() {
        return Preferences.getInstance(appContext).getBoolean("SHOCK_ON_OFF_STATUS", true);
    }

    /**
     * Checks presence, not values, so a stored max and min count as calibrated whatever numbers
     * they hold; the getters' defaults never make this true.
     */
    public static boolean isProximityCalibrated() {
        boolean isMaxSet = Preferences.getInstance(appContext).contains("PROXIMITY_MAX_VALUE");
        boolean isMinSet = Preferences.getInstance(appContext).contains("PROXIMITY_MIN_VALUE");
        return isMaxSet && isMinSet;
    }
    
    public static boolean hasTempProximity(){
    	return Preferences.getInstance(appContext).contains("PROXIMITY_TEMP_VALUE");
    }
    
    /**
     * Returns -1000 when no max is stored; recordQuickAction compares each first reading against
     * this value.
     */
    public static float getMaxProximity(){
    	return Preferences.getInstance(appContext).getFloat("PROXIMITY_MAX_VALUE",
    			-1000.0F);
    }
    
    /**
     * This and getTempProximity fall back to -2000 when their key is absent; check
     * hasTempProximity or isProximityCalibrated first to tell a stored value from the default.
     */
    public static float getMinProximity(){
    	return Preferences.getInstance(appContext).getFloat("PROXIMITY_MIN_VALUE",
    			-2000.0F);
    }
    
    public static float getTempProximity(){
    	return Preferences.getInstance(appContext).getFloat("PROXIMITY_TEMP_VALUE",
    			-2000.0F);
    } 
}

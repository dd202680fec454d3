/*
 * Turns proximity readings into an app switch: before calibration, readings go to recordDistance
 * to learn the sensor's two levels; afterwards recordQuickAction collects two differing readings
 * and decideSwitch switches to the previous app if they arrived less than 1500 ms apart. The
 * sample list is shared static state that never holds more than two entries, since decideSwitch
 * clears it each time.
 */
package com.garvinex.suite.swift.core;

import com.garvinex.suite.swift.application.ZUITouchApplication;
import com.garvinex.suite.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProximityController {

    private static final String TAG = ProximityController.class.getSimpleName();

    private static List<ProximitySample> samples = Collections
            .synchronizedList(new ArrayList<ProximitySample>());


    // the first reading is kept as temp, a later different reading fixes max and min
    public static void recordDistance(float distance){
        // Example: readings 5, 5, 0 store 5 as temp, ignore the equal 5, then set max 5 and min 0;
        // once both are stored this method does nothing.
        if(!SwiftSettings.isProximityCalibrated()){
            if(SwiftSettings.hasTempProximity()){
                float temp = SwiftSettings.getTempProximity();
                if(distance > temp){
                    SwiftSettings.setMaxProximity(distance);
                    SwiftSettings.setMinProximity(temp);
                }else if(temp > distance){
                    SwiftSettings.setMaxProximity(temp);
                    SwiftSettings.setMinProximity(distance);
                }
            }else{
                SwiftSettings.setTempProximity(distance);
            }
        }
    }


    public static synchronized void recordQuickAction(float v){
        Logger.debug("t" , "To do quich action v = "+v);
        float maxValue = SwiftSettings.getMaxProximity();
        // A first reading equal to the stored max does not start a gesture, so a gesture must
        // begin at another level; a second reading equal to the first is also ignored.
        if(v == maxValue && samples.isEmpty()){
            // deny max value input when vector is empty
            Logger.debug(TAG, "max value deny when signal vector is empty");
        }else if(samples.isEmpty()){
            Logger.debug(TAG, "Empty signal accept new value :" + v);
            samples.add(new ProximitySample(v));
        }else if(samples.size() == 1){
            Logger.debug(TAG, "Signal with size = "+samples.size()+" accept new value :" + v);
            if(samples.get(0).value != v){
                samples.add(new ProximitySample(v));
                decideSwitch();
            }
        }
    }

    public static boolean isCalibrated(){
        return SwiftSettings.isProximityCalibrated();
    }

    private static void decideSwitch(){
        ProximitySample prev = samples.get(0);
        ProximitySample curr = samples.get(1);
        // Example: samples at 0 ms and 900 ms switch apps; samples at 0 ms and 2000 ms do nothing,
        // and the list is emptied either way so the next reading starts afresh.
        if(curr.timestamp - prev.timestamp < 1500){
            switchToRecentApp();
        }else{
            onNoAction();
        }
        samples.clear();
    }

    private static void switchToRecentApp(){
        // let's switch apps
        AppSwitcher.switchToPreviousApp(ZUITouchApplication.getInstance().getApplicationContext());
    }

    private static void onNoAction(){
    }


}

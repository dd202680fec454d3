/*
 * Feeds proximity sensor readings to ProximityController, holding the service only for its
 * application context. Negative distances are dropped; before calibration a reading goes to
 * recordDistance, and afterwards each reading first sends an analytics event labelled with the
 * device model and stored min and max, then goes to recordQuickAction.
 */
package com.garvinex.suite.swift.sys.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;

import com.umeng.analytics.MobclickAgent;
import com.garvinex.suite.swift.core.ProximityController;
import com.garvinex.suite.swift.core.SwiftSettings;
import com.garvinex.suite.utils.log.Logger;

class ProximitySensorListener implements SensorEventListener {

    final ZUISwiftService service;

    ProximitySensorListener(ZUISwiftService service) {
        this.service = service;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event != null && event.values.length > 0) {
            Logger.debug("t", "p_sensor = "+event.values[0]);
        }
        // Locks on the service class so readings are handled one at a time, since calibration
        // reads and writes stored settings in several steps.
        synchronized (ZUISwiftService.class) {
            float[] values = event.values;
            switch(event.sensor.getType()){
                case Sensor.TYPE_PROXIMITY:
                    float distance =  values[0];
                    if(distance < 0){
                        break;
                    }
			        if(!ProximityController.isCalibrated()){
				        ProximityController.recordDistance(distance);
				    }else{
                        String modelAndProximitySetting = Build.MODEL + "_min_" + SwiftSettings.getMinProximity()
                                + "_max_" + SwiftSettings.getMaxProximity();

                        MobclickAgent.onEvent(service.getApplicationContext(), "ProximityMode", modelAndProximitySetting);
		        		ProximityController.recordQuickAction(distance);
				    }
			        
                    break;
            }
        }
    }

}

/*
 * Listens to the orientation sensor and rotates a map marker to match the phone's heading. Callers
 * register and unregister the listener and set the marker to turn. Updates are held back both by a
 * minimum time gap and by a minimum angle change.
 */
package com.renvitro.apps.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.amap.api.maps.model.Marker;

/**
 * 按手机朝向旋转定位点
 */
public class SensorEventHelper implements SensorEventListener {

    private static final int TIME_SENSOR = 100;//两次旋转的最短间隔(毫秒)

    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Time of the last applied rotation; it only moves when the marker actually turns.
     */
    private long lastTime = 0;
    /**
     * Last applied heading in degrees.
     */
    private float angle;
    private Marker currentMarker;

    public SensorEventHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // Devices without this sensor leave sensor null, so registerSensorListener then does
            // nothing.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
    }

    public void registerSensorListener() {
        if (sensorManager != null && sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterSensorListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this, sensor);
        }
    }

    public Marker getCurrentMarker() {
        return currentMarker;
    }

    public void setCurrentMarker(Marker marker) {
        currentMarker = marker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events arriving within 100 ms of the last applied rotation are dropped.
        if (System.currentTimeMillis() - lastTime < TIME_SENSOR) {
            return;
        }
        float x = event.values[0];
        // Changes under 3 degrees are ignored to avoid jitter. A NaN reading fails this test and
        // goes on to reset the angle to 0.
        if (Math.abs(angle - x) < 3.0f) {
            return;
        }
        angle = Float.isNaN(x) ? 0 : x;
        if (currentMarker != null) {
            // values[0] is the azimuth, and the marker is set to 360 minus it, so a heading of 90
            // turns the marker to 270.
            currentMarker.setRotateAngle(360 - angle);
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

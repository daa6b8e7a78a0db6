/*
 * Turns accelerometer readings into shake events for an OnShakeListener. onResume registers with
 * the sensor manager and onPause unregisters, so callers pair them with the activity lifecycle.
 * onSensorChanged takes at most one sample per 100 ms and measures how fast the summed axes
 * changed since the last sample. It counts consecutive strong samples and fires onShake when the
 * count passes two. After a shake, the shaken flag blocks further callbacks until the X reading
 * truncates to 2 or -2.
 */
package com.velverio.ms.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public class ActionShakeListener implements SensorEventListener {

    private static final int FORCE_THRESHOLD = 200;
    private static final int TIME_THRESHOLD = 100;
    private static final int SHAKE_COUNT = 2;

    private SensorManager mSensorManager;
    SensorManager sensorManager;
    private float[] orientationValues = new float[3];
    private boolean shaken = false;

    private OnShakeListener mListener;
    private long mPreTime;
    private float mLastX;
    private float mLastY;
    private float mLastZ;
    private int mShakeCount;

    public ActionShakeListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager = mSensorManager;
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mListener = listener;
    }

    /**
     * Registers only when the device reports at least one accelerometer, and uses the first one in
     * the list.
     */
    public void onResume() {
        List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        List<Sensor> sensors2 = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);

        if (sensors.size() >= 1) {
            mSensorManager.registerListener(this, sensors.get(0),
                    SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, sensors2.get(0),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void onPause() {
        mSensorManager.unregisterListener(this);
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void onSensorChanged(SensorEvent event) {

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            orientationValues = event.values;

            // The int cast truncates toward zero, so an X of 2.9 or -2.5 counts as 2 or -2 and
            // re-arms shake delivery.
            if ((int) orientationValues[0] == 2 || (int) orientationValues[0] == -2) {
                shaken = false;
            }

            long curTime = System.currentTimeMillis();
            long diffTime = curTime - mPreTime;

            // Events within 100 ms of the last accepted sample are skipped whole, with no baseline
            // update. On the first event mPreTime is still 0, so diffTime is very large and the
            // force comes out near zero.
            if (diffTime > TIME_THRESHOLD) {

                float x = event.values[SensorManager.DATA_X];
                float y = event.values[SensorManager.DATA_Y];
                float z = event.values[SensorManager.DATA_Z];

                // Example: a change of 3.0 in the axis sum over 120 ms gives 3.0 / 120 * 10000 =
                // 250, above 200. The same change over 200 ms gives 150, which resets the count.
                float vforce = Math.abs(x + y + z - mLastX - mLastY - mLastZ)
                        / diffTime * 10000;

                if (vforce > FORCE_THRESHOLD) {

                    mShakeCount++;

                    // Needs three consecutive strong samples, since the count must exceed 2; the
                    // reset below means the next shake starts counting from zero.
                    if (mShakeCount > SHAKE_COUNT) {

                        mShakeCount = 0;

                        if (mListener != null && shaken == false) {
                            mListener.onShake();
                            shaken = true;
                        }
                    }
                } else {
                    mShakeCount = 0;
                }

                // The baseline moves only on accepted samples, so each force is measured against
                // the previous sample taken at least 100 ms earlier.
                mPreTime = curTime;
                mLastX = x;
                mLastY = y;
                mLastZ = z;
            }
        }
    }

    public interface OnShakeListener {
        public void onShake();
    }
}

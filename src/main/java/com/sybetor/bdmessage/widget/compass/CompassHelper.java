/*
 * Registers itself for both sensors, keeps the latest three-axis reading of each, and on every
 * reading from either sensor recomputes the rotation matrix and reports the orientation to the
 * single listener. Calls must pair registerListener with unregisterListener.
 */
package com.sybetor.bdmessage.widget.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns the accelerometer and magnetometer readings into the phone's orientation: azimuth, pitch
 * and roll in degrees.
 */
public class CompassHelper implements SensorEventListener {

    private final SensorManager sensorManager;
    /**
     * The newest reading of each sensor, kept so that a reading from one can be combined with the
     * last one from the other.
     */
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    /**
     * These stay false until each sensor has reported once, so no orientation comes from an
     * untouched zero vector.
     */
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    private OnOrientationListener listener;

    public interface OnOrientationListener {
        void onOrientationChanged(float azimuth, float pitch, float roll);
    }

    public CompassHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.listener = listener;
    }

    public void registerListener() {
        // Both sensors go to this same object at UI rate; onSensorChanged tells them apart by
        // type.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    public void unregisterListener() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when the readings give no usable matrix, and then
        // nothing is reported.
        if (hasGravity && hasGeomagnetic && listener != null
                && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // getOrientation gives radians from -π to π; in degrees that is -180 to 180, and
            // adding 360 then taking the remainder maps it to 0 to 360, e.g. -90 becomes 270.
            // Pitch and roll stay signed.
            float azimuth = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
            listener.onOrientationChanged(azimuth, (float) Math.toDegrees(orientation[1]), (float) Math.toDegrees(orientation[2]));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

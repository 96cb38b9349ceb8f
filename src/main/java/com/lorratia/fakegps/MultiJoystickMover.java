package com.lorratia.fakegps;

import geo.GeoMath;

import kotlin.Pair;

public final class MultiJoystickMover implements Runnable {
    public final MainActivity activity;

    public MultiJoystickMover(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isMultiMoving || activity.multiJoystickWaypoints.isEmpty()) return;
        if (activity.multiMovementIndex >= activity.multiJoystickWaypoints.size()) {
            activity.stopMultiJoystick();
            return;
        }

        double speed = activity.multiJoystickSpeed * 0.1;
        Pair target = (Pair) activity.multiJoystickWaypoints.get(activity.multiMovementIndex);

        activity.runOnUiThread(new MainActivityTaskRunnable(activity, 17));

        double startLat = activity.currentLat;
        double startLng = activity.currentLng;
        Object targetLatObj = target.getFirst();
        Object targetLngObj = target.getSecond();
        double endLat = ((Number) targetLatObj).doubleValue();
        double endLng = ((Number) targetLngObj).doubleValue();

        double R = 6371000.0;
        double dLat = Math.toRadians(endLat - startLat);
        double dLng = Math.toRadians(endLng - startLng);
        double a = Math.sin(dLat / 2.0) * Math.sin(dLat / 2.0)
                + Math.cos(Math.toRadians(startLat)) * Math.cos(Math.toRadians(endLat))
                * Math.sin(dLng / 2.0) * Math.sin(dLng / 2.0);
        double c = 2.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a));
        double dist = R * c;

        if (dist < speed || dist < 1.0) {
            activity.currentLat = ((Number) targetLatObj).doubleValue();
            activity.currentLng = ((Number) targetLngObj).doubleValue();
            activity.runOnUiThread(new MainActivityTaskRunnable(activity, 18));
            activity.multiMovementIndex++;
            activity.runOnUiThread(new MainActivityTaskRunnable(activity, 19));

            if (activity.multiMovementIndex >= activity.multiJoystickWaypoints.size()) {
                if (activity.isLoopEnabledJoystick && activity.remainingJoystickLoops > 1) {
                    activity.remainingJoystickLoops--;
                    activity.multiMovementIndex = 0;
                    activity.handler.postDelayed(this, 100L);
                } else if (activity.isLoopEnabledJoystick && activity.remainingJoystickLoops == 1) {
                    activity.remainingJoystickLoops = 0;
                    activity.stopMultiJoystick();
                    activity.runOnUiThread(new MainActivityTaskRunnable(activity, 20));
                } else if (!activity.isLoopEnabledJoystick) {
                    activity.stopMultiJoystick();
                    activity.runOnUiThread(new MainActivityTaskRunnable(activity, 21));
                } else {
                    activity.multiMovementIndex = 0;
                    activity.handler.postDelayed(this, 100L);
                }
            } else {
                activity.handler.postDelayed(this, 100L);
            }
        } else {
            // calculateBearing
            double startLatRad = Math.toRadians(startLat);
            double endLatRad = Math.toRadians(endLat);
            double by = Math.sin(dLng) * Math.cos(endLatRad);
            double bx = Math.cos(startLatRad) * Math.sin(endLatRad)
                    - Math.sin(startLatRad) * Math.cos(endLatRad) * Math.cos(dLng);
            double bearing = Math.toDegrees(Math.atan2(by, bx));
            activity.currentBearing = (bearing + 360.0) % 360.0;

            GeoPoint nextPoint = GeoMath.destinationPoint(activity.currentLat, activity.currentLng,
                    activity.currentBearing, speed);
            activity.currentLat = nextPoint.latitude;
            activity.currentLng = nextPoint.longitude;

            activity.runOnUiThread(new MainActivityTaskRunnable(activity, 22));
            activity.handler.postDelayed(this, 100L);
        }
    }
}

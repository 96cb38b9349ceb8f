package com.lorratia.fakegps;

public final class PositionUpdater implements Runnable {
    public final MainActivity activity;

    public PositionUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isMoving) {
            activity.updatePosition();
            activity.handler.postDelayed(this, 100L);
        }
    }
}

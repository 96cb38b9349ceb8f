package com.lorratia.fakegps;

public final class ActivityActionRunnable implements Runnable {
    public final MainActivity activity;
    public final int value;
    public final String text;
    public final int kind;

    public ActivityActionRunnable(MainActivity activity, int value, String text) {
        this.kind = 0;
        this.activity = activity;
        this.value = value;
        this.text = text;
    }

    public ActivityActionRunnable(String text, MainActivity activity, int value) {
        this.kind = 1;
        this.text = text;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                MainActivity.handleCodeAndText(activity, value, text);
                break;
            default:
                MainActivity.applyCodeAndText(activity, value, text);
                break;
        }
    }
}

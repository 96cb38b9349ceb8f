package com.lorratia.fakegps;

import android.widget.SeekBar;
import android.widget.TextView;

import support.SupportUtils;

import java.util.Arrays;

public final class IntervalSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;

    public IntervalSeekListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.teleportInterval = (progress + 5) / 10.0;
        TextView label = activity.findViewById(R.id.tvIntervalLabel);
        String fmt = SupportUtils.decodeString(new byte[]{}, new byte[]{});
        Object fromLambdaArg = activity.teleportInterval;
        String displayValue = String.format(fmt, Arrays.copyOf(new Object[]{fromLambdaArg}, 1));
        SupportUtils.decodeString(new byte[]{}, new byte[]{});
        label.setText("Interval: " + displayValue + "");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}

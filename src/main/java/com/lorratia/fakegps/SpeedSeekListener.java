package com.lorratia.fakegps;

import android.widget.SeekBar;
import android.widget.TextView;

import support.SupportUtils;

import java.util.Arrays;

public final class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;
    public final TextView speedLabel;

    public SpeedSeekListener(MainActivity activity, TextView speedLabel) {
        this.activity = activity;
        this.speedLabel = speedLabel;
    }

    @Override
    public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
        activity.multiJoystickSpeed = (progress + 5) / 10.0;
        if (speedLabel != null) {
            String fmt = SupportUtils.decodeString(new byte[]{}, new byte[]{});
            Object spArg = activity.multiJoystickSpeed;
            String spStr = String.format(fmt, Arrays.copyOf(new Object[]{spArg}, 1));
            SupportUtils.decodeString(new byte[]{}, new byte[]{});
            speedLabel.setText("Speed: " + spStr + "");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}

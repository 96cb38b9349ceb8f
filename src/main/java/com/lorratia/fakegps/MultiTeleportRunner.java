package com.lorratia.fakegps;

import android.widget.Toast;

import kotlin.Pair;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class MultiTeleportRunner implements Runnable {
    public final MainActivity activity;

    public MultiTeleportRunner(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isMultiTeleporting || activity.multiTeleportPoints.isEmpty()) return;
        if (activity.multiTeleportIndex >= activity.multiTeleportPoints.size()) {
            if (activity.isLoopEnabledTeleport && activity.remainingTeleportLoops > 1) {
                activity.remainingTeleportLoops--;
                activity.multiTeleportIndex = 0;
            } else if (activity.isLoopEnabledTeleport && activity.remainingTeleportLoops == 1) {
                activity.remainingTeleportLoops = 0;
                activity.stopMultiTeleport();
                // XOR-decodes the toast text
                byte[] data = {};
                byte[] key = {};
                int index = 0;
                int keyIndex = 0;
                while (index < Math.min(data.length, key.length)) {
                    if (keyIndex >= 8) {
                        keyIndex = 0;
                    }
                    data[index] ^= key[keyIndex];
                    index++;
                    keyIndex++;
                }
                Charset charset = StandardCharsets.UTF_8;
                Toast.makeText(activity, new String(data, charset), Toast.LENGTH_SHORT).show();
                return;
            } else if (!activity.isLoopEnabledTeleport) {
                activity.stopMultiTeleport();
                // XOR-decodes the toast text
                byte[] data = {};
                byte[] key = {};
                int index = 0;
                int keyIndex = 0;
                while (index < Math.min(data.length, key.length)) {
                    if (keyIndex >= 8) {
                        keyIndex = 0;
                    }
                    data[index] ^= key[keyIndex];
                    index++;
                    keyIndex++;
                }
                Charset charset = StandardCharsets.UTF_8;
                Toast.makeText(activity, new String(data, charset), Toast.LENGTH_SHORT).show();
                return;
            } else {
                activity.multiTeleportIndex = 0;
            }
        }

        Pair point = (Pair) activity.multiTeleportPoints.get(activity.multiTeleportIndex);
        activity.runOnUiThread(new MainActivityTaskRunnable(activity, 23));
        activity.currentLat = ((Number) point.getFirst()).doubleValue();
        activity.currentLng = ((Number) point.getSecond()).doubleValue();
        activity.runOnUiThread(new MainActivityTaskRunnable(activity, 24));
        activity.multiTeleportIndex++;
        activity.runOnUiThread(new MainActivityTaskRunnable(activity, 25));
        long intervalMs = (long) (activity.teleportInterval * 1000.0);
        activity.handler.postDelayed(this, intervalMs);
    }
}

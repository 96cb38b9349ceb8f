package com.lorratia.fakegps;

import android.content.Context;

import com.lorratia.cjson.PickPack;

import emoji.ExecutorLoadCallback;
import emoji.FontMetadataLoader;
import emoji.LoadCallback;
import emoji.MetadataLoader;
import fonts.EmojiConfig;
import support.SupportUtils;

import java.util.concurrent.ThreadPoolExecutor;

/** Runs either a peripheral event callback or the background EmojiCompat font load. */
public final class EmojiFontInitializer implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public EmojiFontInitializer(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                MainActivity.handlePeripheralEvent((MainActivity) first, (String) second,
                        (PickPack.PeripheralEventType) third);
                break;
            default: {
                androidx.lifecycle.c0_2 tracker = (androidx.lifecycle.c0_2) first;
                LoadCallback callback = (LoadCallback) second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) third;

                try {
                    final EmojiConfig result = SupportUtils.createEmojiConfig((Context) tracker.b);
                    if (result == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader config = (FontMetadataLoader) (MetadataLoader) result.metadataLoader;
                    synchronized (config.lock) {
                        config.executor = executor;
                    }
                    ((MetadataLoader) result.metadataLoader).load(new ExecutorLoadCallback(callback, executor));
                } catch (Throwable t) {
                    callback.onFailed(t);
                    executor.shutdown();
                }
                break;
            }
        }
    }
}

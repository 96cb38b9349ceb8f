package com.lorratia.fakegps;

import com.lorratia.cjson.PickPack;

public abstract class PeripheralEventTypeSwitchMap {
    public static final int[] $SwitchMap$com$lorratia$cjson$PickPack$PeripheralEventType;

    static {
        int[] ordinals = new int[PickPack.PeripheralEventType.values().length];
        try {
            ordinals[PickPack.PeripheralEventType.POKEMON_FOUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PickPack.PeripheralEventType.POKESTOP_FOUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PickPack.PeripheralEventType.UNKNOWN_POKEMON_FOUND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PickPack.PeripheralEventType.POKEMON_CAUGHT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PickPack.PeripheralEventType.NEW_POKEMON_CAUGHT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PickPack.PeripheralEventType.POKEMON_CATCH_FAILED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PickPack.PeripheralEventType.POKESTOP_SPIN_SUCCEEDED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PickPack.PeripheralEventType.POKESTOP_SPIN_FAILED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$lorratia$cjson$PickPack$PeripheralEventType = ordinals;
    }
}

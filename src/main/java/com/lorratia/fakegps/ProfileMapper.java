package com.lorratia.fakegps;

import model.Waypoint;

import kotlin.jvm.functions.Function1;

public final class ProfileMapper implements Function1 {
    @Override
    public final Object invoke(Object instance) {
        return MainActivity.pointToJsString((Waypoint) instance);
    }
}

package com.lorratia.fakegps;

import model.Waypoint;

public final class ProfileMapper implements n3.l_2 {
    @Override
    public final Object c(Object instance) {
        return MainActivity.pointToJsString((Waypoint) instance);
    }
}

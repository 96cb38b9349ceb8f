package com.lorratia.fakegps;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.StandardCharsets;

public final class LocationPredicate implements Function1 {
    public final int kind;
    public final Object target;

    public LocationPredicate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object instance) {
        switch (this.kind) {
            case 0: {
                FavoriteLocation location = (FavoriteLocation) this.target;
                FavoriteLocation fav = (FavoriteLocation) instance;
                byte[] encoded = {-92, -38};
                byte[] key = {};
                int index = 0;
                int keyIndex = 0;
                while (index < Math.min(encoded.length, key.length)) {
                    if (keyIndex >= 8) {
                        keyIndex = 0;
                    }
                    encoded[index] ^= key[keyIndex];
                    index++;
                    keyIndex++;
                }
                Intrinsics.checkNotNullParameter(fav, new String(encoded, StandardCharsets.UTF_8));
                return Boolean.valueOf(fav.getLat() == location.getLat() && fav.getLng() == location.getLng());
            }
            default:
                return MainActivity.matchesDeleteGpxRoute((String) this.target, (GpxRoute) instance);
        }
    }
}

package com.lorratia.fakegps;

import android.view.View;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.WeakHashMap;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(
                        Boolean.valueOf(((FavoriteLocation) o2).isPinned()), 
                        Boolean.valueOf(((FavoriteLocation) o1).isPinned()));
            case 1:
                return ComparisonsKt.compareValues(
                        Boolean.valueOf(((GpxRoute) o2).pinned), 
                        Boolean.valueOf(((GpxRoute) o1).pinned));
            case 2:
                g1.o_2 holderA = (g1.o_2) o1;
                g1.o_2 holderB = (g1.o_2) o2;

                if ((holderA.d == null) != (holderB.d == null)) {
                    return holderA.d == null ? 1 : -1;
                }
                if (holderA.a != holderB.a) {
                    return holderA.a ? -1 : 1;
                }
                int beforeDiff = holderB.b - holderA.b;
                if (beforeDiff != 0) return beforeDiff;
                int afterDiff = holderA.c - holderB.c;
                return afterDiff != 0 ? afterDiff : 0;
            case 3:
                return ((View) o1).getTop() - ((View) o2).getTop();
            case 4:
                return ((u.i_2) o1).b - ((u.i_2) o2).b;
            case 5:
                return ((Comparable) o1).compareTo((Comparable) o2);
            default: {
                View viewA = (View) o1;
                View viewB = (View) o2;
                WeakHashMap viewRegistry = m0.r0_2.a;
                float elevA = m0.g0_2.m(viewA);
                float elevB = m0.g0_2.m(viewB);
                return (elevA > elevB) ? -1 : ((elevA < elevB) ? 1 : 0);
            }
        }
    }
}

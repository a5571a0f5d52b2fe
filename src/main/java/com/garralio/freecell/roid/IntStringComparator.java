/*
 * Orders strings by their integer value, so "10" sorts after "9" rather than before it as text
 * would.
 */
package com.garralio.freecell.roid;

import java.util.Comparator;

final class IntStringComparator implements Comparator {
    IntStringComparator(FCStats fcStats) { }

    @Override
    public final int compare(Object obj1, Object obj2) {
        String s1 = ((String)obj1);
        String s2 = ((String)obj2);

        // A string that is not a valid int throws NumberFormatException here.
        int i1 = Integer.valueOf(s1).intValue();
        int i2 = Integer.valueOf(s2).intValue();

        if( i1 < i2 )
            return -1;

        return i1 == i2 ? 0 : 1;
    }
}

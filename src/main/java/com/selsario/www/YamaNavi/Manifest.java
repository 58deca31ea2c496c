/*
 * Holds two custom permission name strings as constants under Manifest.permission.
 */
package com.selsario.www.YamaNavi;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.selsario.www.sevenbingo.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.selsario.www.YamaNavi.permission.MAPS_RECEIVE";
    }
}

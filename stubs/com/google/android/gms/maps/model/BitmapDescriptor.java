// Stand-in for Google Maps' BitmapDescriptor: holds the Bitmap of a marker icon.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    // Stand-in helper (not in the real API), so tests can see the icon.
    public Bitmap getBitmap() {
        return bitmap;
    }
}

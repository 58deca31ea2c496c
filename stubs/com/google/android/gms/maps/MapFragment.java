// Stand-in for Google Maps' MapFragment: a framework Fragment that shows a plain light green View
// in place of map tiles and hands out its GoogleMap at once.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(0xFFCCEECC);
        return view;
    }

    public GoogleMap getMap() {
        // Always the same map, never null, unlike the real getMap.
        return map;
    }
}

package com.sytavel.obmeza.ui.address;

import android.content.Context;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The places SDK (6.x) makes its client with Java 21 classes, and tests run on Java 17: the address
 * form gets no client, so its street suggestions stay off, as without the service.
 */
@Implements(Places.class)
public class ShadowPlaces {
    @Implementation
    protected static PlacesClient createClient(Context context) {
        return null;
    }
}

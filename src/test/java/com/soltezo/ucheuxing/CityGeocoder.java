package com.soltezo.ucheuxing;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The host's geocoder for the tests and the launcher: names the city of a point (北京 in the north,
 * 上海 in the south), as a device's geocoder would.
 */
@Implements(Geocoder.class)
public class CityGeocoder {

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    /**
     * The device's geocoder answers with this. It ignores maxResults and always returns exactly
     * one address.
     */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.CHINA);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        // The 35° line splits the two cities: the default place at 39.9087 gives 北京市, and 35
        // itself gives 上海市.
        address.setLocality(latitude > 35 ? "北京市" : "上海市");
        return Collections.singletonList(address);
    }
}

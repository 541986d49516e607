/*
 * Holds a longitude, a latitude and an address; toString prints only the coordinates, not the
 * address.
 */
package com.misarix.dx.data.datainfo;

public class LocInfo {
    public double lon;
    public double lat;
    public String address = "";

    @Override
    public String toString() {
        return "LocInfo{" +
                "lon=" + lon +
                ", lat=" + lat +
                '}';
    }
}

package com.misarix.dx.club.activitys.models;

import java.io.Serializable;

import lombok.Data;

/**
 * A place found by the map place search (a POI): its name, address and "lng,lat" location.
 */
@Data
public class NewAddress implements Serializable {
    String name;
    String address;
    String location;
}

/*
 * Holds one panorama entry with Lombok setters and constructors and hand-written getters.
 */
package com.misarix.dx.venue.models;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@NoArgsConstructor
@AllArgsConstructor
public class TVenuePanoramaVo {
    /**
     * The all-arguments constructor takes panoramaID, url and venueID in this order.
     */
    Integer panoramaID;
    String url;
    Integer venueID;

    public Integer getPanoramaID() {
        return panoramaID;
    }

    public String getUrl() {
        return url;
    }

    public Integer getVenueID() {
        return venueID;
    }
}

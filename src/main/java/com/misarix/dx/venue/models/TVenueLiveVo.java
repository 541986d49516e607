/*
 * Holds one live stream entry for a venue; Lombok supplies the setters and both constructors,
 * while the getters are written by hand.
 */
package com.misarix.dx.venue.models;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@NoArgsConstructor
@AllArgsConstructor
public class TVenueLiveVo {
    String img;
    Integer liveID;
    String liveName;
    Integer liveStatus;
    String url;

    public Integer getVenueID() {
        return venueID;
    }

    /**
     * Declared after the other fields, so venueID is the last argument of the Lombok all-arguments
     * constructor.
     */
    Integer venueID;



    public String getImg() {
        return img;
    }

    public Integer getLiveID() {
        return liveID;
    }

    public String getLiveName() {
        return liveName;
    }

    public Integer getLiveStatus() {
        return liveStatus;
    }

    public String getUrl() {
        return url;
    }
}

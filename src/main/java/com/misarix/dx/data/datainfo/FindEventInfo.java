/*
 * Plain venue holder with private fields, getters, setters and a toString for logging; nothing
 * here parses JSON, so values arrive only through the setters. Unlike the other info classes, its
 * strings have no initializer and stay null until set, and toString then prints them as null.
 */
package com.misarix.dx.data.datainfo;

public class FindEventInfo {
    private int venueID;
    private String venueAdress;
    private String venueName;
    private String img;
    private String distance;

    @Override
    public String toString() {
        return "FindEventInfo{" +
                "venueID=" + venueID +
                ", venueAdress='" + venueAdress + '\'' +
                ", venueName='" + venueName + '\'' +
                ", img='" + img + '\'' +
                ", distance='" + distance + '\'' +
                ", starLevel='" + starLevel + '\'' +
                '}';
    }

    private String starLevel;

    public int getVenueID() {
        return venueID;
    }

    public void setVenueID(int venueID) {
        this.venueID = venueID;
    }

    public String getVenueAdress() {
        return venueAdress;
    }

    public void setVenueAdress(String venueAdress) {
        this.venueAdress = venueAdress;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }
}

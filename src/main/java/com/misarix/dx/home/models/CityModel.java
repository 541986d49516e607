package com.misarix.dx.home.models;

/**
 * A city of the city picker, as app/init lists them: its id, name and pinyin spell, whose first
 * letter files it under an index letter.
 */
public class CityModel {

    private int cityID;
    private String cityName;
    private String spell;

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }
}

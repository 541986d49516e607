/*
 * Orders CityModel items by their spell string: a spell of "@" sorts before every other, "#" after
 * every other, and the rest by String.compareTo.
 */
package com.misarix.dx.home.utils;

import com.misarix.dx.home.models.CityModel;

import java.util.Comparator;

/**
 * @功能描述 :排序
 */
public class PinyinComparator implements Comparator<CityModel> {

    @Override
    public int compare(CityModel frist, CityModel secand) {
        if (frist.getSpell().equals(secand.getSpell())) {
            return 0;
        } else if (frist.getSpell().toUpperCase().equals("@")
                || secand.getSpell().toUpperCase().equals("#")) {
            return -1;
        } else if (frist.getSpell().toUpperCase().equals("#")
                || secand.getSpell().toUpperCase().equals("@")) {
            return 1;
        } else {
            // For example, "B" against "A" gives a positive result, so "A" sorts first.
            return frist.getSpell().compareTo(secand.getSpell());
        }
    }
}

/*
 * Single-method callback that passes a list position together with the League at that position.
 */
package com.misarix.dx.club.interfaces;

import com.misarix.dx.club.models.League;

public interface LeagueListener {
    void join(int position, League league);
}

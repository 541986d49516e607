package com.misarix.dx.club.withdraw.models;

import lombok.Data;

/**
 * One step of a club withdrawal's timeline; selected marks a step reached.
 */
@Data
public class ClubCashLog {
    private String date;
    private String time;
    private String content;
    private boolean selected;
}

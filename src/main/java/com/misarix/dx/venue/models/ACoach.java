package com.misarix.dx.venue.models;

import lombok.Data;

/**
 * A coach listed on a venue's detail page.
 */
@Data
public class ACoach {
    private int userID;
    private String userName;
    private String img;
    private Double starLevel;
}

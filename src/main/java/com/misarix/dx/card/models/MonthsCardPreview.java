/*
 * Holds the fields shown for a months card before it is claimed; Lombok's @Data generates its
 * getters, setters, equals, hashCode and toString.
 */
package com.misarix.dx.card.models;

import java.util.List;

import lombok.Data;

/**
 * A months card not yet claimed.
 */
@Data
public class MonthsCardPreview {
    private Integer cardType;
    private String cardName;
    private String img;
    private String venueName;
    private String description;
    private List<String> applySportType;
}

package com.misarix.dx.card.models;

import java.util.List;

import lombok.Data;

/**
 * A times card not yet claimed; userExpiryMonths is its term, -1 for none.
 */
@Data
public class TimesCardPreview {
    private Integer cardType;
    private String cardName;
    private String img;
    private String venueName;
    private String description;
    private Integer userExpiryMonths;
    private List<String> applySportType;
}

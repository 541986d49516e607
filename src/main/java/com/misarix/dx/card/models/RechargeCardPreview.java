package com.misarix.dx.card.models;

import java.util.List;

import lombok.Data;

/**
 * A stored-value card not yet claimed; userExpiryDate is its term in months, -1 for none.
 */
@Data
public class RechargeCardPreview {
    private Integer cardType;
    private String cardName;
    private String img;
    private String venueName;
    private String description;
    private Integer userExpiryDate;
    private List<String> balanceApplyRange;
}

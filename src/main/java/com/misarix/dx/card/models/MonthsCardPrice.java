package com.misarix.dx.card.models;

import lombok.Data;

/**
 * A top-up package of a months card (rechargeMonths -1 = unlimited); focus marks the chosen one.
 */
@Data
public class MonthsCardPrice {
    private Integer rechargeID;
    private Integer rechargeMonths;
    private Double sellingPrice;
    private boolean focus;
}

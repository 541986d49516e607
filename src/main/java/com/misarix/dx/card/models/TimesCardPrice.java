package com.misarix.dx.card.models;

import lombok.Data;

/**
 * A top-up package of a times card; focus marks the chosen one.
 */
@Data
public class TimesCardPrice {
    private Integer rechargeID;
    private Integer rechargeTimes;
    private Double sellingPrice;
    private boolean focus;
}

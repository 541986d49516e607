package com.misarix.dx.card.models;

import lombok.Data;

/**
 * A top-up package of a stored-value card; focus marks the chosen one.
 */
@Data
public class RechargeCardPrice {
    private Integer rechargeID;
    private Double rechargeAmount;
    private Double givenAmount;
    private boolean focus;
}

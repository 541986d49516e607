/*
 * Holds one claimed stored-value card; Lombok's @Data generates its accessors, equals, hashCode
 * and toString. The balances are boxed Double and default to null, while the int ids default to 0.
 */
package com.misarix.dx.card.models;

import java.util.List;

import lombok.Data;

/**
 * A claimed stored-value card: balances, barcode, use range and venue.
 */
@Data
public class RechargeCardDetail {
    private int cardID;
    private Integer cardType;
    private String cardName;
    private String img;
    private int userCardNo;
    private int venueID;
    private String venueName;
    private String venueTel;
    private String description;
    private String barCode;
    private String expireTime;
    private Double cardBalance;
    private Double givenBalance;
    private List<String> balanceApplyRange;
}

package com.misarix.dx.card.models;

import java.util.List;

import lombok.Data;

/**
 * A claimed months card: expiry, barcode, sports it covers and venue.
 */
@Data
public class MonthsCardDetail {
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
    private List<String> applySportType;
}

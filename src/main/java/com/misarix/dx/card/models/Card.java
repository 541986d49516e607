package com.misarix.dx.card.models;

import lombok.Data;

/**
 * One card in a venue's card list or in my cards: cardType 0 stored-value, 1 times, 2 months; receiveStatus 0 not yet claimed, 1 claimed.
 */
@Data
public class Card {
    private int cardID;
    private Integer cardType;
    private Integer receiveStatus;
    private int venueID;
    private String venueName;
    private String cardName;
    private String img;
    private Integer userCardNo;
    private String expireTime;
}

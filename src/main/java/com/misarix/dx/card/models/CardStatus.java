package com.misarix.dx.card.models;

import com.misarix.dx.R;

/**
 * How a card looks by its type (0 stored-value, 1 times, 2 months): text colour, background colour
 * and background picture. A card not yet claimed looks grey.
 */
public enum CardStatus {
    RECHARGE(0xff5b3d55, 0xffc4748a, R.mipmap.card_bg_recharge),
    TIMES(0xff2f4f3a, 0xff629e73, R.mipmap.card_bg_times),
    MONTHS(0xff5a4210, 0xffe5c271, R.mipmap.card_bg_months),
    UNCLAIMED(0xff939393, 0xffc4c3c2, R.mipmap.card_bg_unclaimed);

    public final int textColor;
    public final Integer bgColor;
    public final int bgRes;

    CardStatus(int textColor, int bgColor, int bgRes) {
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.bgRes = bgRes;
    }

    public static CardStatus getCardStatusByType(Integer cardType) {
        if (cardType != null && cardType == 1)
            return TIMES;
        if (cardType != null && cardType == 2)
            return MONTHS;
        return RECHARGE;
    }

    public static CardStatus getCardStatusByType(Integer cardType, Integer receiveStatus) {
        if (receiveStatus == null || receiveStatus == 0)
            return UNCLAIMED;
        return getCardStatusByType(cardType);
    }
}

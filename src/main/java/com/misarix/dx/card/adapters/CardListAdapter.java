/*
 * Binds each Card to one list row: convert loads the card image, sets venue and card names, shows
 * the card number and expiry block only for received cards, and then takes text colors and the
 * background from the CardStatus chosen by card type and receive status.
 */
package com.misarix.dx.card.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.card.models.Card;
import com.misarix.dx.card.models.CardStatus;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.view.CircularImage;

public class CardListAdapter extends LBaseAdapter<Card> {

    public CardListAdapter(Context mContext) {
        super(mContext, R.layout.liu_cardlist_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, Card item) {
        // The image path from getImg is appended to a fixed host prefix before it is loaded into
        // the circular view.
        ImageLoadHelper.loadPic(mContext, "http://image.cardapp.example/app/" + item.getImg(),
                (CircularImage) holder.getView(R.id.itemImage));

        holder.setText(R.id.itemContent, item.getVenueName())
                .setText(R.id.itemContent2, item.getCardName());

        // Status 1 marks a received card; the else branch hides cardInfo so a recycled row never
        // keeps another card's number or expiry.
        if (item.getReceiveStatus() == 1/*已领取*/) {
            holder.setText(R.id.itemCardNo, "NO:  " + item.getUserCardNo())
                    .setText(R.id.itemCardExpiry, "有效期:  " + item.getExpireTime());
            holder.setVisible(R.id.cardInfo, true);
        } else {
            holder.setVisible(R.id.cardInfo, false);
        }

        CardStatus cardStatus = CardStatus.getCardStatusByType(item.getCardType(), item.getReceiveStatus());

        // Only the card name, number and expiry take the status color; the venue name in
        // itemContent keeps its layout color.
        holder.setTextColor(R.id.itemContent2, cardStatus.textColor)
                .setTextColor(R.id.itemCardNo, cardStatus.textColor)
                .setTextColor(R.id.itemCardExpiry, cardStatus.textColor);

        holder.setImageResource(R.id.item_bg, cardStatus.bgRes);
    }


}

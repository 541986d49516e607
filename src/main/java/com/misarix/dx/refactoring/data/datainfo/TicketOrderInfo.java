package com.misarix.dx.refactoring.data.datainfo;

import lombok.Data;

/**
 * A ticket order just created (order/venue/ticket/create).
 */
@Data
public class TicketOrderInfo {
    private String orderNo;
}

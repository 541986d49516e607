/*
 * Lombok-built serializable entry for one sellable item: id, name, lowest price, sport type, stock
 * status as text and sale type.
 */
package com.misarix.dx.venue.models;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
public class SiteTicketListBean implements Serializable {
    private Integer   itemID;//项目ID
    private String    itemName;//项目名称
    /**
     * minPrice is a boxed Double and may be null.
     */
    private Double    minPrice;
    private Integer   sportType;
    private String    inventoryStatus;
    private Integer   saleType;//销售类型

}

package com.misarix.dx.dx.qiao.data;

import java.io.Serializable;

import lombok.Data;

/**
 * A person insured by a court order.
 */
@Data
public class InsuranceUsersInfo implements Serializable {
    private String name;
    private String idCard;
}

package com.misarix.dx.dx.qiao.data;

import lombok.Data;

/**
 * A person signed up through a club-activity order.
 */
@Data
public class UserContanctInfo {
    private String userName;
    private String idCardNo;
    private String tel;
}

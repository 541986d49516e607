package com.misarix.dx.club.withdraw.models;

import java.io.Serializable;

import lombok.Data;

/**
 * A bank card a club withdraws to; selected marks the one chosen for the withdrawal.
 */
@Data
public class BankCard implements Serializable {
    private Integer userBankCardID;
    private String name;
    private String tel;
    private String bank;
    private String bankCardNo;
    private String bankLogo;
    private boolean selected;
}

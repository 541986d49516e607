package com.misarix.dx.club.activitys.models;

import java.io.Serializable;

import lombok.Data;

/**
 * A frequent contact of the user (userContact*), signed up for club activities and insurance.
 */
@Data
public class NewMember implements Serializable {
    Integer userContactID;
    String userName;
    String tel;
    String idCardNo;
    /** client side: chosen in the contact list */
    boolean check;
}

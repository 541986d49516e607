/*
 * Person's profile with nested certificate type, province, city, clothes size and level pairs.
 * Unlike MatchMemberPriviewInfo, this class is not Serializable itself. birthday is a primitive
 * long that defaults to 0.
 */
package com.misarix.dx.match.data;

import lombok.Data;

@Data
public class MatchPersonalInfo {
    Integer userID;
    Integer id;
    String photo;
    String name;
    String tel;
    String identityCard;
    Integer sex;
    long birthday;
    String nationality;
    String sosName;
    String sosTel;
    String weChat;
    String address;
    String height;
    String weight;
    Integer isDel;
    Integer roleType;
    String otherPhoto;
    CertificateInfo idCardType;
    ProvinceInfo province;
    CityInfo city;
    ClothesInfo clothesSize;
    MajorLevelInfo level;
}

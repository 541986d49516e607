/*
 * Serializable member preview with ids, personal and contact fields. The nested certificate,
 * province, city, clothes and level pairs are each Serializable too, so the whole object can be
 * put in an Intent. birthday is a primitive long, so an absent value stays 0 rather than null.
 */
package com.misarix.dx.match.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class MatchMemberPriviewInfo implements Serializable {
    Long matchID;
    Long gameID;
    Long leaderID;
    Integer roleType;
    Integer isDel;
    Integer sex;
    long birthday;
    String memberPhoto;
    String name;
    String tel;
    String identityCard;
    String nationality;
    String sosName;
    String sosTel;
    String weChat;
    String address;
    String height;
    String weight;
    String clotheNum;
    String otherPhoto;
    CertificateInfo certificateVo;
    ProvinceInfo provinceVo;
    CityInfo cityVo;
    ClothesInfo clothesVo;
    MajorLevelInfo majorLevelVo;
}

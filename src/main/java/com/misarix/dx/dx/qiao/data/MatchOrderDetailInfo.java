/*
 * Match entry order: shared order fields plus match name and photo, then nested parts, namely
 * match and game ids with start time, the registering team's unit and contact with invite code,
 * the sub-item's refund flag, and each entered team as a GroupInfo.
 */
package com.misarix.dx.dx.qiao.data;

import java.util.List;

import lombok.Data;

/**
 * A match entry order (GET order/{no} on the match host); times in seconds.
 */
@Data
public class MatchOrderDetailInfo {
    private String orderNo;
    private String orderTitle;
    private Integer orderStatus;
    private Long createTime;
    private Integer paymentType;
    private Integer paymentStatus;
    private Double totalAmount;
    private Double paymentAmount;
    private String matchName;
    private String matchPhoto;
    private MatchCommonVo matchCommonVo;
    private RegisterTeamVo registerTeamVo;
    private SubitemMatchApplyVo subitemMatchApplyVo;
    private List<GroupInfo> groupVo;

    @Data
    public static class MatchCommonVo {
        private Long matchID;
        private Long gameID;
        private Long matchStartTime;
    }

    @Data
    public static class RegisterTeamVo {
        private String unitName;
        private String name;
        private String tel;
        private String inviteCode;
    }

    @Data
    public static class SubitemMatchApplyVo {
        private Integer isRefundMoney;
    }
}

package com.misarix.dx.dx.qiao.data;

import java.io.Serializable;

import lombok.Data;

/**
 * The insurance policy of a court order; times in seconds.
 */
@Data
public class InsuredMessageSummaryInfo implements Serializable {
    private String policyNo;
    private Integer status;
    private Long createTime;
    private Long startTime;
    private Long endTime;
}

/*
 * Maps insurance status codes 0 to 3 to a label and a color resource. Callers use get for the
 * constant, or getInsuranceStatus for the label alone.
 */
package com.misarix.dx.dx.qiao.Utils;

import com.misarix.dx.R;

public enum InsuranceStatusUtil {
    UnSubmit(0,"未提交投保",R.color._939393),
    SubmitSuccess(1,"投保成功",R.color._f95e00),
    SubmitFail(2,"投保中",R.color._f95e00),
    /**
     * The trailing comma before the semicolon is legal Java and adds no constant.
     */
    Surrender(3,"退保",R.color._939393),;
    public final String insuranceStatus;
    public final int code;
    public final Integer textColor;
    InsuranceStatusUtil(int code, String insuranceStatus,Integer textColor) {
        this.code = code;
        this.insuranceStatus = insuranceStatus;
        this.textColor = textColor;
    }

    /**
     * A null or unknown code returns null. Non-null input is unboxed for the comparison, so get(1)
     * returns SubmitSuccess.
     */
    public static InsuranceStatusUtil get(Integer code) {
        if (code != null) {
            for (InsuranceStatusUtil InsuranceStatusUtil : InsuranceStatusUtil.values()) {
                if (InsuranceStatusUtil.code == code) {
                    return InsuranceStatusUtil;
                }
            }
        }
        return null;
    }

    /**
     * Returns the empty string rather than null when nothing matches.
     */
    public static String getInsuranceStatus(Integer code){
        if (code != null) {
            for (InsuranceStatusUtil insuranceStatusUtil : InsuranceStatusUtil.values()) {
                if(insuranceStatusUtil.code == code){
                    return insuranceStatusUtil.insuranceStatus;
                }

            }
        }
        return "";
    }
}

/*
 * Picks a temperature icon and an advice label from a grade level combined with the temperature
 * itself. Levels 0 and 1 each cover several constants, which are told apart by temperature ranges.
 * Level 2 maps directly to HOT.
 */
package com.misarix.dx.venue.entity;

import com.misarix.dx.R;

public enum TemperatureStatus {

    /**
     * COOL and COOL1 share level 0, and WARM, WARM1 and WARM2 share level 1, so the level alone
     * cannot select among them.
     */
    COOL(0, R.mipmap.venues_temperature_10_0,"注意热身"),COOL1(0, R.mipmap.venues_temperature_0_10,"注意热身"),WARM(1, R.mipmap.venues_temperature_0_10,"适合运动"),WARM1(1, R.mipmap.venues_temperature_10_20,"适合运动")
    ,WARM2(1, R.mipmap.venues_temperature_20_30,"适合运动"),HOT(2, R.mipmap.venues_temperature_30_40,"预防中暑");

    Integer level;
    Integer iconRes;
    String label;

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getIconRes() {
        return iconRes;
    }

    public void setIconRes(Integer iconRes) {
        this.iconRes = iconRes;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    TemperatureStatus(Integer level,Integer iconRes, String label) {
        this.level = level;
        this.iconRes = iconRes;
        this.label = label;
    }

    /**
     * The level 0 and level 1 checks do not use the loop variable, so they decide the result on
     * the first pass. Only other levels reach the per-constant match. Examples: (0, -5.0) gives
     * COOL, (0, 3.0) gives COOL1, (1, 15.0) gives WARM1, (1, 25.0) gives WARM2, and (2, any) gives
     * HOT. Null or unknown levels give COOL.
     */
    public static TemperatureStatus getTemperatureStatusByLevel(Integer level,Double temperature){
        if (level != null) {
            for (TemperatureStatus status : TemperatureStatus.values()) {
                if (level == COOL.level){
                    // A temperature of exactly zero yields COOL1, because the test is >=.
                    if(temperature>=0){
                        return COOL1;
                    }
                    return COOL;
                }
                if (level == WARM.level){
                    // Both bounds are inclusive: exactly 10 gives WARM, and exactly 20 gives
                    // WARM1.
                    if(temperature<=10){
                        return WARM;
                    }
                    if(temperature<=20){
                        return WARM1;
                    }
                    return WARM2;
                }
                if (status.level == level) {
                    return status;
                }
            }
        }
        return COOL;
    }
}

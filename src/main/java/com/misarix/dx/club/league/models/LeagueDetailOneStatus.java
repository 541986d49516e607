/*
 * Maps each numeric status code, 0 through 7 in declaration order, to a display name, a status
 * icon, an edit code, and the visibility and icons of the shelve and delete buttons. getVoByState
 * scans values() for the matching code and falls back to Not_Release for any code not listed.
 */
package com.misarix.dx.club.league.models;

import com.misarix.dx.R;

public enum LeagueDetailOneStatus {

    Not_Release(0, "草稿", R.mipmap.club_ic_draft, 1,
            false, true,
            R.mipmap.club_btn_editor_sel, R.mipmap.club_btn_shelves, R.mipmap.club_btn_delete_sel
    ),
    Has_Released(1, "已发布", R.mipmap.club_ic_registration, 2,
            true, true,
            R.mipmap.club_btn_editor_sel, R.mipmap.club_btn_shelves_sel, R.mipmap.club_btn_delete_sel
    ),
    Quota_Is_Full(2, "名额已满", R.mipmap.club_ic_registration, 2,
            true, true,
            R.mipmap.club_btn_editor_sel, R.mipmap.club_btn_shelves_sel, R.mipmap.club_btn_delete_sel
    ),
    /**
     * Codes 3 and 4 are the only ones that turn off the delete button, and they also turn off
     * shelving and use the unselected icons for all three buttons.
     */
    Register_Is_Over(3, "报名已截止", R.mipmap.club_ic_stop, -1,
            false, false,
            R.mipmap.club_btn_editor, R.mipmap.club_btn_shelves, R.mipmap.club_btn_delete
    ),
    Activity_Ing(4, "活动进行中", R.mipmap.club_ic_ongoing, -1,
            false, false,
            R.mipmap.club_btn_editor, R.mipmap.club_btn_shelves, R.mipmap.club_btn_delete
    ),
    Activity_Is_Over(5, "活动已结束", R.mipmap.club_ic_end, 0,
            true, true,
            R.mipmap.club_btn_editor_sel, R.mipmap.club_btn_shelves_sel, R.mipmap.club_btn_delete_sel
    ),
    Off_The_Shelf(6, "下架", R.mipmap.club_ic_shelves, 0,
            false, true,
            R.mipmap.club_btn_editor_sel, R.mipmap.club_btn_shelves, R.mipmap.club_btn_delete_sel
    ),
    /**
     * Delete has no status icon, which is why iconRes is an Integer; code that reads it must allow
     * for null.
     */
    Delete(7, "删除", null, -1,
            false, true,
            R.mipmap.club_btn_editor, R.mipmap.club_btn_shelves, R.mipmap.club_btn_delete
    );

    /**
     * Codes are unique, so the first match in getVoByState is the only one.
     */
    public int state;
    public String stateName;//状态名称
    public Integer iconRes;//图标id
    public int editState;//编辑状态码
    public boolean shelvesAble;//是否有上/下架按钮  true 有 false 无
    public boolean deteleAble;//是否有删除按钮 true 有 false 无

    public int editIcon;//编辑图标
    public int shlevesIcon;//上下架图标
    public int deteleIcon;//删除图标

    LeagueDetailOneStatus(int state, String stateName, Integer iconRes, int editState
            , boolean shelvesAble, boolean deteleAble,
                          int editIcon, int shlevesIcon, int deteleIcon) {
        this.state = state;
        this.stateName = stateName;
        this.iconRes = iconRes;
        this.editState = editState;
        this.shelvesAble = shelvesAble;
        this.deteleAble = deteleAble;
        this.editIcon = editIcon;
        this.shlevesIcon = shlevesIcon;
        this.deteleIcon = deteleIcon;
    }


    /**
     * For example, getVoByState(5) returns Activity_Is_Over, while getVoByState(9) or
     * getVoByState(-1) returns Not_Release.
     */
    public static LeagueDetailOneStatus getVoByState(int state) {
        for (LeagueDetailOneStatus vo : LeagueDetailOneStatus.values()) {
            if (vo.state == state) {
                return vo;
            }
        }
        return Not_Release;
    }
}

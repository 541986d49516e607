package com.misarix.dx.venue.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A dictionary group (sport category, city, sort order) and its entries.
 */
@Data
@NoArgsConstructor
public class BaseCategory implements Serializable {
    private String id;
    private String text;
    private List<ChildrenBean> children = new ArrayList<>();

    public BaseCategory(String text) {
        this.text = text;
    }

    public BaseCategory(String id, String text) {
        this.id = id;
        this.text = text;
    }

    @Data
    @NoArgsConstructor
    public static class ChildrenBean implements Serializable {
        private String id;
        private String text;
        /** Ticked in a picker (SelSporttypeAct2, UserInfoAct2); not sent by the server. */
        public boolean isChecked;
    }
}

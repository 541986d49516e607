package com.misarix.dx.venue.models;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One sport-type tab of a venue; state marks the selected tab.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DetailCategory {
    private String id;
    private String name;
    private boolean state;
}

/*
 * Holds the summary fields of one article row; ArticleSearchFragment sets this class as classT for
 * its search list.
 */
package com.misarix.dx.home.models;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Getter
public class ArticleListVo {
    Integer primaryID;
    Integer recommendType;
    String summary;
    String title;
    Integer viewNum;
}

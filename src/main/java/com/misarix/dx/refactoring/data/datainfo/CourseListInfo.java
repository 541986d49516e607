/*
 * Holds a course activity id and one list image string for an entry in a course list.
 */
package com.misarix.dx.refactoring.data.datainfo;

public class CourseListInfo {

    private Long courseActivityID;
    private String courseActivityListImg;

    public Long getCourseActivityID() {
        // A missing id reads as 0 and is stored, so after the first call the field is 0L rather
        // than null.
        if (courseActivityID==null){
            courseActivityID=0l;
        }
        return courseActivityID;
    }

    public void setCourseActivityID(Long courseActivityID) {
        this.courseActivityID = courseActivityID;
    }

    public String getCourseActivityListImg() {
        return courseActivityListImg;
    }

    public void setCourseActivityListImg(String courseActivityListImg) {
        this.courseActivityListImg = courseActivityListImg;
    }


}

/*
 * Models a course activity with its title, description, image string, start and end times and a
 * list of member entries, each describing one course offer with prices, place, times, contact and
 * distance. Both levels are plain beans filled through setters. The only logic is in three getters
 * of the member entry, which turn a missing number into 0.0 and store it.
 */
package com.misarix.dx.refactoring.data.datainfo;

import java.util.List;

public class CourseActivityInfo {
    /**
     * The activity holds its times as Long values, while the member entries keep start and end
     * times as String, so the two levels need different handling when compared or formatted.
     */
    private Integer courseActivityID;
    private String courseActivityImgs;
    private String courseActivityTitle;
    private String courseActivityDesc;
    private Long courseActivityStartTime;
    private Long courseActivityEndTime;
    /**
     * The getter returns the stored list itself and the setter keeps the list it is given, so
     * changes made through either reference show in this object; the list is null until set.
     */
    private List<CourseActivityMemberVo> activityMemberVoList;

    public Integer getCourseActivityID() {
        return courseActivityID;
    }

    public void setCourseActivityID(Integer courseActivityID) {
        this.courseActivityID = courseActivityID;
    }

    public String getCourseActivityImgs() {
        return courseActivityImgs;
    }

    public void setCourseActivityImgs(String courseActivityImgs) {
        this.courseActivityImgs = courseActivityImgs;
    }

    public String getCourseActivityTitle() {
        return courseActivityTitle;
    }

    public void setCourseActivityTitle(String courseActivityTitle) {
        this.courseActivityTitle = courseActivityTitle;
    }

    public String getCourseActivityDesc() {
        return courseActivityDesc;
    }

    public void setCourseActivityDesc(String courseActivityDesc) {
        this.courseActivityDesc = courseActivityDesc;
    }

    public Long getCourseActivityStartTime() {
        return courseActivityStartTime;
    }

    public void setCourseActivityStartTime(Long courseActivityStartTime) {
        this.courseActivityStartTime = courseActivityStartTime;
    }

    public Long getCourseActivityEndTime() {
        return courseActivityEndTime;
    }

    public void setCourseActivityEndTime(Long courseActivityEndTime) {
        this.courseActivityEndTime = courseActivityEndTime;
    }

    public List<CourseActivityMemberVo> getActivityMemberVoList() {
        return activityMemberVoList;
    }

    public void setActivityMemberVoList(List<CourseActivityMemberVo> activityMemberVoList) {
        this.activityMemberVoList = activityMemberVoList;
    }

    /**
     * One course offer inside an activity; no field is checked, so any may be null except the
     * three read through the defaulting getters.
     */
    public static class CourseActivityMemberVo {
        private Integer courseActivityMemberID;
        private Double price;//现价
        private Double originalPrice;//原价
        private Integer courseID;//课程id
        private String courseName;//课程名字
        private Integer cityCode;//城市
        private String lessonsAddress;//课程地点
        private String startTime;//课程开始时间
        private String endTime;//课程结束时间
        private String tel;//联系方式
        private String img;//图片
        private Integer courseType;//课程类型
        private Integer maxUser;//最大人数
        private Double distance;//距离
        private String content;//首单推荐文本

        public Integer getCourseActivityMemberID() {
            return courseActivityMemberID;
        }

        public void setCourseActivityMemberID(Integer courseActivityMemberID) {
            this.courseActivityMemberID = courseActivityMemberID;
        }

        /**
         * Replaces a null price with 0.0 and writes it back, so after the first call the field
         * itself is 0.0; a later setPrice(null) makes it null again until the next get.
         */
        public Double getPrice() {
            if (price == null) {
                price = 0.0;
            }
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        /**
         * Same defaulting as getPrice: a missing original price reads as 0.0 and is stored, so
         * comparing price with originalPrice never meets a null through these getters.
         */
        public Double getOriginalPrice() {
            if (originalPrice == null) {
                originalPrice = 0.0;
            }
            return originalPrice;
        }

        public void setOriginalPrice(Double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public Integer getCourseID() {
            return courseID;
        }

        public void setCourseID(Integer courseID) {
            this.courseID = courseID;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public Integer getCityCode() {
            return cityCode;
        }

        public void setCityCode(Integer cityCode) {
            this.cityCode = cityCode;
        }

        public String getLessonsAddress() {
            return lessonsAddress;
        }

        public void setLessonsAddress(String lessonsAddress) {
            this.lessonsAddress = lessonsAddress;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public Integer getCourseType() {
            return courseType;
        }

        public void setCourseType(Integer courseType) {
            this.courseType = courseType;
        }

        public Integer getMaxUser() {
            return maxUser;
        }

        public void setMaxUser(Integer maxUser) {
            this.maxUser = maxUser;
        }

        /**
         * A missing distance reads as 0.0 and is stored, so once this has been called an unknown
         * distance cannot be told apart from a distance of zero.
         */
        public Double getDistance() {
            if (distance == null) {
                distance = 0.0;
            }
            return distance;
        }

        public void setDistance(Double distance) {
            this.distance = distance;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }
}

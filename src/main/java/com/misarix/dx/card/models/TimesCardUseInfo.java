/*
 * Holds one transaction record of eight nullable fields: remaining and moved quantities, order
 * number and type, description, log ID, time and transaction type. It offers JavaBean setters and
 * getters plus a fluent builder. An instance is filled either through the no-argument constructor
 * and setters, or through builder(), whose chained methods store values until build() passes all
 * eight to the all-arguments constructor. No field is validated or defaulted, so anything never
 * set stays null and getters hand back whatever was stored.
 */
package com.misarix.dx.card.models;

public class TimesCardUseInfo {
    /**
     * Fields have package access and boxed types, so null means not set rather than zero, and
     * classes in this package can read or write them without the accessors.
     */
    Integer leftQuantity;
    String orderNo;
    Integer orderType;
    String transactionDesc;
    Integer transactionLogID;
    Integer transactionQuantity;
    Long transactionTime;
    Integer transactionType;

    public void setLeftQuantity(Integer leftQuantity) {
        this.leftQuantity = leftQuantity;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public void setTransactionDesc(String transactionDesc) {
        this.transactionDesc = transactionDesc;
    }

    public void setTransactionLogID(Integer transactionLogID) {
        this.transactionLogID = transactionLogID;
    }

    public void setTransactionQuantity(Integer transactionQuantity) {
        this.transactionQuantity = transactionQuantity;
    }

    public void setTransactionTime(Long transactionTime) {
        this.transactionTime = transactionTime;
    }

    public void setTransactionType(Integer transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * Leaves every field null; callers fill it through the setters afterwards.
     */
    public TimesCardUseInfo() {
    }

    /**
     * Argument order must match the positional call in the builder's build(). Swapping two
     * parameters of the same type, such as orderType and transactionLogID, would still compile and
     * store the values in the wrong fields.
     */
    public TimesCardUseInfo(Integer leftQuantity, String orderNo, Integer orderType, String transactionDesc, Integer transactionLogID, Integer transactionQuantity, Long transactionTime, Integer transactionType) {
        this.leftQuantity = leftQuantity;
        this.orderNo = orderNo;
        this.orderType = orderType;
        this.transactionDesc = transactionDesc;
        this.transactionLogID = transactionLogID;
        this.transactionQuantity = transactionQuantity;
        this.transactionTime = transactionTime;
        this.transactionType = transactionType;
    }

    /**
     * Entry point for the builder, whose constructor is package-private, so code outside this
     * package can only reach it here.
     */
    public static TimesCardUseInfoBuilder builder() {
        return new TimesCardUseInfoBuilder();
    }

    public Integer getLeftQuantity() {
        return leftQuantity;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public String getTransactionDesc() {
        return transactionDesc;
    }

    public Integer getTransactionLogID() {
        return transactionLogID;
    }

    public Integer getTransactionQuantity() {
        return transactionQuantity;
    }

    public Long getTransactionTime() {
        return transactionTime;
    }

    public Integer getTransactionType() {
        return transactionType;
    }

    /**
     * Mutable accumulator in which each chained method overwrites one field and returns the same
     * builder. A value set twice keeps the last call, and one builder can produce several
     * instances from whatever has been set so far.
     */
    public static class TimesCardUseInfoBuilder {
        private Integer leftQuantity;
        private String orderNo;
        private Integer orderType;
        private String transactionDesc;
        private Integer transactionLogID;
        private Integer transactionQuantity;
        private Long transactionTime;
        private Integer transactionType;

        TimesCardUseInfoBuilder() {
        }

        /**
         * Creates a new instance from the current builder values on each call; fields never set
         * are passed as null.
         */
        public TimesCardUseInfo build() {
            return new TimesCardUseInfo(leftQuantity, orderNo, orderType, transactionDesc, transactionLogID, transactionQuantity, transactionTime, transactionType);
        }

        public TimesCardUseInfoBuilder leftQuantity(Integer leftQuantity) {
            this.leftQuantity = leftQuantity;
            return this;
        }

        public TimesCardUseInfoBuilder orderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public TimesCardUseInfoBuilder orderType(Integer orderType) {
            this.orderType = orderType;
            return this;
        }

        @Override
        public String toString() {
            // Describes the builder's pending values, not a built instance; null fields print as
            // the text null.
            return "TimesCardUseInfo.TimesCardUseInfoBuilder(leftQuantity=" + this.leftQuantity + ", orderNo=" + this.orderNo + ", orderType=" + this.orderType + ", transactionDesc=" + this.transactionDesc + ", transactionLogID=" + this.transactionLogID + ", transactionQuantity=" + this.transactionQuantity + ", transactionTime=" + this.transactionTime + ", transactionType=" + this.transactionType + ")";
        }

        public TimesCardUseInfoBuilder transactionDesc(String transactionDesc) {
            this.transactionDesc = transactionDesc;
            return this;
        }

        public TimesCardUseInfoBuilder transactionLogID(Integer transactionLogID) {
            this.transactionLogID = transactionLogID;
            return this;
        }

        public TimesCardUseInfoBuilder transactionQuantity(Integer transactionQuantity) {
            this.transactionQuantity = transactionQuantity;
            return this;
        }

        public TimesCardUseInfoBuilder transactionTime(Long transactionTime) {
            this.transactionTime = transactionTime;
            return this;
        }

        public TimesCardUseInfoBuilder transactionType(Integer transactionType) {
            this.transactionType = transactionType;
            return this;
        }
    }
}

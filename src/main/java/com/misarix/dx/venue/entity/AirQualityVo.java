/*
 * Plain data holder for one air-quality snapshot. It has four readings (ch20, humidity, pm25,
 * temperature) stored as Double, and each reading is paired with an Integer grade. The grades are
 * the same kind of integer level that the status enums in this package accept in their lookup
 * methods. Every field is a nullable wrapper with a plain getter and setter and no checks, so
 * callers must handle null readings before unboxing them.
 */
package com.misarix.dx.venue.entity;

public class AirQualityVo {

    /**
     * The fields are package-private, so code in this package can read and write them directly
     * without the accessors.
     */
    Double ch20;
    Integer ch2oGrade;
    Double humidity;
    Integer humidityGrade;
    Double pm25;
    Integer pm25Grade;
    Double temperature;
    Integer temperatureGrade;

    public void setCh20(Double ch20) {
        this.ch20 = ch20;
    }

    public void setCh2oGrade(Integer ch2oGrade) {
        this.ch2oGrade = ch2oGrade;
    }

    public void setHumidity(Double humidity) {
        this.humidity = humidity;
    }

    public void setHumidityGrade(Integer humidityGrade) {
        this.humidityGrade = humidityGrade;
    }

    public void setPm25(Double pm25) {
        this.pm25 = pm25;
    }

    public void setPm25Grade(Integer pm25Grade) {
        this.pm25Grade = pm25Grade;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public void setTemperatureGrade(Integer temperatureGrade) {
        this.temperatureGrade = temperatureGrade;
    }

    public AirQualityVo() {
    }

    /**
     * Arguments are assigned in declaration order. Swapping two Double or two Integer arguments
     * still compiles without any warning.
     */
    public AirQualityVo(Double ch20, Integer ch2oGrade, Double humidity, Integer humidityGrade, Double pm25, Integer pm25Grade, Double temperature, Integer temperatureGrade) {
        this.ch20 = ch20;
        this.ch2oGrade = ch2oGrade;
        this.humidity = humidity;
        this.humidityGrade = humidityGrade;
        this.pm25 = pm25;
        this.pm25Grade = pm25Grade;
        this.temperature = temperature;
        this.temperatureGrade = temperatureGrade;
    }

    public Double getCh20() {
        return ch20;
    }

    public Integer getCh2oGrade() {
        return ch2oGrade;
    }

    public Double getHumidity() {
        return humidity;
    }

    public Integer getHumidityGrade() {
        return humidityGrade;
    }

    public Double getPm25() {
        return pm25;
    }

    public Integer getPm25Grade() {
        return pm25Grade;
    }

    public Double getTemperature() {
        return temperature;
    }

    public Integer getTemperatureGrade() {
        return temperatureGrade;
    }
}

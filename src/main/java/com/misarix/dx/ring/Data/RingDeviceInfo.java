/*
 * Holds a device name and a status in a plain bean with getters and setters and no validation.
 */
package com.misarix.dx.ring.Data;

public class RingDeviceInfo {
    //    发送DeviceName
    String DeviceName;


    //    设备状态
    Integer status;

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    /**
     * Status is a boxed Integer, so this returns null if it was never set.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }


}

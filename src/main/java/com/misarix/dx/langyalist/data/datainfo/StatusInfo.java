package com.misarix.dx.langyalist.data.datainfo;

/**
 * The status and message of a reply that has no infobean (challenge, accept, cancel).
 */
public class StatusInfo {

    public String message;
    public int status;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

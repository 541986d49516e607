// Stand-in for Umeng social (com.umeng.socialize.bean.SocializeEntity): what a social call acted on.
package com.umeng.socialize.bean;

public class SocializeEntity {
    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}

// Stand-in for Umeng social share's com.umeng.socialize.bean.SocializeEntity: the share session
// handed to SnsPostListener.onComplete; it carries the service descriptor.
package com.umeng.socialize.bean;

public class SocializeEntity {

    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}

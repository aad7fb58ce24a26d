// Stand-in for Umeng social share's com.umeng.socialize.controller.UMServiceFactory: hands out the
// share service for a descriptor.
package com.umeng.socialize.controller;

public final class UMServiceFactory {

    private UMServiceFactory() {
    }

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService(descriptor);
    }
}

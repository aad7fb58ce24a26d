// Stand-in for JPush's cn.jpush.android.api.JPushInterface constants, under the obfuscated name
// cn.jpush.android.b.f that JPushReceiver uses: the public action and extra names of the JPush
// broadcasts (the manifest declares the receiver for these actions).
package cn.jpush.android.b;

public final class f {

    /** ACTION_REGISTRATION_ID */
    public static final String e = "cn.jpush.android.intent.REGISTRATION";
    /** ACTION_NOTIFICATION_RECEIVED */
    public static final String f = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** ACTION_NOTIFICATION_OPENED */
    public static final String g = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** EXTRA_ALERT: the notification's text */
    public static final String q = "cn.jpush.android.ALERT";
    /** EXTRA_EXTRA: the notification's extra fields as JSON */
    public static final String u = "cn.jpush.android.EXTRA";

    private f() {
    }
}

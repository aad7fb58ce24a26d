// Stand-in for JPush's cn.jpush.android.api.JPushInterface constants that JPushReceiver uses: the
// public action and extra names of the JPush broadcasts (the manifest declares the receiver for
// these actions).
package cn.jpush.android.api;

public final class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** The notification's text. */
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    /** The notification's extra fields as JSON. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private JPushInterface() {
    }
}

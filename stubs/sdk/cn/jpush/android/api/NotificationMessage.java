// Stand-in for JPush's NotificationMessage type: no push service runs, so none is received.
package cn.jpush.android.api;

/**
 * Has no fields or methods, unlike JPush's NotificationMessage.
 */
public class NotificationMessage {
}

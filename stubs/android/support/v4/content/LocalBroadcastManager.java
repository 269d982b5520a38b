package android.support.v4.content;

/**
 * Stand-in for the support library's LocalBroadcastManager. The app only declares a field of this
 * type, so it has no members.
 */
public class LocalBroadcastManager {
}

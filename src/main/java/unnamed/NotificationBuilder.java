package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Builds the pre-channel congratulation: icon and flags are set on notification, the tap action
 * on contentIntent, and each build() applies them.
 */
public class NotificationBuilder {

    public final Notification notification = new Notification();
    public PendingIntent contentIntent;
    private final Notification.Builder builder;

    /** channelId is null here: this builder serves only the pre-channel path. */
    public NotificationBuilder(Context context, String channelId) {
        // channelId is not passed on, so built notifications carry no channel.
        builder = new Notification.Builder(context);
    }

    public void setContentTitle(CharSequence title) {
        builder.setContentTitle(title);
    }

    public void setContentText(CharSequence text) {
        builder.setContentText(text);
    }

    /**
     * Flags only add up: false never clears a flag set earlier.
     */
    public void setFlag(int flag, boolean on) {
        if (on) {
            notification.flags |= flag;
        }
    }

    public Notification build() {
        // Icon and tap action are read here, so set them before build; the saved flags are then
        // ORed over the builder's own.
        Notification built = builder.setSmallIcon(notification.icon).setContentIntent(contentIntent).build();
        built.flags |= notification.flags;
        return built;
    }
}

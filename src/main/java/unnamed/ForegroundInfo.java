/*
 * Immutable value holding a notification id, a notification and a foreground service type, with
 * equality, hashing and a debug string built from all three.
 */
package unnamed;

import android.app.Notification;

public final class ForegroundInfo
{
    public ForegroundInfo(int notificationId, Notification notification, int foregroundServiceType)
    {
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    public final int foregroundServiceType;

    public final Notification notification;

    public final int notificationId;

    @Override
    public final boolean equals(Object o)
    {
        if(this == o)
        {
            return true;
        }
        // The exact class is compared, so only another ForegroundInfo can be equal; the two int
        // fields are checked before the notification.
        if((o != null) && (ForegroundInfo.class == o.getClass()))
        {
            final ForegroundInfo that = (ForegroundInfo)o;
            if((this.notificationId == that.notificationId) && (this.foregroundServiceType == that.foregroundServiceType))
            {
                // notification must be non-null, since both equals and hashCode call a method on
                // it.
                return this.notification.equals(that.notification);
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        // For id 1 and type 8: 1*31+8 = 39, times 31 = 1209, plus the notification's hash.
        int result = (this.notificationId * 31) + this.foregroundServiceType;
        result = 31 * result;
        return result + this.notification.hashCode();
    }

    @Override
    public final String toString()
    {
        final StringBuilder sb = new StringBuilder("ForegroundInfo");
        sb.append("{mNotificationId=");
        sb.append(this.notificationId);
        sb.append(", mForegroundServiceType=");
        sb.append(this.foregroundServiceType);
        sb.append(", mNotification=");
        sb.append(this.notification);
        sb.append("}");

        return sb.toString();
    }
}

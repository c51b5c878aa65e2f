/*
 * Three constants naming Android component kinds: activity, broadcast receiver and service.
 */
package app.config.ui;

public enum ColorValue
{
    ACTIVITY,
    BROADCAST_RECEIVER,
    SERVICE
}

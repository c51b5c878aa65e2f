/*
 * Four choices for what a click does, from no action to the audio manager.
 */
package app.config.ui;

public enum ClickActionType
{
    NONE,
    TOAST,
    ASSISTANT_COMMAND,
    AUDIO_MANAGER
}

package settings;

import app.entity.IntentEntity;

/**
 * An intent shortcut as older versions kept it in the "menu_settings" preferences ("intent_N"):
 * its icon (iconType and iconUri), uri and title; StartupTask (kind 5) moves each into the
 * intents table.
 */
public final class ImageRequestSettings {
    public String iconType;
    public String iconUri;
    public String uri = "";
    public String title = "";

    /** The intents row for this shortcut (an activity target, with a new uid). */
    public IntentEntity toEntity() {
        return new IntentEntity(iconUri != null ? iconUri : "", uri, title, false, 0);
    }
}

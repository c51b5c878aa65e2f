/*
 * Common base for form list items, each identified by a uid string.
 */
package app.config.ui;

public abstract class IntentExtraListItem
{
    public abstract String getUid();
}

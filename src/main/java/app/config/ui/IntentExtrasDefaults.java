/*
 * Holds one shared ActionHelper, built with argument 6 when the class is loaded.
 */
package app.config.ui;

import app.actions3.ActionHelper;

public abstract class IntentExtrasDefaults
{
    public static final ActionHelper defaultInstance = new ActionHelper(6);
}

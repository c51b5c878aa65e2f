package dev.talbera.meldalin.features.intents

/**
 * An activity chosen for an intent action: the "choose_activity" result (DialogClickListener kind 3)
 * carries it as JSON under "extra_activity_info", and ConfigIntentCallbacks reads it back into the form.
 */
data class ActivityInfo(val activityName: String?, val packageName: String?)

package app.tasks2

import android.content.Context
import app.rules.PlaceholderResolver
import dev.talbera.meldalin.util.ResponseStream
import kotlin.jvm.internal.Ref

/*
 * The names under which the ADB-command resolver of this package (ScreenBinding, DelayedAdbCommand)
 * takes the variable rule, its cache and its result holder, and the rule's fields it reads.
 */

typealias ActionConfig = app.config.ActionConfig

typealias ActionType = app.config.ActionType

typealias StateCache = app.rules.StateCache

/** Holds the last message of a resolve (the reader's log line, or the exception text). */
typealias RequestBuilder = Ref.ObjectRef<String?>

internal var RequestBuilder.lastResult: String?
    get() = element
    set(value) {
        element = value
    }

/** The rule's source kind. */
internal val ActionConfig.type: ActionType get() = source

/** The shell command of an ADB_COMMAND rule. */
internal val ActionConfig.command: String? get() = adbCommand

/** How the command's output lines are filtered. */
internal val ActionConfig.outputMode: app.config.ActionField get() = adbFilterType

/** The text the output lines are filtered by. */
internal val ActionConfig.key: String get() = adbFilterPattern

/** The pattern whose first group is taken from the output. */
internal val ActionConfig.outputPattern: String? get() = adbRegex

/** The read output. */
internal val ResponseStream.output: String get() = value

/** The reader's message. */
internal val ResponseStream.message: String get() = log

internal suspend fun PlaceholderResolver.expandPlaceholders(
    context: Context,
    template: String?,
    cache: StateCache,
): String = expandTemplate(context, template, cache)

/**
 * Group 1 of the first match of [pattern] in [input], or the whole match when the pattern has no
 * group; null when nothing matches. An empty pattern returns [input], and so does a pattern that
 * does not compile (as applyRegex does).
 */
internal fun PlaceholderResolver.firstMatchGroup(input: String, pattern: String?): String? {
    if (pattern.isNullOrEmpty()) return input
    return try {
        val match = Regex(pattern).find(input) ?: return null
        if (match.groupValues.size >= 2) match.groupValues[1] else match.value
    } catch (e: Exception) {
        input
    }
}

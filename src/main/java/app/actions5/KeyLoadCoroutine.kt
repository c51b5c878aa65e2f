/*
 * Sets the holder's entry to the repository's match for key, or to null when there is no database.
 */
package app.actions5

class KeyLoadCoroutine(val target: KeyEntryHolder, val key: String): suspend () -> kotlin.Unit {
	operator override suspend fun invoke() {
		val database = target.database
		target.entry = if (database == null) null else database.repository.findByKey(key)
	}
	
}

package app.util

/**
 * The first commit's name for Material's alert dialog builder, as app/dialogs/ActionClickHandler.kt and
 * MacrosPreferenceClickListener.kt import it.
 */
typealias AlertDialogBuilder = com.google.android.material.dialog.MaterialAlertDialogBuilder

package dev.talbera.meldalin.models

/** The first commit's name for the list rows (app.model.MappingItem), as app/dialogs/ActionClickHandler.kt imports it. */
typealias DefaultListItem = app.model.MappingItem

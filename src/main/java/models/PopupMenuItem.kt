package models

/** The popup menu row under the name the action list's adapter (ActionModelAdapter) gives it. */
typealias PopupMenuItem = tint.TintSettings

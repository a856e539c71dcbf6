package model

/** A language of the settings dialog: its acronym ("en"), its name in itself, and whether it is the chosen one. */
class LanguageItem(val acronym: String, val displayName: String, var isSelected: Boolean)

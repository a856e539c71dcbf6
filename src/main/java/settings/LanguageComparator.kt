/*
 * Compares displayName with String.compareTo, which goes by character codes and is case-sensitive,
 * so "english" sorts after "Zulu".
 */
package settings

import model.LanguageItem

/** Orders the settings' languages by their names. */
class LanguageComparator : Comparator<LanguageItem> {
    override fun compare(first: LanguageItem, second: LanguageItem) = first.displayName.compareTo(second.displayName)
}

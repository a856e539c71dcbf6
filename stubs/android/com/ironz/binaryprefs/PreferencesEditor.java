// Stand-in for BinaryPrefs (library not served here): changes to the preferences, saved by apply().
package com.ironz.binaryprefs;

import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable;

public interface PreferencesEditor {

    PreferencesEditor putString(String key, String value);

    PreferencesEditor putLong(String key, long value);

    PreferencesEditor putBoolean(String key, boolean value);

    PreferencesEditor putPersistable(String key, Persistable value);

    PreferencesEditor remove(String key);

    PreferencesEditor clear();

    void apply();
}

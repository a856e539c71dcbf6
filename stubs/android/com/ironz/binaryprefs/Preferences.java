// Stand-in for BinaryPrefs (library not served here): the key-value store the app reads.
package com.ironz.binaryprefs;

import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable;

public interface Preferences {

    String getString(String key, String defValue);

    long getLong(String key, long defValue);

    boolean getBoolean(String key, boolean defValue);

    /** A fresh copy read from the store, or defValue when the key holds nothing. */
    <T extends Persistable> T getPersistable(String key, T defValue);

    PreferencesEditor edit();
}

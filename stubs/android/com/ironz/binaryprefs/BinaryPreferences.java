// Stand-in for BinaryPrefs (library not served here): the store over a SharedPreferences file;
// a Persistable is kept as the Base64 of its written fields.
package com.ironz.binaryprefs;

import android.content.SharedPreferences;
import android.util.Base64;

import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable;
import com.ironz.binaryprefs.serialization.serializer.persistable.io.TaggedData;

import java.util.Map;

final class BinaryPreferences implements Preferences {

    private final SharedPreferences store;
    private final Map<String, Class<? extends Persistable>> persistables;

    BinaryPreferences(SharedPreferences store, Map<String, Class<? extends Persistable>> persistables) {
        this.store = store;
        this.persistables = persistables;
    }

    @Override
    public String getString(String key, String defValue) {
        return store.getString(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return store.getLong(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return store.getBoolean(key, defValue);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Persistable> T getPersistable(String key, T defValue) {
        Class<? extends Persistable> type = persistables.get(key);
        if (type == null) {
            throw new UnsupportedClassVersionError(String.format("Cannot find Persistable type for '%s' key. Please, add it through 'registerPersistable' builder method.", key));
        }
        String stored = store.getString(key, null);
        if (stored == null) return defValue;
        try {
            Persistable value = type.getDeclaredConstructor().newInstance();
            value.readExternal(new TaggedData(Base64.decode(stored, Base64.NO_WRAP)));
            return (T) value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Persistable " + type.getName() + " needs a no-argument constructor", e);
        }
    }

    @Override
    public PreferencesEditor edit() {
        SharedPreferences.Editor editor = store.edit();
        return new PreferencesEditor() {
            @Override
            public PreferencesEditor putString(String key, String value) {
                editor.putString(key, value);
                return this;
            }

            @Override
            public PreferencesEditor putLong(String key, long value) {
                editor.putLong(key, value);
                return this;
            }

            @Override
            public PreferencesEditor putBoolean(String key, boolean value) {
                editor.putBoolean(key, value);
                return this;
            }

            @Override
            public PreferencesEditor putPersistable(String key, Persistable value) {
                TaggedData data = new TaggedData();
                value.writeExternal(data);
                editor.putString(key, Base64.encodeToString(data.toByteArray(), Base64.NO_WRAP));
                return this;
            }

            @Override
            public PreferencesEditor remove(String key) {
                editor.remove(key);
                return this;
            }

            @Override
            public PreferencesEditor clear() {
                editor.clear();
                return this;
            }

            @Override
            public void apply() {
                editor.apply();
            }
        };
    }
}

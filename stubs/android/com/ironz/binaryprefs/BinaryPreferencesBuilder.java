// Stand-in for BinaryPrefs (library not served here): builds the one store ("default"), kept here
// in the SharedPreferences file "binaryprefs.default"; migrateFrom moves another file's values in
// once (then empties that file); registerPersistable tells which class each stored object is.
package com.ironz.binaryprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class BinaryPreferencesBuilder {

    private final Context context;
    private final Map<String, Class<? extends Persistable>> persistables = new HashMap<>();
    private SharedPreferences migrateFrom;

    public BinaryPreferencesBuilder(Context context) {
        this.context = context;
    }

    public BinaryPreferencesBuilder migrateFrom(SharedPreferences source) {
        migrateFrom = source;
        return this;
    }

    public BinaryPreferencesBuilder registerPersistable(String key, Class<? extends Persistable> type) {
        if (persistables.containsKey(key)) {
            throw new UnsupportedOperationException(String.format("Registry already contains '%s' class for '%s' key.", persistables.get(key).getName(), key));
        }
        persistables.put(key, type);
        return this;
    }

    @SuppressWarnings("unchecked")
    public Preferences build() {
        // BinaryPrefs itself writes its values to binary files of its own, not to
        // SharedPreferences; this stub keeps every value in one SharedPreferences file, so
        // migration copies a value only when it is one of the types SharedPreferences can hold.
        SharedPreferences store = context.getSharedPreferences("binaryprefs.default", Context.MODE_PRIVATE);
        if (migrateFrom != null && !migrateFrom.getAll().isEmpty()) {
            SharedPreferences.Editor editor = store.edit();
            for (Map.Entry<String, ?> e : migrateFrom.getAll().entrySet()) {
                Object v = e.getValue();
                if (store.contains(e.getKey())) continue;
                if (v instanceof String) editor.putString(e.getKey(), (String) v);
                else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
                else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
                else if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
                else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
                else if (v instanceof Set) editor.putStringSet(e.getKey(), (Set<String>) v);
            }
            editor.commit();
            migrateFrom.edit().clear().commit();
        }
        return new BinaryPreferences(store, new HashMap<>(persistables));
    }
}

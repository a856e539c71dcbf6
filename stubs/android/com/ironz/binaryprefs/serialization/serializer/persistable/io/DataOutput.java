// Stand-in for BinaryPrefs (library not served here): where a Persistable writes its fields.
package com.ironz.binaryprefs.serialization.serializer.persistable.io;

public interface DataOutput {

    void writeString(String value);

    void writeInt(int value);

    void writeLong(long value);

    void writeBoolean(boolean value);
}

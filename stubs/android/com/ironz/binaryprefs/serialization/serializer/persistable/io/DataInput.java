// Stand-in for BinaryPrefs (library not served here): where a Persistable reads its fields back.
// A read of another type than the one stored next throws and reads nothing.
package com.ironz.binaryprefs.serialization.serializer.persistable.io;

public interface DataInput {

    String readString();

    int readInt();

    long readLong();

    boolean readBoolean();
}

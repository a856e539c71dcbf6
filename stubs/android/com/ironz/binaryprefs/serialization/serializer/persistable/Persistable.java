// Stand-in for BinaryPrefs (library not served here): an object the preferences store whole,
// writing and reading its fields in one fixed order.
package com.ironz.binaryprefs.serialization.serializer.persistable;

import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput;
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput;

import java.io.Serializable;

public interface Persistable extends Serializable {

    void writeExternal(DataOutput out);

    void readExternal(DataInput in);

    Persistable deepClone();
}

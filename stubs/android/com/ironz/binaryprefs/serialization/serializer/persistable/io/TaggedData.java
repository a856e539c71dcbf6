// Stand-in for BinaryPrefs (library not served here), internal: DataOutput/DataInput over bytes,
// each value a type tag then its payload.
package com.ironz.binaryprefs.serialization.serializer.persistable.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class TaggedData implements DataOutput, DataInput {

    private static final int STRING = 's';
    private static final int NULL = 'n';
    private static final int INT = 'i';
    private static final int LONG = 'l';
    private static final int BOOLEAN = 'b';

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private final DataInputStream in;

    /** For writing. */
    public TaggedData() {
        in = null;
    }

    /** For reading these bytes. */
    public TaggedData(byte[] data) {
        in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    @Override
    public void writeString(String value) {
        try {
            if (value == null) {
                out.writeByte(NULL);
            } else {
                out.writeByte(STRING);
                out.writeUTF(value);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void writeInt(int value) {
        try {
            out.writeByte(INT);
            out.writeInt(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void writeLong(long value) {
        try {
            out.writeByte(LONG);
            out.writeLong(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void writeBoolean(boolean value) {
        try {
            out.writeByte(BOOLEAN);
            out.writeBoolean(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes the next tag if it is one of the wanted ones; else leaves it and throws. */
    private int take(int wanted, int orNull) throws IOException {
        in.mark(1);
        int tag = in.read();
        if (tag != wanted && tag != orNull) {
            in.reset();
            throw new ClassCastException("Stored value is not of the type read (tag " + tag + ")");
        }
        return tag;
    }

    @Override
    public String readString() {
        try {
            return take(STRING, NULL) == NULL ? null : in.readUTF();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int readInt() {
        try {
            take(INT, INT);
            return in.readInt();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public long readLong() {
        try {
            take(LONG, LONG);
            return in.readLong();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean readBoolean() {
        try {
            take(BOOLEAN, BOOLEAN);
            return in.readBoolean();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

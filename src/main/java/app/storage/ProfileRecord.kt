/*
 * Persists a profile's title, subtitle, note and enabled flag through the binaryprefs Persistable
 * interface, reading the fields back in the order they were written. deepClone builds a new record
 * holding the same four values.
 */
package app.storage

import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput

class ProfileRecord(
    var title    : String?  = null,
    var subtitle : String?  = null,
    var note     : String?  = null,
    var enabled  : Boolean? = null,
) : Persistable {

  override fun writeExternal(writer: DataOutput?) {
    if (writer != null) {
      writer.writeString(title)
      writer.writeString(subtitle)
      writer.writeString(note)
      // A null flag is stored as false, so it reads back as false, not null.
      writer.writeBoolean(enabled ?: false)
    }
  }

  override fun readExternal(reader: DataInput?) {
    if (reader != null) {
      // A stored null title comes back as an empty string.
      title = reader.readString() ?: ""
      // Older data may hold a number here; fall back to reading a string
      subtitle = try {
        reader.readLong().toString()
      } catch (e: Exception) {
        reader.readString()
      }
      note    = reader.readString()
      enabled = reader.readBoolean()
    }
  }

  override fun deepClone(): Persistable = ProfileRecord(title, subtitle, note, enabled)
}

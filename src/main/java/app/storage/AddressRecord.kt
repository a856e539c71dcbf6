package app.storage

import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput

class AddressRecord(
    var label:    String? = null,
    var rank:     Int     = -1,
    var street:   String? = null,
    var locality: String? = null,
    var region:   String? = null,
) : Persistable {

  /**
   * Field order here must match readExternal exactly; swapping or inserting a field on one side alone
   * misreads every later field. A null writer writes nothing.
   */
  override fun writeExternal(writer: DataOutput?) {
    if (writer != null) {
      writer.writeString(label)
      writer.writeInt(rank)
      writer.writeString(street)
      writer.writeString(locality)
      writer.writeString(region)
    }
  }

  override fun readExternal(reader: DataInput?) {
    if (reader != null) {
      label    = reader.readString()
      rank     = reader.readInt()
      street   = reader.readString()
      locality = reader.readString()
      region   = reader.readString()
    }
  }

  override fun deepClone(): Persistable = AddressRecord(label, rank, street, locality, region)
}

package app.storage

import app.persist.Persistable
import app.serial.PersistReader
import app.serial.PersistWriter

class AddressRecord(
    var label:    String? = null,
    var rank:     Int     = -1,
    var street:   String? = null,
    var locality: String? = null,
    var region:   String? = null,
) : Persistable {

  /**
   * Field order here must match readFrom exactly; swapping or inserting a field on one side alone
   * misreads every later field. A null writer writes nothing.
   */
  override fun writeTo(writer: PersistWriter?) {
    if (writer != null) {
      writer.writeString(label)
      writer.writeInt(rank)
      writer.writeString(street)
      writer.writeString(locality)
      writer.writeString(region)
    }
  }

  override fun readFrom(reader: PersistReader?) {
    if (reader != null) {
      label    = reader.readString()
      rank     = reader.readInt()
      street   = reader.readString()
      locality = reader.readString()
      region   = reader.readString()
    }
  }

  override fun duplicate(): Persistable = AddressRecord(label, rank, street, locality, region)
}

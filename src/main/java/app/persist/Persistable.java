/*
 * Contract for Serializable objects that can copy themselves and stream their state.
 */
package app.persist;

import java.io.Serializable;

import app.persist.io.PersistableReader;
import app.persist.io.PersistableWriter;

public interface Persistable extends Serializable {

   Persistable copy();

   void readFrom(PersistableReader reader);

   void writeTo(PersistableWriter writer);
}

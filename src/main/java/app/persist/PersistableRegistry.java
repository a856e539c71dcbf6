/*
 * Maps string keys to Persistable classes. Each key can be registered once, and a lookup of an
 * unknown key throws.
 */
package app.persist;

import java.util.HashMap;

public final class PersistableRegistry {

   private final HashMap persistables = new HashMap();

   /**
    * An unknown key throws UnsupportedClassVersionError, an Error rather than an Exception, so
    * catch (Exception) does not intercept it.
    */
   public final Class<? extends Persistable> getPersistableClass(String str) {
      if (this.persistables.containsKey(str)) {
         return (Class) this.persistables.get(str);
      }
      throw new UnsupportedClassVersionError(String.format("Cannot find Persistable type for '%s' key. Please, add it through 'registerPersistable' builder method.", str));
   }

   /**
    * A second registration for a key throws even if the class is the same; the first entry is
    * never overwritten.
    */
   public final void registerPersistable(String str, Class<? extends Persistable> cls) {
      if (!this.persistables.containsKey(str)) {
         this.persistables.put(str, cls);
         return;
      }
      throw new UnsupportedOperationException(String.format("Registry already contains '%s' class for '%s' key. Please, don't add persistable by similar key twice.", cls.getName(), str));
   }
}

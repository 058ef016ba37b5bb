/*
 * An event that carries its source and a status flag, which stays false unless the two-argument
 * constructor sets it.
 */
package gov.pelvovio.apps.magcalc.io;

import java.util.EventObject;

public class alvarexModelEvent extends EventObject {

   boolean status = false;

   public alvarexModelEvent(Object source) {
      super(source);
   }

   public alvarexModelEvent(Object source, boolean stat) {
      super(source);
      this.status = stat;
   }

   public boolean getStatus() {
      return status;
   }
}

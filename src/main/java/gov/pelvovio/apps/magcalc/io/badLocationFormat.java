/*
 * An unchecked exception, with or without a message, that callers need not declare.
 */
package gov.pelvovio.apps.magcalc.io;

public class badLocationFormat extends RuntimeException {

   public badLocationFormat() {
   }

   public badLocationFormat(String s) {
      super(s);
   }
}

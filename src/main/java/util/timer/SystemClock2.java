/*
 * Exposes the wall-clock time in milliseconds through an instance method.
 */
package util.timer;

public class SystemClock2 {
   public long getCurrentTimeMillis() {
      return System.currentTimeMillis();
   }
}

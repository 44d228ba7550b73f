// Stand-in for the device-profiling SDK's process record (com.tortazo.dalsalio.tmxdsh, not served here):
// the element type the native gatherer would fill; NativeScanner only names it.
package com.tortazo.dalsalio.tmxdsh;

public class ProcessInfo {
}

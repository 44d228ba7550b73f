// Stand-in for the device-profiling SDK's network-connection interface (com.tortazo.dalsalio, not served
// here). The stand-in profiler opens no connection, so it has no members.
package com.tortazo.dalsalio;

public interface TMXProfilingConnectionsInterface {
}

// Stand-in for the ads kit's configuration and log provider (logging, not served here); its workers are
// handed it and call nothing on it.
package logging;

public class Logger {
}

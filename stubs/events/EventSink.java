// Stand-in for the ads kit's request factory (events, not served here): the kit's workers would build
// their requests with it; ads send nothing, so it has no members.
package events;

public class EventSink {
}

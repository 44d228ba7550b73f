package event;

/**
 * Bus event; it carries no data, its type is the message.
 */
public class ReloadFiltersEvent {
}

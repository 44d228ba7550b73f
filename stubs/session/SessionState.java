// Stand-in for Salesforce live-agent client's session state under the name its caller uses
// (session.SessionState, app/rendavan/AffinityInterceptor; the library is not served here). No caller
// names a state.
package session;

public enum SessionState {
}

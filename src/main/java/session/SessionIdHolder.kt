package session

//Data Holder class to keep session Id
data class SessionIdHolder(
    var sessionId: String?
)

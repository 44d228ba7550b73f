package app.chat.availability;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.chat.core.model.c_2;

/**
 * Holds the parsed status, host and optional wait time; waitTime stays null when no result carried
 * estimatedWaitTime.
 */
public class ChatAvailability implements c_2 {
    private final c_2.a status;
    private final String host;
    private final Integer waitTime;

    public ChatAvailability(@NonNull c_2.a status, @NonNull String host, @Nullable Integer waitTime) {
        this.status = status;
        this.host = host;
        this.waitTime = waitTime;
    }

    @Override
    @NonNull
    public String a() {
        return this.host;
    }
}

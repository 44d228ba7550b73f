/*
 * Builds a ChatAvailability from an aggregated JSON response whose "messages" array is walked in
 * order. Availability messages set the agent status and wait time from their "results" entries.
 * SwitchServer messages replace the host with the one parsed from "newUrl". The host starts from
 * the instance field and is written back to it on a switch, so state carries between calls on the
 * same deserializer.
 */
package app.chat.availability;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.salesforce.android.chat.core.model.AvailabilityState;
import com.salesforce.android.service.common.utilities.logging.ServiceLogger;
import com.salesforce.android.service.common.utilities.logging.ServiceLogging;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.Iterator;

public class AvailabilityDeserializer implements JsonDeserializer<ChatAvailability> {
    private static final ServiceLogger log = ServiceLogging.getLogger(AvailabilityDeserializer.class);
    /**
     * Replaced by SwitchServer messages and kept across deserialize calls, so this instance
     * remembers a server switch for later responses.
     */
    private String host;

    public AvailabilityDeserializer(String host) {
        this.host = host;
    }

    @Override
    public ChatAvailability deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject aggregatedResponse = (JsonObject)json;
        JsonArray messages = aggregatedResponse.getAsJsonArray("messages");
        // Stays Unknown when no Availability message appears, for example with an empty messages
        // array.
        AvailabilityState.Status status2 = AvailabilityState.Status.Unknown;
        String host = this.host;
        Integer waitTime = null;
        Iterator messageIterator = messages.iterator();

        while(true) {
            while(messageIterator.hasNext()) {
                JsonElement message = (JsonElement)messageIterator.next();
                JsonObject messageContainer = (JsonObject)message;
                String messageType = messageContainer.get("type").getAsString();
                // Maps the type to a switch case: 0 for Availability, 1 for SwitchServer, and -1
                // for any other type, which matches no case and is skipped.
                byte messageKind = -1;
                if (messageType.equals("Availability")) {
                    messageKind = 0;
                } else if (messageType.equals("SwitchServer")) {
                    messageKind = 1;
                }

                JsonArray results;
                JsonElement isAvailableResponse;
                switch(messageKind) {
                    case 0:
                        JsonObject responseContainer = messageContainer.getAsJsonObject("message");
                        // Each Availability message restarts at NoAgentsAvailable. Any result with
                        // isAvailable true raises it to AgentsAvailable, and later results never
                        // lower it, so results [false, true, false] give AgentsAvailable.
                        status2 = AvailabilityState.Status.NoAgentsAvailable;
                        results = responseContainer.getAsJsonArray("results");
                        Iterator resultIterator = results.iterator();

                        while(resultIterator.hasNext()) {
                            JsonElement result = (JsonElement)resultIterator.next();
                            JsonObject resultContainer = (JsonObject)result;
                            isAvailableResponse = resultContainer.get("isAvailable");
                            JsonElement estimatedWaitTimeResponse = resultContainer.get("estimatedWaitTime");
                            if (isAvailableResponse != null && isAvailableResponse.getAsBoolean()) {
                                status2 = AvailabilityState.Status.AgentsAvailable;
                            }

                            // Each result carrying estimatedWaitTime overwrites waitTime, so the
                            // last one seen wins. It stays null when no result has it.
                            if (estimatedWaitTimeResponse != null) {
                                waitTime = estimatedWaitTimeResponse.getAsInt();
                            }
                        }
                        break;
                    case 1:
                        JsonObject switchServerContainer = messageContainer.getAsJsonObject("message");
                        String newUrl = switchServerContainer.get("newUrl").getAsString();

                        // A newUrl that URI cannot parse is logged, and the previous host is kept.
                        try {
                            URI uri = new URI(newUrl);
                            host = uri.getHost();
                            // Stored on the instance too, so the next deserialize call starts from
                            // the switched host.
                            this.host = host;
                        } catch (Exception e) {
                            log.error(e.toString());
                        }
                        break;
                }
            }

            return new ChatAvailability(status2, host, waitTime);
        }
    }
}

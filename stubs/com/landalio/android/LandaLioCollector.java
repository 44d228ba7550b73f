// Stand-in for the behaviour-collection SDK's collection settings (com.landalio.android, not served here):
// its Builder fills the SDK's own DataCollectionConfig and keeps the chunk receiver.
package com.landalio.android;

import com.landalio.DataCollectionConfig;

import java.util.Set;

public final class LandaLioCollector {
    final DataCollectionConfig config;
    final ILandaLioChunkConnector chunkConnector;

    private LandaLioCollector(DataCollectionConfig config, ILandaLioChunkConnector chunkConnector) {
        this.config = config;
        this.chunkConnector = chunkConnector;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final DataCollectionConfig config = new DataCollectionConfig(false);
        private ILandaLioChunkConnector chunkConnector;

        private Builder() {
        }

        public Builder sendInChunks(ILandaLioChunkConnector connector, long chunksFrequency) {
            this.chunkConnector = connector;
            config.setChunksFrequency(chunksFrequency);
            return this;
        }

        public Builder setAdvancedConfig(long options, boolean exclude) {
            config.setBhsOptions(options, exclude);
            return this;
        }

        public Builder disableDeviceDataCollection() {
            config.disableDeviceData();
            return this;
        }

        public Builder disableLocationCollection() {
            config.disableLocationData();
            return this;
        }

        public Builder disableContextDataCollection() {
            config.disableContextData();
            return this;
        }

        public Builder disableTouchDataCollection() {
            config.disableTouchData();
            return this;
        }

        public Builder disableKeyboardDataCollection() {
            config.disableKeyboardData();
            return this;
        }

        public Builder withIncludedActivities(Set<String> activities) {
            config.setIncludedActivities(activities);
            return this;
        }

        public Builder withoutSendingActivities(Set<String> activities) {
            config.setNoSendingActivities(activities);
            return this;
        }

        public Builder useAnonymousMaskedCollection() {
            config.enableAnonymousMaskedCollection();
            return this;
        }

        public Builder withMaskedFields(Set<String> fields) {
            config.setMaskedFields(fields);
            return this;
        }

        public LandaLioCollector build() {
            return new LandaLioCollector(config, chunkConnector);
        }
    }
}

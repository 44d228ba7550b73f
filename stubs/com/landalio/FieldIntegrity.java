// Stand-in for the behaviour-collection SDK's per-field character count (com.landalio, not served here):
// the field name and the running count TimingCollector keeps for it.
package com.landalio;

public final class FieldIntegrity {
    public final String fieldName;
    public int characterCount;

    public FieldIntegrity(String fieldName, int characterCount) {
        this.fieldName = fieldName;
        this.characterCount = characterCount;
    }
}

// Stand-in for a Salesforce chat core model type under the short name ads/AdController names
// (com.salesforce.android.chat.core, not served here). Nothing is called on it.
package com.salesforce.android.chat.core.model;

public interface k_2 {
}

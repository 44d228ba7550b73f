// Stand-in for a Salesforce chat core listener under the short name ads/AdController names
// (com.salesforce.android.chat.core, not served here). Nothing is called on it.
package com.salesforce.android.chat.core;

public interface d_2 {
}

/*
 * Empty marker posted on the event bus; every subscribed list fragment clears its rows.
 */
package com.sytavel.obmeza.utils.collectdata.viewdata;

public class ListRefreshEvent {
}

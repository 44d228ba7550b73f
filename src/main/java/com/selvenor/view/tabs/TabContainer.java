package com.selvenor.view.tabs;

/**
 * Marker interface for tab container views.
 */
public interface TabContainer {
}

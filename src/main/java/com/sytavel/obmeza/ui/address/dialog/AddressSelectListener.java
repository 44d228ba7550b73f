/*
 * Receives a tapped suggestion: a container id so its contents can be listed, or an address id so
 * its details can be fetched.
 */
package com.sytavel.obmeza.ui.address.dialog;

public interface AddressSelectListener {

    void onContainerSelected(String containerId, String query, String mainAddress);

    void onAddressSelected(String id, String text, String query, String mainAddress);

}

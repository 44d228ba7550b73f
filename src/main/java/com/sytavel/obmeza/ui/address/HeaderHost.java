/*
 * Lets AddressDialogHelper reach a header view through a Context that implements it.
 */
package com.sytavel.obmeza.ui.address;

import com.selvenor.view.CommonHeaderView;

public interface HeaderHost {
    CommonHeaderView getCommonHeaderView();
}

package com.sytavel.obmeza.ui.homeaccount;

/**
 * Item type of the account header row: AccountFragmentVH binds from the account held by the
 * application, not from the item, so the row carries no data.
 */
public class AccountItem {
}

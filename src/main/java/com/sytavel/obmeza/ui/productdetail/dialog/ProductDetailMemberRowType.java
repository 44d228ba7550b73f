/*
 * getItemViewType reports these by ordinal; onCreateViewHolder maps them back.
 */
package com.sytavel.obmeza.ui.productdetail.dialog;

public enum ProductDetailMemberRowType {
    title,
    subtitle,
    text
}

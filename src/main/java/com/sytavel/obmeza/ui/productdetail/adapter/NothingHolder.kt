/*
 * Row holder with no bound data; RecyclerView just keeps the given view.
 */
package com.sytavel.obmeza.ui.productdetail.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NothingHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

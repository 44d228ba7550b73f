/*
 * Lists address suggestions held in two parallel arrays, where the text at each index pairs with
 * the place id at the same index. Each row's container stores both values as view tags, and the
 * adapter itself is the click handler. One listener therefore serves all rows and reads the pair
 * back from the tapped view.
 */
package com.sytavel.obmeza.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;

public class GoogleAddressAdapter extends RecyclerView.Adapter<GoogleAddressAdapter.AddressHolder> implements View.OnClickListener {

    /**
     * placeIds needs at least as many entries as this array, since the row count comes from
     * addresses alone and binding indexes both.
     */
    private String[] addresses;
    private String[] placeIds;
    private Context context;
    private OnAddressSelectedListener listener;

    public GoogleAddressAdapter(@NonNull Context context, @NonNull String[] addresses, @NonNull String[] placeIds) {
        this.context = context;
        this.addresses = addresses;
        this.placeIds = placeIds;
    }

    /**
     * Replaces both arrays by reference and rebinds every row.
     */
    public void updateData(@NonNull String[] addresses, @NonNull String[] placeIds) {
        this.addresses = addresses;
        this.placeIds = placeIds;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull AddressHolder holder, int position) {
        holder.addressText.setText(addresses[position]);
        holder.container.setOnClickListener(this);
        // Tags keyed by resource ids keep the values on the view itself, so the click handler
        // needs no position lookup.
        holder.container.setTag(R.id.address_placeid, placeIds[position]);
        holder.container.setTag(R.id.address, addresses[position]);
    }

    @NonNull
    @Override
    public AddressHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.address_item, parent, false);
        return new AddressHolder(view);
    }

    @Override
    public int getItemCount() {
        return addresses.length;
    }

    @Override
    public void onClick(View v) {
        // Only taps on the container id are handled; with no listener set the tap is ignored.
        if (v.getId() == R.id.linear_address) {
            if (listener != null) {
                listener.onAddressSelected((String) v.getTag(R.id.address), (String) v.getTag(R.id.address_placeid));
            }
        }
    }

    static class AddressHolder extends RecyclerView.ViewHolder {
        TextView addressText;
        ConstraintLayout container;

        AddressHolder(View itemView) {
            super(itemView);
            addressText = itemView.findViewById(R.id.tv_address);
            container = itemView.findViewById(R.id.linear_address);
        }
    }

    public interface OnAddressSelectedListener {

        void onAddressSelected(String address, String placeId);
    }
}

/*
 * Inflates one row per address into a container and keeps the bindings and a copy of the list, so
 * that clicks can be mapped back by index. Each row is tagged with its position. In choose mode, a
 * click moves the checked radio button and reports the new index to the payment fragment; in edit
 * mode, it passes that address to the fragment's editor. A render with a non-null container
 * replaces all earlier rows.
 */
package app.payment.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.databinding.AddressItemBinding;
import com.sytavel.obmeza.ui.payment.PaymentInfoFragment4;
import com.sytavel.obmeza.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders shipping addresses into a container, either for editing or for choosing one.
 */
public class ShippingAddressAdapter {
	public enum AddressMode {
		MODE_EDIT,
		MODE_CHOOSE
	}

	private List<AddressItemBinding> itemBindings;
	private List<ShippingAddressBean> addresses;
	private AddressMode mode;
	/**
	 * Stays -1 until a render with at least one address sets it to 0.
	 */
	private int selectedIndex = -1;

	private PaymentInfoFragment4 paymentFragment;

	public ShippingAddressAdapter(PaymentInfoFragment4 fragment4) {
		this.paymentFragment = fragment4;
	}

	public void render(ViewGroup container, List<ShippingAddressBean> origins, AddressMode mode) {
		if (container == null) return;
		this.mode = mode;
		container.removeAllViews();
		if (addresses != null) addresses.clear();
		else addresses = new ArrayList<>();
		if (origins == null || origins.size() == 0) return;

		addresses.addAll(origins);

		itemBindings = new ArrayList<>();
		for (int i = 0; i < origins.size(); i++) {
			ShippingAddressBean bean = origins.get(i);
			View itemView = LayoutInflater.from(container.getContext())
					.inflate(R.layout.lo_payment_address_item, container, false);
			AddressItemBinding binding = DataBindingUtil.bind(itemView);
			itemBindings.add(binding);
			// onItemClick reads this position tag back to find both the address and the binding.
			binding.getRoot().setTag(i);
			binding.tvName.setText(StringUtil.join("  ", bean.delivery_name,
					bean.delivery_lastname));
			// delivery_suburb must be non-null, because trim is called on it.
			binding.tvStreet.setText(StringUtil.join(" ", bean.delivery_suburb.trim(),
					bean.delivery_street_address));
			binding.tvCityInfo.setText(StringUtil.join(" ", bean.delivery_city_language,
					bean.delivery_state_language,
					bean.delivery_postcode));

			// The divider is hidden only under the last row; for example, with three addresses
			// rows 0 and 1 show it and row 2 does not.
			binding.divider.setVisibility(i == origins.size() - 1 ? View.GONE : View.VISIBLE);
			binding.ivEdit.setVisibility(mode == AddressMode.MODE_CHOOSE ? View.GONE :
					View.VISIBLE);
			binding.rbSelect.setVisibility(mode == AddressMode.MODE_CHOOSE ? View.VISIBLE :
					View.GONE);
			binding.getRoot().setOnClickListener(this::onItemClick);
			// In either mode, the first row ends up checked, selectedIndex is 0, and the fragment
			// has been told index 0.
			binding.rbSelect.setChecked(i == 0);
			selectedIndex = 0;
			paymentFragment.selectAddress(0);
			// Because the radio button is not clickable, taps on it reach the row's listener
			// instead of toggling the button directly.
			binding.rbSelect.setClickable(false);
			selectedIndex = 0;

			container.addView(itemView);
		}
	}

	public void onItemClick(View view) {
		int index = (int) view.getTag();
		if (mode == AddressMode.MODE_CHOOSE) {
			// Tapping the row that is already selected changes nothing and does not notify the
			// fragment.
			if (index == selectedIndex) return;
			itemBindings.get(selectedIndex).rbSelect.setChecked(false);
			itemBindings.get(index).rbSelect.setChecked(true);
			selectedIndex = index;
			paymentFragment.selectAddress(index);
		} else {
			paymentFragment.openAddressEditor(addresses.get(index));
		}
	}
}

/*
 * Pairs a list row type with its payload for the order confirmation list; isValidIndex accepts
 * ordinals 0 to 3, matching the four ItemType constants.
 */
package com.sytavel.obmeza.ui.orderconfirm;

/**
 * 封装条目类型与数据的对应关系
 */
public class OrderConfirmItem {
	public final ItemType type;

	public final Object data;

	public OrderConfirmItem(ItemType type, Object data) {
		this.type = type;
		this.data = data;
	}

	public enum ItemType {
		header,
		countdown,
		recommend,
		loadMore;

		public static boolean isValidIndex(int index) {
			return index >= 0 && index < ItemType.values().length;
		}
	}

}

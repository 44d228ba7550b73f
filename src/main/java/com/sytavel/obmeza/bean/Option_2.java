/*
 * Describes one colour of a product with its groups and each group's sizes, plus in-place cleanup
 * run before the option tree is built. correctDataList walks the list backwards, dropping null
 * entries, entries without a colour and repeated colour ids, and on each entry dataLegal cascades
 * into correct_groups, which drops illegal or same-named groups, and Group.dataLegal, which drops
 * null and repeated sizes. Because each walk runs from the end, the last of any duplicates
 * survives and removals never shift indexes still to be visited. withoutSize and withoutGroup then
 * decide which layer shape OptionTree builds.
 */
package com.sytavel.obmeza.bean;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Option_2 {

	public ColorData color;
	public List<Group> groups;

	/**
	 * group_name_en is the key for de-duplicating groups and for matching a preselected group
	 * name; is_show equal to 1 marks a visible group.
	 */
	public static class GroupData extends BaseNodeData {
		public String group_name_language;
		public String group_name_en;
		public int is_show;
		public BigDecimal frontendHighestPrice;
		public BigDecimal frontendLowestPrice;

		public List<String> frontendImages;
		public List<ProductDetailResponse.VideoTab> frontendLunaSlides;
	}

	public static class Group {
		public GroupData group;
		public List<SizeData> sizes;

		public List<String> images;
		public List<ProductDetailResponse.VideoTab> luna_slides;

		private void correct_sizes() {
			if (sizes != null && !sizes.isEmpty()) {
				Set<Integer> valueIdSet = new HashSet<>();
				Set<Integer> skuIdSet = new HashSet<>();

				// Walks from the end so remove(i) does not disturb the indexes still ahead.
				for (int i = sizes.size() - 1; i >= 0; i--) {
					SizeData s = sizes.get(i);
					if (s == null) {
						sizes.remove(i);
					} else {
						// A size is dropped when its value id or its SKU id already appeared later
						// in the list; its value id is recorded even when the SKU id check then
						// drops it.
						if (!valueIdSet.add(s.option_value_id)) {
							sizes.remove(i);
						} else if (!skuIdSet.add(s.sku_id)) {
							sizes.remove(i);
						}
					}
				}
			}
		}

		public void correctData() {
			correct_sizes();
		}

		/**
		 * A group is illegal without data, sizes or an English name, and also when cleanup leaves
		 * no sizes.
		 */
		public boolean dataLegal() {
			if (group == null || sizes == null) {
				return false;
			}

			if (TextUtils.isEmpty(group.group_name_en)) {
				return false;
			}

			correctData();

			return sizes != null && !sizes.isEmpty();
		}
	}


	public static class ColorData extends BaseNodeData {
		public int option_value_id;
		public String option_value_name;
		public String icon;
		public BigDecimal frontendHighestPrice, frontendLowestPrice;
		public Products skuInfo;
	}

	public static class SizeData extends BaseNodeData {
		public String option_value_name;
		public int sku_id;
		public int option_value_id;
		public BigDecimal frontendHighestPrice, frontendLowestPrice;
		public Products skuInfo;
	}

	public interface IOption {
		Option getFrontendOption();

		void setFrontendOption(Option option);
	}


	/**
	 * Holds the resolved Option and stock that OptionTree writes onto the colour, group and size
	 * data.
	 */
	public static class BaseNodeData implements IOption {
		public Option frontendOption;
		public int frontendSkuStock;

		@Override
		public Option getFrontendOption() {
			return frontendOption;
		}

		@Override
		public void setFrontendOption(Option option) {
			frontendOption = option;
		}
	}

	public static void correctDataList(List<? extends Option_2> list) {
		if (list == null || list.isEmpty()) {
			return;
		}

		int size = list.size();
		Set<Integer> set = new HashSet<>();
		for (int i = size - 1; i >= 0; i--) {
			Option_2 a = list.get(i);

			if (a == null || !a.dataLegal()) {
				list.remove(i);
				continue;
			}
			// dataLegal has already confirmed color is non-null here.
			if (!set.add(a.color.option_value_id)) {
				list.remove(i);
			}
		}
	}

	private void correct_groups() {
		if (groups != null && !groups.isEmpty()) {
			Set<String> groupSet = new HashSet<>();
			for (int i = groups.size() - 1; i >= 0; i--) {
				Group g = groups.get(i);

				if (g == null || !g.dataLegal()) {
					groups.remove(i);
					continue;
				}

				if (!groupSet.add(g.group.group_name_en)) {
					groups.remove(i);
				}
			}
		}
	}

	public void correctData() {
		correct_groups();
	}

	/**
	 * Returns true whenever color is set, even if cleanup removed every group; withoutSize then
	 * reports such an entry as having no sizes.
	 */
	public boolean dataLegal() {
		if (color == null) {
			return false;
		}

		correctData();

		//数据形态就ok
		return true;
	}

	// 删除Group定义
	public void removeGroup() {
		// Merges every group's non-null sizes into one new group with is_show 0, so withoutGroup
		// is true afterwards; sizes are not de-duplicated across the merged groups.
		if (groups == null || groups.isEmpty()) {
			return;
		}

		// 虚拟group
		Group virtualSingleGroup = new Group();
		GroupData groupData = new GroupData();
		virtualSingleGroup.group = groupData;
		groupData.group_name_en = "ObmeZa";

		groupData.is_show = 0;

		virtualSingleGroup.sizes = new ArrayList<>();

		for (Group g : groups) {
			if (g == null) {
				continue;
			}
			if (g.sizes == null || g.sizes.isEmpty()) {
				continue;
			}
			for (SizeData s : g.sizes) {
				if (s == null) {
					continue;
				}
				virtualSingleGroup.sizes.add(s);
			}
		}

		groups.clear();
		groups.add(virtualSingleGroup);
	}

	// 只有一个不展示的group时返回true
	public boolean withoutGroup() {
		// Any is_show other than 1 counts as hidden. In generateTree this runs only after
		// withoutSize returned false, so groups is non-empty there.
		return (groups.size() == 1) && (groups.get(0).group.is_show != 1);
	}

	// 如果本类表示无Size，返回true
	public boolean withoutSize() {
		if (groups == null || groups.isEmpty()) {
			return true;
		}

		// Only the first group is inspected; later groups are not checked for sizes.
		Group group = groups.get(0);
		if (group == null || group.sizes == null || group.sizes.isEmpty()) {
			return true;
		}

		return false;
	}

	// 以下函数配合本类使用
	public static void removeGroup(List<? extends Option_2> list) {
		// Cleans the list first so each remaining entry is flattened from validated groups.
		correctDataList(list);

		if (list == null || list.isEmpty()) {
			return;
		}

		for (int i = list.size() - 1; i >= 0; i--) {
			Option_2 option_2 = list.get(i);

			if (option_2 == null) {
				list.remove(i);
				continue;
			}

			option_2.removeGroup();
		}
	}
}

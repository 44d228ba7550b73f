/*
 * Builds a selection tree for a product's variants, with colour nodes over optional group nodes
 * over size nodes, from a list of Option_2 entries and a flat SKU list, and helps read the tree
 * back. generateTree first cleans the input in place, then fills each colour either directly from
 * one SKU, through addSizeLayer2, or through addGroupLayer, which calls addSizeLayer for each
 * group. Each layer returns a Result with the price range, stock sum and cheapest or preselected
 * SKU, which the caller folds into its own totals and writes onto the node data. addSizeLayer2
 * also merges sizes by name into one shared list that every colour node gets as nextGeneration,
 * each shared size keeping its colour parents and their stock in parentList. Preselection is
 * reported through the callbacks while building, and onSkuReady is called once at the end.
 */
package com.sytavel.obmeza.bean;

import android.text.TextUtils;

import com.sytavel.obmeza.ui.productdetail.SkuSelector;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import app.ui.NumberFormatter;

import callback.Callback2;
import callback.TriCallback;

public class OptionTree<T> {
	/**
	 * Filled only for shared size nodes made by addSizeLayer2, with one entry per colour offering
	 * that size: the colour node and the SKU stock under it. getFirstParent and hasStock read it;
	 * every other node leaves it empty.
	 */
	public final List<NodeAndMore> parentList = new ArrayList<>();
	/**
	 * Holds a ColorData, GroupData or SizeData depending on the layer; getSelectedOne and the sort
	 * comparator branch on its runtime type.
	 */
	public T nodeData;
	public OptionTree parent;
	/**
	 * Each layer builder sets this to a fresh list; a colour without sizes gets an empty list, so
	 * hasChild is false and getLayerCount returns 1 for it.
	 */
	public List<OptionTree> children;
	/**
	 * On colour nodes, the shared size list from generateTree; all colour nodes hold the same list
	 * instance.
	 */
	public List<OptionTree> nextGeneration;
	public boolean frontendSelected;

	/**
	 * Lowest and highest price over a subtree.
	 */
	public static class Price {
		public final BigDecimal highestPrice;
		public final BigDecimal lowestPrice;

		public Price(BigDecimal highestPrice, BigDecimal lowestPrice) {
			this.highestPrice = highestPrice;
			this.lowestPrice = lowestPrice;
		}

		/**
		 * Uses compareTo, so values differing only in scale, such as 10.0 and 10.00, count as the
		 * same price.
		 */
		public boolean samePrice() {
			return highestPrice.compareTo(lowestPrice) == 0;
		}
	}

	/**
	 * What a layer builder hands to its caller: price range, whether a preselected child was
	 * found, the SKU to show (the preselected one if any, otherwise the cheapest) and the summed
	 * stock.
	 */
	public static class Result {
		public final Price price;
		public final Products mCheapestOrSelectedSku;
		public final int stock;
		public final boolean sizeSelectedWhenInitial;

		/**
		 * Argument order differs from field order: sizeSelected goes to sizeSelectedWhenInitial
		 * and cheapest to mCheapestOrSelectedSku.
		 */
		public Result(Price price, boolean sizeSelected, Products cheapest, int stock) {
			this.price = price;
			this.sizeSelectedWhenInitial = sizeSelected;
			this.mCheapestOrSelectedSku = cheapest;
			this.stock = stock;
		}
	}

	/**
	 * Adds one group node per group under a colour node, fills each with addSizeLayer and merges
	 * the Results; each GroupData also gets its price range, images and slides. Once a group is
	 * preselected, cheaper later groups still lower the price range but no longer replace the SKU
	 * to show.
	 */
	private static Result addGroupLayer(OptionTree<Option_2.ColorData> node, List<Option_2.Group> groups, List<Products> skuList, Option selectedSize, String
			selectedGroupName, boolean colorSelected, Callback2<OptionTree> onGroupSelector, Callback2<OptionTree> onSizeSelected) {
		// node -> color;
		node.children = new ArrayList<>();
		BigDecimal highestPrice = BigDecimal.ZERO;
		// The first smaller group price replaces this literal; with no groups, or only groups
		// whose sizes all fail to resolve, it comes back as the lowest price and cheapest stays
		// null.
		BigDecimal lowestPrice = new BigDecimal("9999999999999999999999999");
		int sku_stock = 0;

		Products cheapest = null;

		boolean groupSelectedWhenInitial = false;

		for (Option_2.Group group : groups) {
			OptionTree<Option_2.GroupData> groupNode = new OptionTree<>();
			Result result = addSizeLayer(groupNode, group.sizes, skuList, colorSelected, selectedSize, onSizeSelected);

			group.group.frontendHighestPrice = result.price.highestPrice;
			group.group.frontendLowestPrice = result.price.lowestPrice;
			group.group.frontendImages = group.images;
			group.group.frontendLunaSlides = group.luna_slides;

			if (result.price.highestPrice.compareTo(highestPrice) > 0) {
				highestPrice = result.price.highestPrice;
			}
			if (result.price.lowestPrice.compareTo(lowestPrice) < 0) {
				lowestPrice = result.price.lowestPrice;

				if (!groupSelectedWhenInitial) {
					cheapest = result.mCheapestOrSelectedSku;
				}
			}

			groupNode.nodeData = group.group;

			// A group counts as preselected when a size inside it was preselected, or when its
			// colour is preselected and its English name equals selectedGroupName; an empty name
			// never matches. Its SKU then replaces cheapest and onGroupSelector fires before the
			// node is attached.
			if (result.sizeSelectedWhenInitial || (colorSelected && !TextUtils.isEmpty(group.group.group_name_en) && group.group.group_name_en.equals(selectedGroupName))) {
				cheapest = result.mCheapestOrSelectedSku;
				onGroupSelector.onCall(groupNode);
				groupSelectedWhenInitial = true;
			}
			node.children.add(groupNode);
			// Stock is summed over all groups, preselected or not.
			sku_stock += result.stock;
		}
		return new Result(new Price(highestPrice, lowestPrice), groupSelectedWhenInitial, cheapest, sku_stock);
	}

	/**
	 * Adds a size node under a group node for each size whose sku_id and option_value_id both
	 * resolve in skuList; sizes that fail either lookup add neither price nor stock. Each kept
	 * size gets its SKU, its Option and a one-point price range.
	 */
	private static Result addSizeLayer(OptionTree<Option_2.GroupData> node, List<Option_2.SizeData> sizes, List<Products> skuList, boolean colorSelected, Option
			selectedSize, Callback2<OptionTree> onSizeSelected) {
		// node -> group;
		node.children = new ArrayList<>();
		BigDecimal highestPrice = BigDecimal.ZERO;
		BigDecimal lowestPrice = new BigDecimal("9999999999999999999999999");

		Products cheapest = null;
		int skuStock = 0;
		boolean hasSizeSelectedWhenInitial = false;

		for (Option_2.SizeData sizeData : sizes) {
			Products sku = findSkuById(skuList, sizeData.sku_id);

			// The option is searched across the options of every SKU, not only the SKU found
			// above.
			Option option = findOptionById(skuList, sizeData.option_value_id);

			if (sku == null || option == null) {
				continue;
			}

			OptionTree<Option_2.SizeData> sizeNode = new OptionTree<>();
			BigDecimal p = NumberFormatter.parseBigDecimal(sku.price);
			sizeData.frontendHighestPrice = p;
			sizeData.frontendLowestPrice = p;
			if (p.compareTo(highestPrice) > 0) {
				highestPrice = p;
			}
			if (p.compareTo(lowestPrice) < 0) {
				// After a preselection, cheaper sizes still lower lowestPrice but do not replace
				// cheapest. Example with prices 30, 20 (preselected), 10: lowest becomes 10 while
				// cheapest stays the 20 SKU.
				if (!hasSizeSelectedWhenInitial) {
					cheapest = sku;
				}
				lowestPrice = p;
			}
			sizeData.skuInfo = sku;
			sizeData.setFrontendOption(option);

			sizeNode.nodeData = sizeData;
			// 是否被预选
			if (selectedSize != null && selectedSize.option_value_id == option.option_value_id && colorSelected) {
				// A size is preselected only when its colour is also preselected and the
				// option_value_id matches; the callback gets the node before it is added to
				// children.
				onSizeSelected.onCall(sizeNode);
				hasSizeSelectedWhenInitial = true;
				cheapest = sku;
			}
			node.children.add(sizeNode);
			skuStock += sku.stock;
		}
		return new Result(new Price(highestPrice, lowestPrice), hasSizeSelectedWhenInitial, cheapest, skuStock);
	}

	/**
	 * Does the same per-size work as addSizeLayer but hangs sizes directly under a colour node,
	 * and merges them into outermostSizes by option_value_name. The first colour offering a name
	 * puts its own size node in the shared list; later colours with that name only append a parent
	 * entry to it. So the shared node's nodeData comes from the first colour seen, while
	 * parentList records every colour with its stock.
	 */
	private static Result addSizeLayer2(OptionTree<Option_2.ColorData> node, List<Option_2.SizeData> sizes, List<Products> skuList, boolean colorSelected,
	                                    Option selectedSize, Callback2<OptionTree> onSizeSelected, List<OptionTree> outermostSizes) {
		// node -> color; 接到颜色层后
		node.children = new ArrayList<>();
		BigDecimal highestPrice = BigDecimal.ZERO;
		BigDecimal lowestPrice = new BigDecimal("9999999999999999999999999");

		Products cheapest = null;
		int skuStock = 0;
		boolean hasSizeSelectedWhenInitial = false;

		for (Option_2.SizeData sizeData : sizes) {
			Products sku = findSkuById(skuList, sizeData.sku_id);
			Option option = findOptionById(skuList, sizeData.option_value_id);
			if (sku == null || option == null) {
				continue;
			}
			OptionTree<Option_2.SizeData> sizeNode = new OptionTree<>();
			BigDecimal p = NumberFormatter.parseBigDecimal(sku.price);
			sizeData.frontendHighestPrice = p;
			sizeData.frontendLowestPrice = p;
			if (p.compareTo(highestPrice) > 0) {
				highestPrice = p;
			}
			if (p.compareTo(lowestPrice) < 0) {
				if (!hasSizeSelectedWhenInitial) {
					cheapest = sku;
				}
				lowestPrice = p;
			}
			sizeData.skuInfo = sku;
			sizeData.setFrontendOption(option);

			sizeNode.nodeData = sizeData;
			// 是否被预选
			if (selectedSize != null && selectedSize.option_value_id == option.option_value_id && colorSelected) {
				onSizeSelected.onCall(sizeNode);
				hasSizeSelectedWhenInitial = true;
				cheapest = sku;
			}

			Optional<OptionTree> found = outermostSizes.stream()
					.filter(new Predicate<OptionTree>() {
						@Override
						public boolean test(OptionTree s) {
							if (s != null && (s.nodeData instanceof Option_2.SizeData)) {
								Option_2.SizeData find = (Option_2.SizeData) s.nodeData;
								// Names are compared exactly; a shared entry with an empty name
								// never matches, and a size with a null name matches nothing, so
								// such sizes each get their own shared entry.
								return !TextUtils.isEmpty(find.option_value_name) && sizeData != null && find.option_value_name.equals(sizeData.option_value_name);
							}
							return false;
						}
					})
					.findFirst();
			if (found.isEmpty()) {
				// add
				sizeNode.parentList.add(new NodeAndMore(node, sku.stock));
				outermostSizes.add(sizeNode);
			} else {
				// update
				found.get().parentList.add(new NodeAndMore(node, sku.stock));
			}


			// The colour's own children keep this colour's node even when the shared list already
			// held an earlier one.
			node.children.add(sizeNode);
			skuStock += sku.stock;
		}

		return new Result(new Price(highestPrice, lowestPrice), hasSizeSelectedWhenInitial, cheapest, skuStock);
	}

	/**
	 * Returns the first Option with the given id, scanning SKUs in list order and skipping null
	 * SKUs and options; null when skus is null or empty or nothing matches.
	 */
	private static Option findOptionById(List<Products> skus, int id) {
		if (skus == null || skus.isEmpty()) {
			return null;
		}

		for (Products p : skus) {
			if (p == null || p.options == null || p.options.isEmpty()) {
				continue;
			}
			for (Option option : p.options) {
				if (option != null && option.option_value_id == id) {
					return option;
				}
			}
		}
		return null;
	}

	/**
	 * Same scan as findOptionById but returns the owning SKU, so when several SKUs carry the
	 * option the first in list order is used.
	 */
	private static Products findSkuByColorOptionId(List<Products> skus, int id) {
		if (skus == null || skus.isEmpty()) {
			return null;
		}

		for (Products p : skus) {
			if (p == null || p.options == null || p.options.isEmpty()) {
				continue;
			}
			for (Option option : p.options) {
				if (option != null && option.option_value_id == id) {
					return p;
				}
			}
		}
		return null;
	}

	/**
	 * Linear search by sku_id, skipping null entries; the first match wins.
	 */
	private static Products findSkuById(List<Products> skus, int id) {
		if (skus == null || skus.isEmpty()) {
			return null;
		}
		for (Products sku : skus) {
			if (sku == null) {
				continue;
			}
			if (sku.sku_id == id) {
				return sku;
			}
		}
		return null;
	}

	/**
	 * True only for two colour nodes whose option_value_name is non-null and equal; nulls and any
	 * other node types give false.
	 */
	private static final TriCallback<OptionTree, OptionTree, Void, Boolean> sameOptionId = new TriCallback<OptionTree, OptionTree, Void, Boolean>() {
		@Override
		public Boolean onCall(OptionTree in1, OptionTree in2, Void aVoid) {
			if (in1 == null || in2 == null) {
				return false;
			}

			if ((in1.nodeData instanceof Option_2.ColorData) && (in2.nodeData instanceof Option_2.ColorData)) {
				return ((Option_2.ColorData) in1.nodeData).option_value_name != null && ((Option_2.ColorData) in1.nodeData).option_value_name
						.equals(((Option_2.ColorData) in2.nodeData).option_value_name);
			}

			return false;
		}
	};

	/**
	 * Returns the colour layer, or null when option2List is null or empty at entry; because
	 * option2List is cleaned in place first, an input whose entries are all dropped yields an
	 * empty list instead.
	 */
	public static List<OptionTree> generateTree(List<? extends Option_2> option2List,
	                                            List<Products> skuList,
	                                            Option selectedColor,
	                                            String selectedGroupName,
	                                            Option selectedSize,
	                                            Callback2<OptionTree> onColorSelected,
	                                            Callback2<OptionTree> onGroupSelector,
	                                            Callback2<OptionTree> onSizeSelected,
	                                            Callback2<Products> onSkuReady,
	                                            Map<String, Integer> sizeOrder) {
		if (option2List == null || option2List.isEmpty()) {
			return null;
		}

		Option_2.correctDataList(option2List);

		List<OptionTree> firstGeneration = new ArrayList<>();
		List<OptionTree> outermostSizes = new ArrayList<>();

		// 完成第一代颜色选项，并获得最低价作为初始值。
		BigDecimal lowestPrice = new BigDecimal("9999999999999999999999999");
		BigDecimal highestPrice = BigDecimal.ZERO;

		Products cheapest = null;
		boolean hasColorSelected = false;

		for (Option_2 color : option2List) {
			// A colour whose option_value_id matches no Option in skuList is left out of the tree.
			Option option = findOptionById(skuList, color.color.option_value_id);
			if (option == null) {
				continue;
			}
			boolean colorOptionSelected = selectedColor != null && selectedColor.option_value_id == option.option_value_id;

			OptionTree<Option_2.ColorData> colorNode = new OptionTree<>();
			Result result;
			color.color.setFrontendOption(option);
			// No groups, or an empty first group, means the colour maps straight to one SKU; a
			// single hidden group attaches sizes directly through addSizeLayer2; anything else
			// gets the full group layer. Only the middle branch fills outermostSizes.
			if (color.withoutSize()) {
				// 无尺码时颜色直接对应一个sku
				Products sku = findSkuByColorOptionId(skuList, color.color.option_value_id);
				if (sku == null) {
					continue;
				}
				color.color.skuInfo = sku;
				colorNode.children = new ArrayList<>();
				// The price range collapses to the SKU's own price, with no preselection reported.
				result = new Result(new Price(NumberFormatter.parseBigDecimal(sku.price), NumberFormatter.parseBigDecimal(sku.price)), false, sku, sku.stock);
			} else {
				if (color.withoutGroup()) {
					Option_2.Group virtualSingleGroup = color.groups.get(0);
					result = addSizeLayer2(colorNode, virtualSingleGroup.sizes, skuList, colorOptionSelected, selectedSize, onSizeSelected, outermostSizes); // 处理Size节点
				} else {
					result = addGroupLayer(colorNode, color.groups, skuList, selectedSize, selectedGroupName, colorOptionSelected, onGroupSelector, onSizeSelected);
				}
			}

			color.color.frontendHighestPrice = result.price.highestPrice;
			color.color.frontendLowestPrice = result.price.lowestPrice;

			if (result.price.highestPrice.compareTo(highestPrice) > 0) {
				highestPrice = result.price.highestPrice;
			}
			if (result.price.lowestPrice.compareTo(lowestPrice) < 0) {
				lowestPrice = result.price.lowestPrice;
				// Same rule as in the lower layers: once a colour is preselected, a cheaper later
				// colour lowers the price range but does not change the SKU.
				if (!hasColorSelected) {
					cheapest = result.mCheapestOrSelectedSku;
				}
			}

			color.color.frontendSkuStock = result.stock;

			colorNode.nodeData = color.color;
			if (colorOptionSelected) { // 初始时已有Color选中
				onColorSelected.onCall(colorNode);
				// A preselected colour's SKU (its cheapest or preselected one) replaces whatever
				// cheapest was.
				cheapest = result.mCheapestOrSelectedSku;
				hasColorSelected = true;
			}
			firstGeneration.add(colorNode);
		}

		// size order
		for (OptionTree o : firstGeneration) {
			if (o == null) {
				continue;
			}

			if (o.nodeData instanceof Option_2.ColorData) {
				if (sizeOrder != null) {
					// Sorted by sizeOrder keyed on the option value id as a string. Sizes missing
					// from sizeOrder go after the known ones, and Collections.sort is stable, so
					// they keep insertion order among themselves.
					Collections.sort(outermostSizes, new Comparator<OptionTree>() {
						@Override
						public int compare(OptionTree o1, OptionTree o2) {
							if (o1 == null || o2 == null) {
								return 0;
							}
							if (o1.nodeData instanceof Option_2.SizeData && o2.nodeData instanceof Option_2.SizeData) {
								Option_2.SizeData s1 = (Option_2.SizeData) o1.nodeData;
								Option_2.SizeData s2 = (Option_2.SizeData) o2.nodeData;
								Integer order1 = sizeOrder.getOrDefault(String.valueOf(s1.option_value_id), null);
								Integer order2 = sizeOrder.getOrDefault(String.valueOf(s2.option_value_id), null);
								// Example: orders 3 and 1 give 2, so the second size sorts first;
								// if only o1 has an order, -1 places it first.
								if (order1 != null && order2 != null) {
									return order1 - order2;
								}
								if (order1 != null || order2 != null) {
									return order1 == null ? 1 : -1;
								}
							}
							return 0;
						}
					});
				}

				// Every colour node gets the same list, which holds sizes from all colours built
				// through the hidden-group branch, not only this colour's.
				o.nextGeneration = outermostSizes;
			}
		}

		// Runs once after all colours are built, and may pass null when no colour produced a SKU.
		onSkuReady.onCall(cheapest);
		return firstGeneration;
	}

	/**
	 * Returns the selector's current node for the layer that nodes belongs to, judged by the type
	 * of the first node's data; null for empty input, a null selector or an unknown type.
	 */
	public static OptionTree getSelectedOne(List<OptionTree> nodes, SkuSelector selector) {
		if (nodes == null || nodes.isEmpty() || selector == null) {
			return null;
		}
		Object o = nodes.get(0).nodeData;
		if (o instanceof Option_2.ColorData) {
			return selector.colorTree;
		} else if (o instanceof Option_2.GroupData) {
			return selector.groupTree;
		} else if (o instanceof Option_2.SizeData) {
			return selector.sizeTree;
		}

		return null;
	}

	/**
	 * Appends each element of in to out unless compare matches it against an element already in
	 * out; elements added earlier in the same call take part, so duplicates within in are dropped
	 * too.
	 */
	private static <T> void insert(List<T> out, List<T> in, TriCallback<T, T, Void, Boolean> compare) {
		if (out == null || in == null || compare == null) {
			return;
		}

		for (T i : in) {
			long count = out.stream().filter(new Predicate<T>() {
				@Override
				public boolean test(T o) {
					return compare.onCall(i, o, null);
				}
			}).count();
			if (count > 0) {
			} else {
				out.add(i);
			}
		}
	}

	/**
	 * Returns the first parent colour with positive stock under this size, otherwise the first
	 * non-null parent, otherwise null; parent order is the order generateTree processed the
	 * colours.
	 */
	public OptionTree getFirstParent() {
		if (parentList.isEmpty()) {
			return null;
		}

		for (NodeAndMore and : parentList) {
			if (and == null) {
				continue;
			}
			if (and.stock > 0) {
				return and.node;
			}
		}

		// 库存没有
		for (NodeAndMore and : parentList) {
			if (and == null) {
				continue;
			}
			return and.node;
		}

		return null;
	}

	/**
	 * Follows only the first child down: a size leaf gives 1, colour to size gives 2, colour to
	 * group to size gives 3; siblings are taken to have the first child's depth.
	 */
	public int getLayerCount() {
		if (children == null || children.isEmpty()) {
			return 1;
		}
		OptionTree<?> needCheck = children.get(0);

		if (needCheck == null) {
			return 1;
		}
		return needCheck.getLayerCount() + 1;
	}

	public boolean hasChild() {
		return children != null && !children.isEmpty();
	}

	/**
	 * True if any parent entry has positive stock; nodes with an empty parentList, such as colour,
	 * group and addSizeLayer size nodes, report false.
	 */
	public boolean hasStock() {
		if (parentList.isEmpty()) {
			return false;
		}
		for (NodeAndMore nodeAndMore : parentList) {
			if (nodeAndMore != null && nodeAndMore.stock > 0) {
				return true;
			}
		}
		return false;
	}
}

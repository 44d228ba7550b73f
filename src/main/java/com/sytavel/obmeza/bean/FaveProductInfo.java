package com.sytavel.obmeza.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.sytavel.obmeza.ui.productdetail.widget.OptionGenerator;

import java.io.Serializable;
import java.util.List;

public class FaveProductInfo implements Serializable, OptionGenerator {
	private static final long serialVersionUID = -493407925455698855L;
	public ProductPojo.MarketingIcon marketing_icon;
	public int is_luna;
	public List<ImageInfo> images;
	public List<Option_2> options;
	/**
	 * Gson fills this from the JSON key products.
	 */
	@SerializedName("products")
	public List<Products> prodcuts;
	public String sizechartUrl;
	public String brand_tag;
	public String description;
	public String logo;
	public String details;
	public String root_category_name_en;
	public String brand_code;
	public int is_favorite;
	public JsonElement standard_size;
	public int outofstock;
	public int combo_type = 0;
	public List<ProductDetailResponse.StandardSizesInfo> standard_sizes;
	@SerializedName("multiple_points_tips")
	public String multiplePointsTips;
	/**
	 * Kept separate from sizechartUrl: this one reads size_chart_url, while sizechartUrl is
	 * matched by its field name.
	 */
	@SerializedName("size_chart_url")
	public String sizeChartUrl;

	/**
	 * Sets only images, SKUs and the size chart URL; the other fields keep their defaults, such as
	 * combo_type 0.
	 */
	public FaveProductInfo(List<ImageInfo> images, List<Products> prodcuts, String sizechartUrl) {
		this.images = images;
		this.prodcuts = prodcuts;
		this.sizechartUrl = sizechartUrl;
	}

	public List<ImageInfo> getImageInfoList() {
		return images;
	}

	@Override
	public List<Products> getSkuList() {
		return prodcuts;
	}

}

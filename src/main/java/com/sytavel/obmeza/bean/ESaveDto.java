package com.sytavel.obmeza.bean;

public class ESaveDto {

	private long time;
	private String info;
	private String skuId;
	private String price;

	public ESaveDto() {
		super();
	}

	public String getInfo() {
		return info;
	}

	public String getPrice() {
		return price;
	}

	public String getSkuId() {
		return skuId;
	}

	public long getTime() {
		return time;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * Leaves skuId and price null; use the four-argument constructor to set them.
	 */
	public ESaveDto(long time, String info) {
		super();
		this.time = time;
		this.info = info;
	}

	public ESaveDto(long time, String info, String skuId, String price) {
		super();
		this.time = time;
		this.info = info;
		this.skuId = skuId;
		this.price = price;
	}
}

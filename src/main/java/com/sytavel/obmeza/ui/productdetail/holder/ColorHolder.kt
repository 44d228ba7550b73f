/*
 * Shows one color swatch, and when it is tapped, works out the new product choice and posts it.
 * bind stores the ImageInfo and position and draws the image, the selection and the sold-out
 * state. A click on an in-stock swatch inside an IColor context does the following: it logs a
 * tracking click, writes the swatch color into the host's selected option list, joins the chosen
 * option labels, picks the cheapest in-stock matching SKU, and posts all of these as a
 * ColorSelectEvent.
 */
package com.sytavel.obmeza.ui.productdetail.holder

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.sytavel.obmeza.bean.ImageInfo
import com.sytavel.obmeza.bean.Option
import com.sytavel.obmeza.bean.ProductDetailResponse
import com.sytavel.obmeza.databinding.ColorItemBinding
import com.sytavel.obmeza.event.ColorSelectEvent
import com.sytavel.obmeza.ui.productdetail.IColor
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.TrackUtils
import lib.common.rx.event.bus.EventBus
import lib.base.common.core.image.ImageLoader
import lib.base.common.core.image.ImageStyle
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri

class ColorHolder(private val binding: ColorItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Set by bind and read by the click listener, so a click acts on whatever was bound last.
     */
    private var imageInfo: ImageInfo? = null
    private var position = 1

    init {
        itemView.setOnClickListener {
            // A null entry or null stock counts as 0, so sold-out and unbound swatches ignore the
            // click.
            if ((imageInfo?.stock ?: 0) <= 0)
                return@setOnClickListener
            if (itemView.context !is IColor)
                return@setOnClickListener
            val context = itemView.context
            (context as? IPageUri)?.let {
                val path = it.getPageUri()
                TrackUtils.trackClick(
                    path,
                    it.getReferrerUri(),
                    "",
                    "click_detail_color_${position}"
                )
            }
            val host = itemView.context as IColor
            val optionList = host.getSelectedOptions()
            val response: ProductDetailResponse? = host.getProductDetail()
            val products = response?.prodcuts
            products?.let {
                // Only the first product that has an option named color (case ignored) is used.
                // That option's index in the product's options becomes the slot in optionList.
                productLoop@ for (product in it) {
                    val options = product.options ?: continue
                    for ((index, option) in options.withIndex()) {
                        if ("color".equals(option.option_name, true)) {
                            //更改color选中
                            imageInfo?.color?.let { option_value_key ->
                                while (optionList.size <= index)
                                    optionList.add(Option())
                                val newOption = Option()
                                newOption.option_value_key = option_value_key
                                newOption.option_name = option.option_name
                                optionList.set(index, newOption)
                            }

                            break@productLoop
                        }
                    }

                }
            }


            // target joins the label of each selected option with no separator. It uses
            // option_country_value if that is not empty and option_value otherwise, taken from the
            // first product that holds that value key.
            var target = ""
            for (option in optionList) {
                lite@ for (product in products ?: ArrayList()) {
                    val options = product.options ?: continue
                    for (option1 in options) {
                        if (option.option_value_key == option1.option_value_key) {
                            target +=
                                if (TextUtils.isEmpty(option1.option_country_value))
                                    option1.option_value
                                else
                                    option1.option_country_value
                            break@lite
                        }
                    }
                }
            }


            var sku = host.getSelectedSku()
            // Starts from the host's current sku and the largest float, so any priced match
            // replaces it. If nothing matches, the current sku is kept.
            var price = Float.MAX_VALUE
            for ((skuIndex, product) in (products ?: ArrayList()).withIndex()) {
                var isHit = true
                // A product matches when it holds every chosen value key. Blank entries are
                // skipped, so a partial selection matches more products.
                optionLoop@ for (option in optionList) {
                    if (TextUtils.isEmpty(option.option_value_key)) {
                        //选项还没选择完毕
                        continue
                    }
                    if (!(product?.options
                            ?: ArrayList())
                            .any { x: Option -> x.option_value_key == option.option_value_key })
                        isHit = false
                }
                if (!isHit)
                    continue

                if (product.event_stock > 0
                    && product.price.matches("[0-9]+(\\.[0-9]+)?".toRegex())
                    && product.price.toFloat() < price
                ) {
                    sku = skuIndex
                    price = product.price.toFloat()
                }
            }


            EventBus.getInstance().post(
                ColorSelectEvent(
                    binding.root.context.hashCode(),
                    imageInfo?.color,
                    optionList,
                    sku,
                    target
                )
            )
        }
    }

    fun bind(imageInfo: ImageInfo?, position: Int) {
        this.imageInfo = imageInfo
        this.position = position
        // A null entry still clears imageInfo, so clicks on it are ignored, but the old drawing
        // stays.
        imageInfo ?: return
        binding.setSoldOut(imageInfo.stock <= 0)

        binding.container.isSelected = imageInfo.selected
        // Only the first image is loaded, at 40dp. With an empty list, the image view is not
        // touched.
        if (imageInfo.images.size > 0) {
            ImageLoader.load(
                binding.image,
                imageInfo.images[0],
                ImageStyle.DEFAULT,
                CommonUtils.dp2px(40),
                true
            )
                .start()
        }

        binding.executePendingBindings()
    }
}

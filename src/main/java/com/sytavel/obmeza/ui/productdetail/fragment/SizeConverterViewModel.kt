/*
 * Converts body measurements between centimetres and inches and between kilograms and pounds,
 * rounding each computed result half up to one decimal, and saves a custom size to the account
 * service. Each pair of units shares one map from the formatted metric value to the formatted
 * imperial value. Conversions in either direction write to that map and read from it, so
 * converting a value and then converting the result back gives the starting number, not a
 * re-rounded one. getSaved exposes the flag that saveCustomSize sets to true after a successful
 * save.
 */
package com.sytavel.obmeza.ui.productdetail.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api2.ApiServices
import app.ui.parseBigDecimal
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.network.retrofit.base.BaseObserver
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.HashMap
import java.util.Locale

class SizeConverterViewModel : ViewModel() {

    private val cmToInchCache = MutableLiveData<Boolean>(false)
    private val kgToLbCache = HashMap<String, String>()
    private val getCmToInchCache = HashMap<String, String>()

    /**
     * Accepts only digits with an optional fractional part. Inputs such as "", "-1", ".5" and
     * "1e3" count as invalid, and each converter then returns 0.
     */
    private fun isInvalidNumber(number: String): Boolean {
        return !number.matches(Regex("[0-9]+(\\.[0-9]+)?"))
    }

    // Drops other keys that already map to the same converted value
    private fun removeDuplicateEntries(cache: HashMap<String, String>, from: String, to: String) {
        // The entry for from itself is kept. If 170 cm and then 169.9 cm both give 66.9 in, the
        // 170 entry is dropped, and 66.9 in then converts back to 169.9.
        with(cache.entries.iterator()) {
            while (hasNext()) {
                val entry = next()
                if (entry.value.parseBigDecimal().compareTo(to.parseBigDecimal()) == 0 && entry.key.parseBigDecimal().compareTo(from.parseBigDecimal()) != 0) {
                    remove()
                }
            }
        }
    }

    /**
     * Truncates to at most one decimal with a '.' separator and drops a trailing zero: 170.0
     * becomes "170" and 66.95 becomes "66.9". Every cache key and value passes through here, so
     * equal numbers meet as equal strings.
     */
    private fun formatValue(value: String): String {
        return DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US))
            .apply {
                roundingMode = RoundingMode.DOWN
            }.format(value.parseBigDecimal())
    }

    fun cmToInches(cm: String): BigDecimal {
        if (isInvalidNumber(cm)) return BigDecimal(0)
        val cacheValue = getCmToInchCache.get(formatValue(cm))
        if (cacheValue?.matches(Regex("[0-9]+(\\.[0-9]+)?")) == true) return BigDecimal(cacheValue)
        // For example, 170 cm gives 66.929..., which rounds to 66.9. A cache hit returns the
        // stored string instead, so a stored 67.0 would come back as 67.
        val inchesValue = BigDecimal(cm).multiply(BigDecimal(0.393700787)).setScale(1, RoundingMode.HALF_UP)
        getCmToInchCache[formatValue(cm)] = formatValue(inchesValue.toString())
        removeDuplicateEntries(getCmToInchCache, formatValue(cm), inchesValue.toString())
        return inchesValue
    }

    /**
     * userId is passed through unchanged, even when it is null, and null is sent as the second
     * argument.
     */
    fun saveCustomSize(userId: Int?, height: String, weight: String, gender: Int) {
        ApiServices.getAccountService()
            .addOrUpdateCustomizedSize(userId, null, height, weight, gender)
            .compose(ApiServices.mainThreadTransformer())
            .subscribe(object : BaseObserver<String>(ObmezaApplication.getInstance()) {

                override fun onResponse(bean: String?) {
                    // Only a successful save changes the flag; onErrors is empty, so a failure
                    // leaves the flag unchanged.
                    getSaved().value = true
                }

                override fun onErrors(e: Throwable) {}
            })
    }

    fun getSaved(): MutableLiveData<Boolean> {
        return cmToInchCache
    }

    fun inchesToCm(inch: String): BigDecimal {
        if (isInvalidNumber(inch)) return BigDecimal(0)
        val getInchesValue = {
            BigDecimal(inch).divide(BigDecimal(0.393700787), 1, RoundingMode.HALF_UP).also {
                getCmToInchCache[formatValue(it.toString())] = formatValue(inch)
                removeDuplicateEntries(getCmToInchCache, it.toString(), inch)
            }
        }
        // Looks up by value, the reverse of cmToInches. After 170 cm gave 66.9, an input of 66.9
        // returns 170, whereas dividing would give 169.9.
        val cacheValue = getCmToInchCache.filter {
            formatValue(inch) == it.value
        }
        if (cacheValue.isNotEmpty()) {
            // Takes the first matching key in HashMap iteration order.
            val cacheKey = cacheValue.keys.elementAt(0)
            if (cacheKey.matches(Regex("[0-9]+(\\.[0-9]+)?"))) return BigDecimal(cacheKey)
            else return getInchesValue()
        } else return getInchesValue()
    }

    fun kgToLbs(kg: String): BigDecimal {
        if (isInvalidNumber(kg)) return BigDecimal(0)
        val cacheValue = kgToLbCache.get(formatValue(kg))
        if (cacheValue?.matches(Regex("[0-9]+(\\.[0-9]+)?")) == true) return BigDecimal(cacheValue)
        // For example, 70 kg gives 154.3235..., which is stored as "70" to "154.3".
        // lbsToKg("154.3") then returns 70 from the cache instead of the 70.0 that dividing gives.
        val lbsValue = BigDecimal(kg).multiply(BigDecimal(2.20462262)).setScale(1, RoundingMode.HALF_UP)
        kgToLbCache[formatValue(kg)] = formatValue(lbsValue.toString())
        removeDuplicateEntries(kgToLbCache, formatValue(kg), lbsValue.toString())
        return lbsValue
    }

    fun lbsToKg(lb: String): BigDecimal {
        if (isInvalidNumber(lb)) return BigDecimal(0)
        val getLbsValue = {
            BigDecimal(lb).divide(BigDecimal(2.20462262), 1, RoundingMode.HALF_UP).also {
                kgToLbCache[formatValue(it.toString())] = formatValue(lb)
                removeDuplicateEntries(kgToLbCache, it.toString(), lb)
            }
        }
        val cacheValue = kgToLbCache.filter {
            formatValue(lb) == it.value
        }
        if (cacheValue.isNotEmpty()) {
            val cacheKey = cacheValue.keys.elementAt(0)
            if (cacheKey.matches(Regex("[0-9]+(\\.[0-9]+)?"))) return BigDecimal(cacheKey)
            else return getLbsValue()
        } else return getLbsValue()
    }
}

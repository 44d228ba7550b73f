/*
 * A Runnable that, when run, walks the rows currently visible in the adapter's list, lets each
 * row's exposure callback collect keys into a per-type counter map, and sends one tracking event
 * per exposure type seen in that pass. Product rows with a usable image also get a JSON entry per
 * collected key, which can enrich the event for type "1". typeMap holds the counters for one pass
 * and is emptied at the end; allTypeMap only gains an empty map per new type and is merged with
 * the pass counters when the payload is built.
 */
package com.sytavel.obmeza.widget.list

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytavel.obmeza.bean.ProductPojo
import com.sytavel.obmeza.utils.TrackUtils
import com.sytavel.obmeza.utils.collectdata.utils.EventParams
import org.json.JSONObject
import pullrefresh.lizhiyun.com.baselibrary.base.DialogHost

class ExposurePlugin(private val target: ExpandableAdapter,
                     private val iPageUri: DialogHost,
                     private val allTypeMap : MutableMap<String, MutableMap<String, Long>> = LinkedHashMap(),
                     private val typeMap : MutableMap<String, MutableMap<String, Long>> = LinkedHashMap()
                     ) : Runnable {

    override fun run() {
        val th = target
        // Requires a LinearLayoutManager; any other layout manager makes this cast throw.
        val lm = th.list.layoutManager as LinearLayoutManager
        val f = lm.findFirstVisibleItemPosition()
        val l = lm.findLastVisibleItemPosition()
        val batch = mutableMapOf<String, JSONObject>()
        val selected = mutableMapOf<String, JSONObject>()

        // With nothing visible the first position is -1, so this check fails and the run does
        // nothing, not even clearing typeMap.
        if (f in 0..l) {
            for (i in f..l) {
                val data = th.getData(i)
                val type = data.exposureType
                val exposure = data.exposure
                if (type != null && exposure != null) {
                    if (allTypeMap[type] == null)
                        allTypeMap[type] = HashMap()
                    // The same counter map is shared by every visible row of this type during the
                    // pass and is later checked for which keys carry a ref_id.
                    val m = typeMap[type] ?: HashMap<String, Long>().also { typeMap[type] = it }
                    val json = JSONObject()
                    val keys = mutableListOf<String>()
                    exposure.onExposure(m as Map<String?, Long?>, i, data.bean, keys)
                    // Picks the first image of the first color block when present, otherwise
                    // image_v1 if its image string is non-empty; with neither, the row adds no
                    // image entries.
                    val img = (if (data.bean is ProductPojo &&
                        (data.bean as ProductPojo).color_block != null &&
                        (data.bean as ProductPojo).color_block.size > 0
                    )
                        (data.bean as ProductPojo).color_block[0]?.takeIf { it.images?.getOrNull(0) != null }?.images?.getOrNull(0)
                    else null)
                        ?: if (data.bean is ProductPojo && (data.bean as ProductPojo).image_v1 != null &&
                            !TextUtils.isEmpty((data.bean as ProductPojo).image_v1.image)) {
                            (data.bean as ProductPojo).image_v1
                        } else null
                    if (null != img) {
                        json.put("type", EventParams.pageTypeName("1"))
                        json.put("product_image_id", img.image_id)
                        json.put("product_image_group_id", img.image_group_id)
                        // Every key from one item gets its own copy of the JSONObject.
                        keys.forEach { k->
                            m.containsKey(k).takeIf { it }?.let {
                                // The ref_id is the counter value stored under that key; keys
                                // missing from the map are skipped, and a later row with the same
                                // key replaces an earlier row's entry.
                                batch[k] = JSONObject(json.toString()).put("ref_id", m[k]!!.toLong())
                            }
                        }
                    }
                }
            }

            typeMap.forEach { (t, u) ->
                selected.clear()
                // For each id in the merged result, the matching image entry from this pass, if
                // any, is copied into selected.
                val results = EventParams.mergeMaps(allTypeMap[t], u)
                results.forEach { (id, count) ->
                    var bean : JSONObject? = null
                    batch.containsKey(id).takeIf { it }?.let {
                        batch[id]?.let { bean = it }
                    }
                    if (null != bean) {
                        selected[id] = bean!!
                    }
                }
                // The richer payload is used only for type "1" with at least one matched image
                // entry; every other case falls back to the plain payload built from the merged
                // counts.
                val json = if (selected.size > 0 && "1" == t) {
                    EventParams.buildEventPayloadWithUtil(selected, t)
                } else {
                    EventParams.buildEventPayload(results, t)
                }
                TrackUtils.trackExposure(iPageUri.pageName, iPageUri.pageId, json)
            }
            // Emptied so the next run only counts rows exposed in that run.
            typeMap.clear()
        }
    }
}

/*
 * Groups nullable KV option lists for height, weight, size evaluation and years.
 */
package com.sytavel.obmeza.bean

class KVOptions {
    var height: List<KV>? = null
    var weight: List<KV>? = null
    var size_evaluation: List<KV>? = null
    var years: List<KV>? = null
}

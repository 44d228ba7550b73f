/*
 * Declares the network call that fetches one more page of products for a product module, emitting
 * the loaded batch as an Observable.
 */
package com.sytavel.obmeza.ui.home.basic

import com.sytavel.obmeza.ui.home.module.LoadMore
import com.sytavel.obmeza.ui.home.module.ProductX
import io.reactivex.Observable

interface HomeModuleApi {
    fun loadMore(x: ProductX, page: Int): Observable<LoadMore>
}

package com.sytavel.obmeza.network.retrofit.apiservice;

import com.sytavel.obmeza.bean.NothingBean;

import gc.c_2;
import gc.e_2;
import gc.o_2;

import io.reactivex.Observable;

import java.util.List;

/**
 * Status and product-detail logging. Both calls take a primitive long user_id, so it cannot be
 * null.
 */
public interface AppStatusService {

    @e_2
    @o_2("log/app_status")
    Observable<List<NothingBean>> reportAppStatus(@c_2("user_id")long user_id, @c_2("status")String status);

    @e_2
    @o_2("log/product_detail")
    Observable<List<NothingBean>> reportProductDetail(@c_2("user_id")long user_id, @c_2("last_page")String last_page, @c_2("product_id")long product_id);
}

package com.sytavel.obmeza.remote.api;

import com.sytavel.obmeza.network.retrofit.apiservice.AccountService;
import com.sytavel.obmeza.network.retrofit.apiservice.AppStatusService;
import com.sytavel.obmeza.network.retrofit.apiservice.CartService;
import com.sytavel.obmeza.network.retrofit.apiservice.CategoryService;
import com.sytavel.obmeza.network.retrofit.apiservice.HomeService;
import com.sytavel.obmeza.network.retrofit.apiservice.LifeService;
import com.sytavel.obmeza.network.retrofit.apiservice.LunaService;
import com.sytavel.obmeza.network.retrofit.apiservice.OrderService;
import com.sytavel.obmeza.network.retrofit.apiservice.PaymentService;
import com.sytavel.obmeza.network.retrofit.apiservice.ProductService;
import com.sytavel.obmeza.network.retrofit.apiservice.SettingService;

/**
 * Every call of the shop API's services on the product base URL, as one type. ApiClient hands out
 * an instance that passes each call to the service that declares it.
 */
public interface ApiService extends AccountService, AppStatusService, CartService, CategoryService,
        HomeService, LifeService, LunaService, OrderService, PaymentService, ProductService,
        SettingService {
}

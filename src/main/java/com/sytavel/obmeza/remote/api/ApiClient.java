package com.sytavel.obmeza.remote.api;

import api2.ApiServices;

import io.reactivex.ObservableTransformer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Facade over api2.ApiServices that older screens use. Every accessor returns the same
 * {@link ApiService}; a call on it goes to the Retrofit service of ApiServices that declares the
 * method. The transformers are those of ApiServices.
 */
public class ApiClient {
    private static volatile ApiService instance;

    public static ApiService getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                            new Class<?>[]{ApiService.class}, new Router());
                }
            }
        }
        return instance;
    }

    /** Passes each call to the service instance of the method's declaring interface. */
    private static class Router implements InvocationHandler {
        private final Map<Class<?>, Object> services = new HashMap<>();

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "ApiClient.ApiService";
                }
            }
            try {
                return method.invoke(service(method.getDeclaringClass()), args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }

        private synchronized Object service(Class<?> type) {
            Object service = services.get(type);
            if (service == null) {
                service = create(type);
                services.put(type, service);
            }
            return service;
        }

        private static Object create(Class<?> type) {
            switch (type.getSimpleName()) {
                case "AccountService":
                    return ApiServices.getAccountService();
                case "AppStatusService":
                    return ApiServices.getAppStatusService();
                case "CartService":
                    return ApiServices.getCartService();
                case "CategoryService":
                    return ApiServices.getCategoryService();
                case "HomeService":
                    return ApiServices.getHomeService();
                case "LifeService":
                    return ApiServices.getLifeService();
                case "LunaService":
                    return ApiServices.getLunaService();
                case "OrderService":
                    return ApiServices.getOrderService();
                case "PaymentService":
                    return ApiServices.getPaymentService();
                case "ProductService":
                    return ApiServices.getProductService();
                case "SettingService":
                    return ApiServices.getSettingService();
                default:
                    throw new IllegalArgumentException("no service for " + type.getName());
            }
        }
    }

    // The accessors callers name; all give the one ApiService.

    public static ApiService getService() {
        return getInstance();
    }

    public static ApiService getApi() {
        return getInstance();
    }

    public static ApiService api() {
        return getInstance();
    }

    public static ApiService commonApi() {
        return getInstance();
    }

    public static ApiService getCommonApi() {
        return getInstance();
    }

    public static ApiService cartApi() {
        return getInstance();
    }

    public static ApiService getCartApi() {
        return getInstance();
    }

    public static ApiService cartService() {
        return getInstance();
    }

    public static ApiService getCartService() {
        return getInstance();
    }

    public static ApiService checkoutApi() {
        return getInstance();
    }

    public static ApiService checkoutService() {
        return getInstance();
    }

    public static ApiService productApi() {
        return getInstance();
    }

    public static ApiService getProductApi() {
        return getInstance();
    }

    public static ApiService productService() {
        return getInstance();
    }

    public static ApiService getProductService() {
        return getInstance();
    }

    public static ApiService faveApi() {
        return getInstance();
    }

    public static ApiService accountApi() {
        return getInstance();
    }

    public static ApiService accountService() {
        return getInstance();
    }

    public static ApiService getAccountService() {
        return getInstance();
    }

    public static ApiService getUserApi() {
        return getInstance();
    }

    public static ApiService loginApi() {
        return getInstance();
    }

    public static ApiService addressApi() {
        return getInstance();
    }

    public static ApiService getAddressApi() {
        return getInstance();
    }

    public static ApiService paymentApi() {
        return getInstance();
    }

    public static ApiService paymentService() {
        return getInstance();
    }

    public static ApiService payApi() {
        return getInstance();
    }

    public static ApiService smsService() {
        return getInstance();
    }

    public static ApiService homeApi() {
        return getInstance();
    }

    public static ApiService getHomeService() {
        return getInstance();
    }

    public static ApiService getLifeService() {
        return getInstance();
    }

    public static ApiService getOrderService() {
        return getInstance();
    }

    public static ApiService getCategoryApi() {
        return getInstance();
    }

    public static ApiService searchApi() {
        return getInstance();
    }

    public static ApiService getSearchApi() {
        return getInstance();
    }

    public static ApiService getSearchService() {
        return getInstance();
    }

    public static ApiService getRecommendService() {
        return getInstance();
    }

    public static ApiService getReportService() {
        return getInstance();
    }

    public static ApiService getPointApi() {
        return getInstance();
    }

    public static ApiService taskApi() {
        return getInstance();
    }

    public static ApiService getTaskApi() {
        return getInstance();
    }

    public static ApiService siteApi() {
        return getInstance();
    }

    public static ApiService currencyApi() {
        return getInstance();
    }

    public static ApiService currencyService() {
        return getInstance();
    }

    public static ApiService configApi() {
        return getInstance();
    }

    public static ApiService getConfigApi() {
        return getInstance();
    }

    public static ApiService configService() {
        return getInstance();
    }

    // Request on the io scheduler, results on the main thread.

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return ApiServices.mainThreadTransformer();
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return ApiServices.mainThreadTransformer();
    }

    public static <T> ObservableTransformer<T, T> getScheduler() {
        return ApiServices.mainThreadTransformer();
    }

    public static <T> ObservableTransformer<T, T> mainThread() {
        return ApiServices.mainThreadTransformer();
    }

    public static <T> ObservableTransformer<T, T> transformer() {
        return ApiServices.mainThreadTransformer();
    }

    public static <T> ObservableTransformer<T, T> defaultTransformer() {
        return ApiServices.mainThreadTransformer();
    }

    public static <T> ObservableTransformer<T, T> responseTransformer() {
        return ApiServices.mainThreadTransformer();
    }

    public static <T> ObservableTransformer<T, T> schedulers() {
        return ApiServices.mainThreadTransformer();
    }

    // Request and results both on the io scheduler.

    public static <T> ObservableTransformer<T, T> ioScheduler() {
        return ApiServices.ioTransformer();
    }

    public static <T> ObservableTransformer<T, T> applyIoScheduler() {
        return ApiServices.ioTransformer();
    }

    public static <T> ObservableTransformer<T, T> switchToIo() {
        return ApiServices.ioTransformer();
    }

    public static <T> ObservableTransformer<T, T> ioThread() {
        return ApiServices.ioTransformer();
    }
}

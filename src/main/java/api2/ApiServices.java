/*
 * Holds the app's Retrofit clients and RxJava scheduler helpers in static state. The static block
 * at the end builds two Retrofit instances on one OkHttpClient when the class first loads:
 * retrofit, on the product URL, backs most service getters, and retrofitSecondary, on the track v1
 * URL, backs only getCApiService. getFileExecuteService instead builds its own client and Retrofit
 * on first use and keeps the service it made. The alias getters forward to those getters, and the
 * transformers are applied with compose to choose where an Observable does its work and where its
 * results arrive.
 */
package api2;

import com.sytavel.obmeza.network.retrofit.apiservice.AccountService;
import com.sytavel.obmeza.network.retrofit.apiservice.AppStatusService;
import com.sytavel.obmeza.network.retrofit.apiservice.CApiService;
import com.sytavel.obmeza.network.retrofit.apiservice.CartService;
import com.sytavel.obmeza.network.retrofit.apiservice.CategoryService;
import com.sytavel.obmeza.network.retrofit.apiservice.FileExecuteService;
import com.sytavel.obmeza.network.retrofit.apiservice.HomeService;
import com.sytavel.obmeza.network.retrofit.apiservice.LifeService;
import com.sytavel.obmeza.network.retrofit.apiservice.LunaService;
import com.sytavel.obmeza.network.retrofit.apiservice.OrderService;
import com.sytavel.obmeza.network.retrofit.apiservice.PaymentService;
import com.sytavel.obmeza.network.retrofit.apiservice.ProductService;
import com.sytavel.obmeza.network.retrofit.apiservice.SettingService;
import com.sytavel.obmeza.network.retrofit.converter.GsonConverterFactory;
import com.sytavel.obmeza.network.retrofit.interceptor.CacheInterceptor;
import com.sytavel.obmeza.network.retrofit.interceptor.CommonHeadersInterceptor;
import com.sytavel.obmeza.network.retrofit.interceptor.HeaderInterceptor;
import com.sytavel.obmeza.network.retrofit.interceptor.SignatureInterceptor;

import config.api.ApiEndpoints;

import dns.CustomDns;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiServices {
    /**
     * Set once by initRetrofit while the class initialises, so it is in place before any getter
     * body can run.
     */
    private static Retrofit retrofit;
    private static Retrofit retrofitSecondary;
    private static FileExecuteService fileExecuteService;

    public static AccountService getAccountService() {
        // Nothing is cached here: each call goes through retrofit.create again, as do the other
        // getters on retrofit.
        return retrofit.create(AccountService.class);
    }

    public static AppStatusService getAppStatusService() {
        return retrofit.create(AppStatusService.class);
    }

    public static CApiService getCApiService() {
        // The only getter on retrofitSecondary, so CApiService paths resolve against
        // ApiEndpoints.getTrackV1Url().
        return retrofitSecondary.create(CApiService.class);
    }

    public static CartService getCartService() {
        return retrofit.create(CartService.class);
    }

    public static CategoryService getCategoryService() {
        return retrofit.create(CategoryService.class);
    }

    public static FileExecuteService getFileExecuteService() {
        // Built on the first call only; later calls return the stored service.
        if (fileExecuteService == null) {
            // A separate client with HeaderInterceptor only, without the cache, signature and
            // common-headers interceptors or the CustomDns of the main client.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor())
                    .retryOnConnectionFailure(true)
                    .connectTimeout(60, TimeUnit.SECONDS)//连接超时时间
                    .writeTimeout(60, TimeUnit.SECONDS)//上传超时时间
                    .readTimeout(60, TimeUnit.SECONDS)//下载超时时间
                    .build();
            // The base URL from ApiEndpoints.getTrackV2Url() is read once, when this is first
            // built, so a later change to that value is not picked up.
            fileExecuteService = new Retrofit.Builder()
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.createDefault())
                    .baseUrl(ApiEndpoints.getTrackV2Url())
                    .build()
                    .create(FileExecuteService.class);
        }
        return fileExecuteService;
    }

    public static HomeService getHomeService() {
        return retrofit.create(HomeService.class);
    }

    public static LifeService getLifeService() {
        return retrofit.create(LifeService.class);
    }

    public static LunaService getLunaService() {
        return retrofit.create(LunaService.class);
    }

    public static OrderService getOrderService() {
        return retrofit.create(OrderService.class);
    }

    public static PaymentService getPaymentService() {
        return retrofit.create(PaymentService.class);
    }

    public static ProductService getProductService() {
        return retrofit.create(ProductService.class);
    }

    public static SettingService getSettingService() {
        return retrofit.create(SettingService.class);
    }

    // Shorter names some callers use for the same services.
    public static ProductService productService() {
        return getProductService();
    }

    public static CartService cartService() {
        return getCartService();
    }

    /** log/product_detail lives in AppStatusService. */
    public static AppStatusService reportService() {
        return getAppStatusService();
    }

    public static AccountService userService() {
        return getAccountService();
    }

    public static AccountService getUserService() {
        return getAccountService();
    }

    /** common/subscription_save lives in PaymentService. */
    public static PaymentService getSubscribeService() {
        return getPaymentService();
    }

    /**
     * Returns the same PaymentService interface as getPaymentService and getSubscribeService.
     */
    public static PaymentService getSmsService() {
        return getPaymentService();
    }

    /** config lives in SettingService. */
    public static SettingService getConfigService() {
        return getSettingService();
    }

    private static void initRetrofit() {
        // OkHttp runs application interceptors in the order added, so a request passes
        // CacheInterceptor, then SignatureInterceptor, then CommonHeadersInterceptor, and the
        // response comes back through them in reverse.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CacheInterceptor())
                .addInterceptor(new SignatureInterceptor())
                .addInterceptor(new CommonHeadersInterceptor())
                .retryOnConnectionFailure(true)
                .dns(new CustomDns())
                .connectTimeout(60, TimeUnit.SECONDS)//连接超时时间
                .writeTimeout(60, TimeUnit.SECONDS)//上传超时时间
                .readTimeout(60, TimeUnit.SECONDS)//下载超时时间
                .build();
        // One builder serves both instances, so the client, call adapter and converter are shared
        // and only the base URL differs.
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.createDefault());
        // build() takes the base URL set just before it; the next baseUrl call replaces it on the
        // shared builder, so each baseUrl must stay directly before its own build.
        retrofit = builder.baseUrl(ApiEndpoints.getProductUrl()).build();
        retrofitSecondary = builder.baseUrl(ApiEndpoints.getTrackV1Url()).build();
    }

    public static <T> ObservableTransformer<T, T> ioTransformer() {
        // With compose(ioTransformer()) both the work and the delivery stay on the IO pool, so
        // downstream code must not touch views.
        return upstream -> applyIoSchedulers(upstream);
    }

    /**
     * Same chain as ioTransformer except for the last step. There AndroidSchedulers.mainThread()
     * replaces Schedulers.io(), so downstream runs on the Android main thread.
     */
    public static <T> ObservableTransformer<T, T> mainThreadTransformer() {
        return upstream -> applyMainSchedulers(upstream);
    }

    // Names some callers use for mainThreadTransformer.
    public static <T> ObservableTransformer<T, T> mainTransformer() {
        return mainThreadTransformer();
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return mainThreadTransformer();
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return mainThreadTransformer();
    }

    /**
     * The reply's code is already checked by GsonResponseBodyConverter, which fails the stream
     * with an ApiException; what reaches this step has passed, so it goes on unchanged.
     */
    public static <T> ObservableTransformer<T, T> checkApiCode() {
        return upstream -> upstream;
    }

    private static ObservableSource applyIoSchedulers(Observable upstream) {
        // subscribeOn runs the upstream work on the IO pool, unsubscribeOn runs its disposal there
        // too, and observeOn delivers each item, error and completion on IO as well.
        return upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    private static ObservableSource applyMainSchedulers(Observable upstream) {
        // Only observeOn differs from applyIoSchedulers: results are queued to the main thread, so
        // callbacks run there after the IO work.
        return upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    static {
        // Runs once, when the JVM first initialises this class; an exception here fails class
        // initialisation, so no getter can be used afterwards.
        initRetrofit();
    }
}

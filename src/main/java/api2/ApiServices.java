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
import io.reactivex.i_2;
import io.reactivex.l_2;
import io.reactivex.m_2;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Static holder of the HTTP services. The static block builds both Retrofit instances when the
 * class loads, so the getters below can use them without null checks.
 */
public class ApiServices {
    private static Retrofit retrofit;
    private static Retrofit retrofitSecondary;
    private static FileExecuteService fileExecuteService;

    /**
     * Each getter calls create() again and returns a new service instance. Callers that use one
     * repeatedly can keep it.
     */
    public static AccountService getAccountService() {
        return retrofit.create(AccountService.class);
    }

    public static AppStatusService getAppStatusService() {
        return retrofit.create(AppStatusService.class);
    }

    public static CApiService getCApiService() {
        return retrofitSecondary.create(CApiService.class);
    }

    public static CartService getCartService() {
        return retrofit.create(CartService.class);
    }

    public static CategoryService getCategoryService() {
        return retrofit.create(CategoryService.class);
    }

    public static FileExecuteService getFileExecuteService() {
        // Built on first call and then cached. It uses its own client, with only HeaderInterceptor
        // and no CustomDns, and its own base URL. It shares nothing with initRetrofit.
        if (fileExecuteService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor())
                    .retryOnConnectionFailure(true)
                    .connectTimeout(60, TimeUnit.SECONDS)//连接超时时间
                    .writeTimeout(60, TimeUnit.SECONDS)//上传超时时间
                    .readTimeout(60, TimeUnit.SECONDS)//下载超时时间
                    .build();
            fileExecuteService = new Retrofit.Builder()
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.e())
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

    private static void initRetrofit() {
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
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.d())
                .addConverterFactory(GsonConverterFactory.createDefault());
        // Both instances come from the same builder. The second baseUrl call replaces the first,
        // so the two share the client and factories and differ only in base URL. Each build() must
        // directly follow its own baseUrl call.
        retrofit = builder.baseUrl(ApiEndpoints.getProductUrl()).build();
        retrofitSecondary = builder.baseUrl(ApiEndpoints.getTrackV1Url()).build();
    }

    public static <T> m_2<T, T> ioTransformer() {
        return upstream -> applyIoSchedulers(upstream);
    }

    /**
     * Same chain as ioTransformer except for the last step. There AndroidSchedulers.mainThread()
     * replaces Schedulers.b(), so downstream runs on the Android main thread.
     */
    public static <T> m_2<T, T> mainThreadTransformer() {
        return upstream -> applyMainSchedulers(upstream);
    }

    private static l_2 applyIoSchedulers(i_2 upstream) {
        return upstream.W(Schedulers.b())
                .d0(Schedulers.b())
                .H(Schedulers.b());
    }

    private static l_2 applyMainSchedulers(i_2 upstream) {
        return upstream.W(Schedulers.b())
                .d0(Schedulers.b())
                .H(AndroidSchedulers.mainThread());
    }

    static {
        // Runs once, on first use of the class and before any getter. Every getter except
        // getFileExecuteService depends on it.
        initRetrofit();
    }
}

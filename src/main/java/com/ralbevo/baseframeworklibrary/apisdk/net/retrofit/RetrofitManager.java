/*
 * Keeps one process-wide set of Retrofit clients, each built on first use, pairing a base URL from
 * HostManager with an OkHttp client that has a shared response cache, 15-second timeouts, body
 * logging and an optional custom interceptor. initManager must run first: it supplies the Context
 * that getOkHttpClient checks, so every service getter throws until then and again after release.
 * Service getters hand out proxies from the cached Retrofit instances. getPackageCall wraps each
 * Call in a RetrofitCall with a sequential id and holds it weakly in a map, so cancelCall can
 * cancel one request by id or all of them.
 */
package com.ralbevo.baseframeworklibrary.apisdk.net.retrofit;

import android.content.Context;

import com.ralbevo.baseframeworklibrary.apisdk.http.FileUtil;
import com.ralbevo.baseframeworklibrary.apisdk.net.GreenDayInterceptor;
import com.ralbevo.baseframeworklibrary.apisdk.net.GsonBodyConverterFactory;
import com.ralbevo.baseframeworklibrary.apisdk.net.JsonConverterFactory;
import com.ralbevo.baseframeworklibrary.apisdk.net.UniverseInterceptor;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;

public class RetrofitManager {
    /**
     * Seconds, applied alike to the connect, read and write timeouts in getOkHttpClient.
     */
    private static final int TIME_OUT_LIMIT = 15;
    protected static final Object object = new Object();
    private static RetrofitManager retrofitManager = null;
    /**
     * Each Retrofit field is built on first use by its getter and reused until release sets it
     * back to null.
     */
    private Retrofit greenDayRetrofit;
    private Retrofit hostRetrofit;
    private Retrofit retrofit = null;
    private Retrofit noInterceptorRetrofit = null;
    private Context appContext = null;
    // One response cache for every client: two caches on one directory corrupt each other
    private Cache cache = null;

    // 按请求id保存网络请求的弱引用
    private HashMap<Long, WeakReference<RetrofitCall<?>>> retrofitCallList = new HashMap<Long, WeakReference<RetrofitCall<?>>>();
    /**
     * Last id handed out by generateCallId; 0 means none yet, so the first call gets 1.
     */
    private long sessionCallId = 0;

    private RetrofitManager() {

    }

    public static RetrofitManager getInstance() {
        synchronized (RetrofitManager.object) {
            if (retrofitManager == null) {
                retrofitManager = new RetrofitManager();
            }
            return retrofitManager;
        }
    }

    /**
     * 初始化
     */
    public void initManager(Context appContext, int host_type) {
        this.appContext = appContext;
        HostManager.getInstance().setHost_type(host_type);
        // Ids restart at 1 after each init, and retrofitCallList is not cleared here, so
        // addRequest's put replaces any earlier entry still stored under a reused id.
        sessionCallId = 0;
    }

    /**
     * Every Retrofit instance and the context are dropped, so the next initManager's host type
     * gives them their base URLs anew.
     */
    public void release() {
        this.greenDayRetrofit = null;
        this.retrofit = null;
        this.hostRetrofit = null;
        this.noInterceptorRetrofit = null;
        appContext = null;
    }

    /**
     * 检查入口context是否有效
     */
    public void checkContext() {
        // Guard against use before initManager or after release, since both leave appContext null.
        if (appContext == null) {
            throw new RuntimeException("RetrofitManager has not init!");
        }
    }

    /**
     * Builds a fresh client on every call, all on one cache; INTERCEPTOR_TYPE_UNIVERSE adds
     * UniverseInterceptor, INTERCEPTOR_TYPE_GREEN_DAY adds GreenDayInterceptor, any other value
     * adds none. The logging interceptor is always added last.
     */
    public OkHttpClient getOkHttpClient(int interceptorType) {
        checkContext();
        // 缓存
        File httpCacheDirectory = new File(FileUtil.getAvailableCacheDir(appContext), "responses");
        if (cache == null) {
            cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
        }

        // retryOnConnectionFailure lets OkHttp retry a request when a connection fails, on top of
        // the 15-second limits.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().retryOnConnectionFailure(true).connectTimeout(TIME_OUT_LIMIT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT_LIMIT, TimeUnit.SECONDS).writeTimeout(TIME_OUT_LIMIT, TimeUnit.SECONDS)
                .cache(cache);
        switch (interceptorType) {
            case RetrofitConfig.INTERCEPTOR_TYPE_UNIVERSE:
                builder = builder.addInterceptor(new UniverseInterceptor());
                break;
            case RetrofitConfig.INTERCEPTOR_TYPE_GREEN_DAY:
                builder = builder.addInterceptor(new GreenDayInterceptor());
                break;
        }
        // Logging goes after the custom interceptor, so it records the request in the form that
        // interceptor passes down the chain.
        setLog(builder);
        return builder.build();
    }

    /**
     * Built once with the green-day host type; later host changes are not picked up until release
     * clears it.
     */
    private Retrofit getGreenDayRetrofit() {
        if (greenDayRetrofit == null) {
            greenDayRetrofit = new Retrofit.Builder()
                    .client(getOkHttpClient(RetrofitConfig.INTERCEPTOR_TYPE_GREEN_DAY))
                    .baseUrl(HostManager.getInstance().getApiHost(RetrofitConfig.HOST_BASE_GREENDAY_TYPE))
                    .addConverterFactory(GsonBodyConverterFactory.create()).build();
        }
        return greenDayRetrofit;
    }

    private void setLog(OkHttpClient.Builder builder) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                TraceLog.d("HTTP_VIPTV: OkHttp: " + message);
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);// 打印日志级别
        builder.addInterceptor(logging);
    }

    /**
     * 通过proxy和interceptor来自定义调用的接口
     */
    public <T> T getGreenDayService(final Class<T> clazz) {
        // Each call makes a new service proxy, but all proxies share the one lazily built Retrofit
        // and its client.
        return getGreenDayRetrofit().create(clazz);
    }

    /**
     * 通过proxy和interceptor来自定义调用的接口
     */
    public <T> T getService(final Class<T> clazz) {
        return getRetrofit().create(clazz);
    }

    public <T> T getNoInterceptorService(final Class<T> clazz) {
        return getNoInterceptorRetrofit().create(clazz);
    }

    public <T> T getHostService(final Class<T> clazz) {
        return getHostRetrofit().create(clazz);
    }

    /**
     * generateCallId must run before addRequest, because addRequest keys the map by the current
     * sessionCallId rather than reading the id from the call.
     */
    public <T> RetrofitCall<T> getPackageCall(Call<T> call) {
        RetrofitCall<T> retrofitCall = new RetrofitCall<T>(call, generateCallId());
        addRequest(retrofitCall);
        return retrofitCall;
    }

    private void addRequest(RetrofitCall<?> retrofitCall) {
        // Held weakly so the map does not keep calls alive; an entry whose call was collected
        // stays in the map until a cancelCall removes it.
        WeakReference<RetrofitCall<?>> weakReferenceToT = new WeakReference<RetrofitCall<?>>(retrofitCall);
        retrofitCallList.put(sessionCallId, weakReferenceToT);
    }

    private long generateCallId() {
        // Counts up to Long.MAX_VALUE and then wraps: with sessionCallId at Long.MAX_VALUE the
        // next id returned is 0, then 1, 2 and so on.
        if (sessionCallId < Long.MAX_VALUE) {
            ++sessionCallId;
        } else {
            sessionCallId = 0;
        }
        return sessionCallId;
    }

    private Retrofit getRetrofit() {
        if (retrofit == null) {
            // Main API client: the MOBAPI host from getApiHost plus UniverseInterceptor. Retrofit
            // asks converter factories in the order they were added, so GsonBodyConverterFactory
            // is offered each type before JsonConverterFactory.
            retrofit = new Retrofit.Builder().baseUrl(HostManager.getInstance().getApiHost(RetrofitConfig.HOST_BASE_MOBAPI_TYPE))
                    .client(getOkHttpClient(RetrofitConfig.INTERCEPTOR_TYPE_UNIVERSE))
                    .addConverterFactory(GsonBodyConverterFactory.create())
                    .addConverterFactory(JsonConverterFactory.create()).build();
        }

        return retrofit;
    }

    private Retrofit getHostRetrofit() {
        if (hostRetrofit == null) {
            hostRetrofit = new Retrofit.Builder()
                    .baseUrl(HostManager.getInstance().getHostApiHost(RetrofitConfig.HOST_BASE_MOBAPI_TYPE))
                    .client(getOkHttpClient(RetrofitConfig.INTERCEPTOR_TYPE_UNIVERSE))
                    .addConverterFactory(GsonBodyConverterFactory.create())
                    .addConverterFactory(JsonConverterFactory.create()).build();
        }

        return hostRetrofit;
    }

    public void cancelCall(long callId) {
        // An unknown id does nothing; a known id is removed even when its call was already
        // collected or canceled.
        if (retrofitCallList.containsKey(callId)) {
            WeakReference<RetrofitCall<?>> weakReference = retrofitCallList.get(callId);
            RetrofitCall<?> retrofitCall = weakReference.get();
            if (retrofitCall != null) {
                if (!retrofitCall.isCanceled()) {
                    retrofitCall.cancel();
                }
            }
            retrofitCallList.remove(callId);
        }
    }

    public void cancelCall() {
        // Entries are not removed during iteration; the whole map is cleared once every reachable
        // call that is not yet canceled has been canceled.
        Iterator<Map.Entry<Long, WeakReference<RetrofitCall<?>>>> iterator = retrofitCallList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, WeakReference<RetrofitCall<?>>> entry = iterator.next();
            WeakReference<RetrofitCall<?>> weakReference = entry.getValue();
            RetrofitCall<?> retrofitCall = weakReference.get();
            if (retrofitCall != null) {
                if (!retrofitCall.isCanceled()) {
                    retrofitCall.cancel();
                }
            }
        }
        retrofitCallList.clear();
    }

    /**
     * Shares the host base URL with getHostRetrofit but builds its client with
     * INTERCEPTOR_TYPE_NOTHING, so no custom interceptor is added, only logging.
     */
    private Retrofit getNoInterceptorRetrofit() {
        if (noInterceptorRetrofit == null) {
            noInterceptorRetrofit = new Retrofit.Builder()
                    .baseUrl(HostManager.getInstance().getHostApiHost(RetrofitConfig.HOST_BASE_MOBAPI_TYPE))
                    .client(getOkHttpClient(RetrofitConfig.INTERCEPTOR_TYPE_NOTHING))
                    .addConverterFactory(GsonBodyConverterFactory.create())
                    .addConverterFactory(JsonConverterFactory.create()).build();
        }

        return noInterceptorRetrofit;
    }
}

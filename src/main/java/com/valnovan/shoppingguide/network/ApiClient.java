/*
 * Builds the Retrofit client for the goods API. All four calls GET the same root path and differ
 * only in their query map, whose r parameter selects the call. Answers are parsed by Gson and
 * returned as RxJava Observables.
 */
package com.valnovan.shoppingguide.network;

import com.valnovan.shoppingguide.model.DdqRound;
import com.valnovan.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valnovan.shoppingguide.model.db.Today_Classify;
import com.valnovan.shoppingguide.model.response.ResponseGoods;
import com.valnovan.shoppingguide.model.response.ResponseList;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The goods API: one GET endpoint whose parameter r names the call. The system property
 * "api.base_url", when set, replaces the host the callers name (a copy of the API elsewhere).
 */
public class ApiClient {

    /**
     * All the methods send GET to the same path, so the Observable type only says how Gson reads
     * the answer. Sending one method the wrong r leaves fields unmatched.
     */
    public interface Api {
        /** r=list/cid (a category's goods), list/search (goods whose title holds keyword), ad/float */
        @GET("/")
        Observable<ResponseGoods> getGoods(@QueryMap Map<String, String> params);

        /** r=classify/index (home) or classify/nine (9.9) */
        @GET("/")
        Observable<ResponseList<Today_Classify>> getClassify(@QueryMap Map<String, String> params);

        /** r=ddq/rounds */
        @GET("/")
        Observable<ResponseList<DdqRound>> getRounds(@QueryMap Map<String, String> params);

        /** r=search/hot */
        @GET("/")
        Observable<ResponseList<Goods_Search_Hot_New>> getHotWords(@QueryMap Map<String, String> params);
    }

    /**
     * Builds a new Retrofit for each call, and no client is shared or cached. Retrofit requires
     * the base URL to end in "/", whether it comes from the argument or the property.
     */
    public static Api create(String baseUrl) {
        // The RxJava adapter returns a cold Observable: no request is sent until someone
        // subscribes. Each subscription sends the request again.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base_url", baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(Api.class);
    }
}

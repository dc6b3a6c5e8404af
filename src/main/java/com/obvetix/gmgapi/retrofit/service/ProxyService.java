/*
 * Declares the content endpoints read through the proxy base: a news list at a caller-supplied
 * URL, one article's details, the terms and the search codes.
 */
package com.obvetix.gmgapi.retrofit.service;

import com.obvetix.gmgapi.retrofit.beans.NewsItem;
import com.obvetix.gmgapi.retrofit.beans.NewsList;
import com.obvetix.gmgapi.retrofit.beans.SearchMode;
import com.obvetix.gmgapi.retrofit.beans.Terms;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface ProxyService {

    @GET
    Call<NewsList> getNewsList(@Url String url);

    @GET("article/details/{newsID}")
    Call<NewsItem> getNewsDetails(@Path(value = "newsID") int newsID);

    @GET("terms")
    Call<Terms> getTermsAndConditions();

    @GET("codes")
    Call<SearchMode> getSearchCode();
}

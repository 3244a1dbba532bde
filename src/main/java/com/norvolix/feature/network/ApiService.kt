/*
 * Declares the app's Retrofit endpoints: user account actions, manga listing and reading, chapter
 * payment, wallet and payment trades, and the home page. Each endpoint sets a Domain-Name header
 * to one of three keys: key_base_url_manga, key_base_url_sub_account or key_base_url_pay. All
 * endpoints except getChapterPay are suspend functions that return the ApiResponse envelope
 * directly. getChapterPay instead returns a Call, which ReaderLauncher enqueues with
 * ChapterStatusCallback.
 */
package com.norvolix.feature.network

import com.norvolix.feature.repository.db.table.AnonUserEntity
import com.norvolix.feature.repository.db.table.UserEntity
import com.norvolix.feature.repository.model.bean.ApiResponse
import com.norvolix.feature.repository.model.bean.CartoonMoreListBean
import com.norvolix.feature.repository.model.bean.ChapterStatusBean
import com.norvolix.feature.repository.model.bean.DeleteResultBean
import com.norvolix.feature.repository.model.bean.GetDetailBean
import com.norvolix.feature.repository.model.bean.GetSectionsBean
import com.norvolix.feature.repository.model.bean.HomeModularBean
import com.norvolix.feature.repository.model.bean.OwnTradeResultBean
import com.norvolix.feature.repository.model.bean.PurchaseChapterResultBean
import com.norvolix.feature.repository.model.bean.PurchasedMangaBean
import com.norvolix.feature.repository.model.bean.ReadChapterBean
import com.norvolix.feature.repository.model.bean.RechargeInfoBean
import com.norvolix.feature.repository.model.bean.RegisterReq
import com.norvolix.feature.repository.model.bean.ResultBean
import com.norvolix.feature.repository.model.bean.UnregisterReasonBean
import com.norvolix.feature.repository.model.bean.UserBalanceBean
import com.norvolix.feature.repository.model.bean.VerificationCodeBean
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiService {

    companion object {
        const val DOMAIN_NAME_HEADER = "Domain-Name"
    }


    /**
     * The body map takes Any values, so mixed value types can be sent in one request.
     */
    @POST("/v1/user/init")
    @Headers("Domain-Name: key_base_url_manga")
    suspend fun initUser(@Body paramMap: HashMap<String, Any>): ApiResponse<AnonUserEntity>

    /**
     * Map values are nullable strings, so callers may put null entries in the login body.
     */
    @POST("/v1/user/login")
    @Headers("Domain-Name: key_base_url_manga")
    suspend fun login(@Body paramMap: HashMap<String, String?>): ApiResponse<UserEntity>

    /**
     * Registration takes a typed request object rather than a map.
     */
    @POST("/v1/user/register")
    @Headers("Domain-Name: key_base_url_manga")
    suspend fun register(@Body paramMap: RegisterReq): ApiResponse<UserEntity>

    @POST("/v1/user/logout")
    @Headers("Domain-Name: key_base_url_manga")
    suspend fun logout(@Body paramMap: HashMap<String, Int>): ApiResponse<ResultBean>

    /**
     * Takes no parameters; the verification code is fetched with a plain GET.
     */
    @GET("/v1/user/getVerifyCode")
    @Headers("Domain-Name: key_base_url_manga")
    suspend fun getVerifyCode(): ApiResponse<VerificationCodeBean>

    @POST("/v1/user/forgotpwd")
    @Headers("Domain-Name: key_base_url_manga")
    suspend fun forgotPassword(@Body paramMap: HashMap<String, String?>): ApiResponse<ResultBean>

    /**
     * Account cancellation returns a DeleteResultBean, unlike the ResultBean used by logout and
     * forgotPassword.
     */
    @POST("/v1/user/cancelUser")
    @Headers("Domain-Name: key_base_url_manga")
    suspend fun cancelUser(@Body paramMap: HashMap<String, Any?>): ApiResponse<DeleteResultBean>

    @GET("/v1/user/getCancelReason")
    @Headers("Domain-Name: key_base_url_manga")
    suspend fun getCancelReason(): ApiResponse<UnregisterReasonBean>

    @GET("/v1/manga/getSectionMangas")
    @Headers("Domain-Name: key_base_url_manga")
    suspend fun getSectionMangas(@QueryMap paramMap: HashMap<String, Int>): ApiResponse<CartoonMoreListBean>

    /**
     * Both arguments are sent as the query parameters mangaId and mangaDetailVersion.
     */
    @GET("/v1/manga/getDetail")
    @Headers("Domain-Name: key_base_url_manga")
    suspend fun getDetail(
        @Query("mangaId") mangaId: Int,
        @Query("mangaDetailVersion") mangaDetailVersion: String
    ): ApiResponse<GetDetailBean>

    @GET("/v1/manga/getSections")
    @Headers("Domain-Name: key_base_url_manga")
    suspend fun getSections(@Query("mangaId") mangaId: Int): ApiResponse<GetSectionsBean>

    /**
     * Values typed Any are converted to strings when they are placed in the URL.
     */
    @GET("/v1/manga/getRead")
    @Headers("Domain-Name: key_base_url_manga")
    suspend fun getRead(@QueryMap paramMap: HashMap<String, Any>): ApiResponse<ReadChapterBean>

    /**
     * The only non-suspend endpoint: it returns a Call, so the caller must enqueue or execute it.
     * ReaderLauncher enqueues it with mangaId and chapterId in the body.
     */
    @POST("/v1/manga/getChapterPay")
    @Headers("Domain-Name: key_base_url_manga")
    fun getChapterPay(@Body paramMap: HashMap<String, Int>): Call<ApiResponse<ChapterStatusBean>>

    @POST("/v1/manga/purchaseChapter")
    @Headers("Domain-Name: key_base_url_manga")
    suspend fun purchaseChapter(@Body paramMap: HashMap<String, Any>): ApiResponse<PurchaseChapterResultBean>

    /**
     * Wallet endpoints use the sub-account key and paths that start with /wallet.
     */
    @GET("/wallet/v1/wallet/getBalance")
    @Headers("Domain-Name: key_base_url_sub_account")
    suspend fun getBalance(): ApiResponse<UserBalanceBean>

    /**
     * The caller builds and encodes the RequestBody itself instead of passing a map.
     */
    @POST("/pm/owntrade")
    @Headers("Domain-Name: key_base_url_pay")
    suspend fun ownTrade(@Body postData: RequestBody): ApiResponse<OwnTradeResultBean>

    /**
     * Query map values are Int, so only integer parameters can be sent.
     */
    @GET("/v1/user/getPayedManga")
    @Headers("Domain-Name: key_base_url_manga")
    suspend fun getPayedManga(@QueryMap paramMap: HashMap<String, Int>): ApiResponse<PurchasedMangaBean>

    @GET("/wallet/v1/wallet/getRechargeInfo")
    @Headers("Domain-Name: key_base_url_sub_account")
    suspend fun getRechargeInfo(): ApiResponse<RechargeInfoBean>

    @GET("/v1/public/getHome")
    @Headers("Domain-Name: key_base_url_manga")
    suspend fun getHome(): ApiResponse<HomeModularBean>
}

package api

import app.util2.DrmDeviceId
import app.util2.RsaHelper
import com.norvolix.feature.network.ApiServiceHolder
import com.norvolix.feature.repository.db.table.AnonUserEntity
import com.norvolix.feature.repository.db.table.UserEntity
import com.norvolix.feature.repository.model.bean.ApiResponse
import com.norvolix.feature.repository.model.bean.CartoonMoreListBean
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

/**
 * Every call asks ApiServiceHolder for the service at call time, so nothing here caches it or
 * holds state between calls.
 */
class ApiService {
    // The device id is only sent, encrypted, when one is available.
    suspend fun getAnonUser(): ApiResponse<AnonUserEntity> = ApiServiceHolder.getApiService().postAnonUser(hashMapOf(
        "keys" to arrayOf(hashMapOf<String, Any>().apply {
            // If the id is empty, "keys" still holds one map, but that map is empty, so the array
            // is never empty.
            DrmDeviceId.getDeviceId().also {
                if (it.isNotEmpty()) {
                    put("key", RsaHelper.encryptDefault(it))
                    put("keyType", 0)
                }
            }
        })
    ))

    suspend fun getUserBalance(): ApiResponse<UserBalanceBean> = ApiServiceHolder.getApiService().fetchUserBalance()

    suspend fun getUnregisterReasons(): ApiResponse<UnregisterReasonBean> = ApiServiceHolder.getApiService().fetchUnregisterReasons()

    suspend fun getCartoonMoreList(params: HashMap<String, Int>): ApiResponse<CartoonMoreListBean> = ApiServiceHolder.getApiService().fetchCartoonMoreList(params)

    suspend fun getDetail(id: Int, translate: String): ApiResponse<GetDetailBean> = ApiServiceHolder.getApiService().fetchDetail(id, translate)

    suspend fun getHomeModular(): ApiResponse<HomeModularBean> = ApiServiceHolder.getApiService().fetchHomeModular()

    suspend fun getOwnTrades(params: RequestBody): ApiResponse<OwnTradeResultBean> = ApiServiceHolder.getApiService().fetchOwnTrades(params)

    /**
     * Start and limit go through unchecked; any bounds or paging rules are left to the caller and
     * the server.
     */
    suspend fun getPurchasedManga(start: Int, limit: Int): ApiResponse<PurchasedMangaBean> = ApiServiceHolder.getApiService().fetchPurchasedManga(
        hashMapOf(
            "start" to start,
            "limit" to limit
        )
    )

    suspend fun getReadChapter(params: HashMap<String, Any>): ApiResponse<ReadChapterBean> = ApiServiceHolder.getApiService().fetchReadChapter(params)

    suspend fun getRechargeInfo(): ApiResponse<RechargeInfoBean> = ApiServiceHolder.getApiService().fetchRechargeInfo()

    suspend fun getSections(mangaId: Int): ApiResponse<GetSectionsBean> = ApiServiceHolder.getApiService().fetchSections(mangaId)

    suspend fun getVerificationCode(): ApiResponse<VerificationCodeBean> = ApiServiceHolder.getApiService().fetchVerificationCode()

    /**
     * Both name and password are encrypted before the map is built, so neither value enters the
     * request in plain form.
     */
    suspend fun login(userName: String, password: String): ApiResponse<UserEntity> = ApiServiceHolder.getApiService().postLogin(
        hashMapOf(
            "userName" to RsaHelper.encryptDefault(userName),
            "password" to RsaHelper.encryptDefault(password)
        )
    )

    suspend fun checkAnonUser(anonyUserId: Int): ApiResponse<ResultBean> = ApiServiceHolder.getApiService().postAnonUserCheck(
        hashMapOf(
            "anonyUserId" to anonyUserId
        )
    )

    /**
     * The whole IntArray goes as one "chapterIds" value, so one call can buy several chapters of a
     * single manga.
     */
    suspend fun purchaseChapters(mangaId: Int, chapterIds: IntArray): ApiResponse<PurchaseChapterResultBean> = ApiServiceHolder.getApiService().postPurchaseChapters(
        hashMapOf(
            "mangaId" to mangaId,
            "chapterIds" to chapterIds
        )
    )

    suspend fun register(req: RegisterReq): ApiResponse<UserEntity> = ApiServiceHolder.getApiService().postRegister(req)

    /**
     * Only the email is RSA-encrypted; the code and image key go as plain values, and a null
     * imageKey stays in the map under its key rather than being dropped.
     */
    suspend fun verifyEmail(email: String, verifyCode: String, imageKey: String?): ApiResponse<ResultBean> = ApiServiceHolder.getApiService().postVerifyEmail(
        hashMapOf(
            "email" to RsaHelper.encryptDefault(email),
            "verifyCode" to verifyCode,
            "imageKey" to imageKey
        )
    )

    suspend fun deleteRecords(map: HashMap<String, Any>): ApiResponse<DeleteResultBean> = ApiServiceHolder.getApiService().postDeleteRecords(map)
}

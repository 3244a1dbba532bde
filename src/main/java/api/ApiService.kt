/*
 * Wraps the network service as suspend calls that screens and repositories can use. Each method
 * fetches the service from ApiServiceHolder.getApiService() at call time and hands back its
 * ApiResponse unchanged. Some methods build request maps inline and RSA-encrypt identifying
 * values, such as the device id, user name, password and email, with RsaHelper's public key. Other
 * methods pass their arguments straight through. The class keeps no state of its own, so calls
 * need no order.
 */
package api

import app.util2.getDeviceId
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

class ApiService {
    // The device id is only sent, encrypted, when one is available.
    suspend fun getAnonUser(): ApiResponse<AnonUserEntity> = ApiServiceHolder.getApiService().initUser(hashMapOf<String, Any>(
        "keys" to arrayOf(hashMapOf<String, Any?>().apply {
            // If getDeviceId() returns an empty string, nothing is put. The "keys" array still
            // holds one map, which is then empty, so the array is never empty.
            getDeviceId().also {
                if (it.isNotEmpty()) {
                    put("key", RsaHelper.encryptWithPublicKey(it))
                    // keyType is written only alongside an encrypted key, so the two fields are
                    // either both present or both absent.
                    put("keyType", 0)
                }
            }
        })
    ))

    suspend fun getUserBalance(): ApiResponse<UserBalanceBean> = ApiServiceHolder.getApiService().getBalance()

    suspend fun getUnregisterReasons(): ApiResponse<UnregisterReasonBean> = ApiServiceHolder.getApiService().getCancelReason()

    /**
     * The caller's map is forwarded as is, with no keys added or checked here.
     */
    suspend fun getCartoonMoreList(params: HashMap<String, Int>): ApiResponse<CartoonMoreListBean> = ApiServiceHolder.getApiService().getSectionMangas(params)

    suspend fun getDetail(id: Int, translate: String): ApiResponse<GetDetailBean> = ApiServiceHolder.getApiService().getDetail(id, translate)

    suspend fun getHomeModular(): ApiResponse<HomeModularBean> = ApiServiceHolder.getApiService().getHome()

    suspend fun getOwnTrades(params: RequestBody): ApiResponse<OwnTradeResultBean> = ApiServiceHolder.getApiService().ownTrade(params)

    /**
     * The request map is built from the two arguments. For example, start 0 and limit 20 give
     * {"start": 0, "limit": 20}, and this method applies no bounds.
     */
    suspend fun getPurchasedManga(start: Int, limit: Int): ApiResponse<PurchasedMangaBean> = ApiServiceHolder.getApiService().getPayedManga(
        hashMapOf(
            "start" to start,
            "limit" to limit
        )
    )

    suspend fun getReadChapter(params: HashMap<String, Any>): ApiResponse<ReadChapterBean> = ApiServiceHolder.getApiService().getRead(params)

    suspend fun getRechargeInfo(): ApiResponse<RechargeInfoBean> = ApiServiceHolder.getApiService().getRechargeInfo()

    suspend fun getSections(mangaId: Int): ApiResponse<GetSectionsBean> = ApiServiceHolder.getApiService().getSections(mangaId)

    suspend fun getVerificationCode(): ApiResponse<VerificationCodeBean> = ApiServiceHolder.getApiService().getVerifyCode()

    /**
     * Both credentials are encrypted before they go into the map, so the plain strings are never
     * placed in the request.
     */
    suspend fun login(userName: String, password: String): ApiResponse<UserEntity> = ApiServiceHolder.getApiService().login(
        hashMapOf(
            "userName" to RsaHelper.encryptWithPublicKey(userName),
            "password" to RsaHelper.encryptWithPublicKey(password)
        )
    )

    /**
     * The id is sent under the key "anonyUserId".
     */
    suspend fun logout(anonyUserId: Int): ApiResponse<ResultBean> = ApiServiceHolder.getApiService().logout(
        hashMapOf(
            "anonyUserId" to anonyUserId
        )
    )

    /**
     * chapterIds is put in the map as the given IntArray, without checks for duplicates or
     * emptiness.
     */
    suspend fun purchaseChapters(mangaId: Int, chapterIds: IntArray): ApiResponse<PurchaseChapterResultBean> = ApiServiceHolder.getApiService().purchaseChapter(
        hashMapOf(
            "mangaId" to mangaId,
            "chapterIds" to chapterIds
        )
    )

    suspend fun register(req: RegisterReq): ApiResponse<UserEntity> = ApiServiceHolder.getApiService().register(req)

    /**
     * Only the email is encrypted, while verifyCode is sent as given. imageKey may be null, and a
     * null imageKey is stored as a null map value rather than left out.
     */
    suspend fun verifyEmail(email: String, verifyCode: String, imageKey: String?): ApiResponse<ResultBean> = ApiServiceHolder.getApiService().forgotPassword(
        hashMapOf(
            "email" to RsaHelper.encryptWithPublicKey(email),
            "verifyCode" to verifyCode,
            "imageKey" to imageKey
        )
    )

    /**
     * The caller-built map, including any null values, is forwarded unchanged.
     */
    suspend fun deleteAccount(map: HashMap<String, Any?>): ApiResponse<DeleteResultBean> = ApiServiceHolder.getApiService().cancelUser(map)
}

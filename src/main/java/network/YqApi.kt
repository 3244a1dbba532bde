package network

import com.norvolix.plugin.bean.YqNotifyGpBean
import com.norvolix.plugin.bean.YqNotifyGpReq
import com.norvolix.plugin.bean.YqPayTypeBean
import com.norvolix.plugin.bean.YqPayTypeReq
import com.norvolix.plugin.bean.YqResult
import com.norvolix.plugin.bean.YqWebPayResultBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * <p>支付Retrofit接口定义</p>
 */
interface YqApi {

    /**
     * 获取支付类型
     */
    @POST
    fun getPayTypes(
        @Url url: String?,
        @Body req: YqPayTypeReq?
    ): Call<YqResult<YqPayTypeBean>>

    /**
     * Gp通知
     */
    @POST
    fun notifyGp(
        @Url url: String?,
        @Body req: YqNotifyGpReq?
    ): Call<YqResult<YqNotifyGpBean>>

    /**
     * 获取Web支付结果
     */
    @GET
    fun getWebPayResult(
        @Url url: String?
    ): Call<YqResult<YqWebPayResultBean>>
}

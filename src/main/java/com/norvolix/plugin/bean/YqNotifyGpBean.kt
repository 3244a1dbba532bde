/*
 * Status defaults to 0, and the nullable map pairs string keys with YqNotifyValBean flags.
 */
package com.norvolix.plugin.bean

class YqNotifyGpBean {
    var status = 0
    var consumePurchaseTokens: HashMap<String, YqNotifyValBean>? = null

}

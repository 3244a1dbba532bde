/*
 * Three string lists that start empty rather than null, so callers can append straight away.
 */
package com.norvolix.plugin.bean

class YqNotifyGpReq {
    var purchaseItems = ArrayList<String>()
    var purchaseDatas = ArrayList<String>()
    var purchaseSignatures = ArrayList<String>()
}

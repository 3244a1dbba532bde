/*
 * Pairs a code image string with its image key, both nullable.
 */
package com.norvolix.feature.repository.model.bean

class VerificationCodeBean {
    var codeImage: String? = null
    var imageKey: String? = null
}

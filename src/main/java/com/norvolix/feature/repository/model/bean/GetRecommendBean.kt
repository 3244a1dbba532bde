/*
 * Serializable wrapper pairing a nullable list of recommended mangas with a version string.
 */
package com.norvolix.feature.repository.model.bean

import java.io.Serializable

class GetRecommendBean : Serializable {
    var mangas: ArrayList<MangaRecommendBean>? = null
    var version: String? = null
}

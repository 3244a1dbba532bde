/*
 * Mutable serializable record for one recommended manga; numeric fields start at 0, text fields at
 * null.
 */
package com.norvolix.feature.repository.model.bean

import java.io.Serializable

class MangaRecommendBean : Serializable {
    var mangaId = 0

    var mangaName: String? = null

    var mangaAuthor: String? = null

    var mangaTheme: String? = null

    var mangaCoverimageUrl: String? = null

    var mangaIsOver = 0

    var showType = 0
}

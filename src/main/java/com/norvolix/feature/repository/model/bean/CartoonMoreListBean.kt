/*
 * Holds one page of manga list results: a limit value and a nullable list of entries with author,
 * cover, ids, flags and newest chapter text.
 */
package com.norvolix.feature.repository.model.bean

class CartoonMoreListBean {

    var limit = 0
    var mangas: ArrayList<CartoonBean>? = null

    class CartoonBean {
        var mangaAuthor: String? = null
        var mangaCoverimageUrl: String? = null
        var mangaId = 0
        var mangaIsOver = 0
        var mangaName: String? = null
        var mangaNewestContent: String? = null
        var mangaNewsectionId: Long = 0
        var mangaTags: String? = null
        var sectionIsNewest = 0
    }
}

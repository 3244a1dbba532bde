package api

/**
 * The one backend facade the view models and repositories call: ApiClient.service.<call>().
 */
object ApiClient {
    val service: ApiService = ApiService()
}

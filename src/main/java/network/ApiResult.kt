/*
 * Shape of a server reply: code, data, message, success.
 */
package network
abstract class ApiResult<T> {
    abstract fun getResponseCode(): Int
    abstract fun getResponseData(): T
    abstract fun getResponseMsg(): String
    abstract fun isSuccess(): Boolean
}

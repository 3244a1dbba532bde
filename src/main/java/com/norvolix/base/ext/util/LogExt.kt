package com.norvolix.base.ext.util

import android.util.Log

const val DEFAULT_TAG = "DemoApp"
/**
 * Global switch. While false, every log call returns at once and nothing reaches Logcat.
 */
var isEnabled = false // Default to false; enable manually where necessary

/**
 * Generic log function that the extension functions below use.
 * It prefixes the message with the caller's thread and source location.
 */
private fun log(
    level: LogLevel,
    tag: String,
    message: String
) {
    // Returning before withCaller skips the stack-trace walk entirely when logging is off.
    if (!isEnabled) return // Don't log if logging is disabled

    val fullMessage = withCaller(message)

    when (level) {
        LogLevel.V -> Log.v(tag, fullMessage)
        LogLevel.D -> Log.d(tag, fullMessage)
        LogLevel.I -> Log.i(tag, fullMessage)
        LogLevel.W -> Log.w(tag, fullMessage)
        LogLevel.E -> Log.e(tag, fullMessage)
    }
}

/**
 * Prefixes the message with the caller location, if one is found.
 */
private fun withCaller(message: String): String {
    val callerLocation = getCallerLocation()
    return callerLocation?.let { "$it -> $message" } ?: message
}

/**
 * Returns the thread and file:line of the first stack frame outside the logger, or null.
 */
private fun getCallerLocation(): String? {
    val stackTrace = Thread.currentThread().stackTrace ?: return null
    // Frames are scanned from the innermost outward. The first frame that passes the filters is
    // the code that called a log function. Any class whose name contains "LogExt" is skipped too.
    for (element in stackTrace) {
        // Ignore native methods, Thread itself and frames from this logger file
        if (element.isNativeMethod ||
            element.className == Thread::class.java.name ||
            element.className.contains("LogExt")
        ) continue
        // Produces a prefix like "[main(2): MainActivity.kt:42]".
        return "[${Thread.currentThread().name}(${Thread.currentThread().id}): " +
                "${element.fileName}:${element.lineNumber}]"
    }
    // Reached when every frame is filtered out. The message is then logged without a prefix.
    return null
}

/**
 * Log with DEBUG level.
 */
fun String.logDebug(tag: String = DEFAULT_TAG) =
    log(LogLevel.D, tag, this)

/**
 * Log with INFO level.
 */
fun String.logInfo(tag: String = DEFAULT_TAG) =
    log(LogLevel.I, tag, this)

/**
 * Log with ERROR level.
 */
fun String.logError(tag: String = DEFAULT_TAG) =
    log(LogLevel.E, tag, this)

/**
 * Log with WARN level.
 */
fun String.logWarn(tag: String = DEFAULT_TAG) =
    log(LogLevel.W, tag, this)

/**
 * Log with VERBOSE level.
 */
fun String.logVerbose(tag: String = DEFAULT_TAG) =
    log(LogLevel.V, tag, this)

/**
 * The log functions above as one object, for callers that name it.
 */
object LogUtils {
    fun debug(message: String) = message.logDebug()
    fun log(message: String) = message.logInfo()
    fun error(message: String) = message.logError()
    fun logError(message: String) = message.logError()
    fun logException(message: String) = message.logWarn()
}

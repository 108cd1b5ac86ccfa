/*
 * One logging facade over android.util.Log. Every public method, whether on the object or on a
 * Tagged instance, ends in print, which takes a priority and tag, appends an optional throwable's
 * stack trace and writes a single Log.println line. The many overloads differ only in priority,
 * tag and whether the message goes through String.format.
 */
package com.nortatra.news.util.log

import android.util.Log

/**
 * The app's logger: plain, formatted ("%s") and error lines, under a default or a given tag.
 */
object AppLogger {

    private const val DEFAULT_TAG = "AppLogger"

    /**
     * Created only through tag(); carries the same kind of methods, but with a fixed tag. Note
     * that i(t, message) logs a stack trace at INFO, not ERROR.
     */
    class Tagged internal constructor(private val tag: String) {
        fun log(message: String?) = print(Log.DEBUG, tag, message)
        fun log(t: Throwable?, message: String?) = print(Log.ERROR, tag, message, t)
        fun debug(message: String?) = print(Log.DEBUG, tag, message)
        fun info(message: String?) = print(Log.INFO, tag, message)
        fun warning(message: String?) = print(Log.WARN, tag, message)
        fun d(message: String?, vararg args: Any?) = print(Log.DEBUG, tag, format(message, args))
        fun e(message: String?, vararg args: Any?) = print(Log.ERROR, tag, format(message, args))
        fun i(t: Throwable?, message: String?) = print(Log.INFO, tag, message, t)
        fun logError(t: Throwable?, message: String?) = print(Log.ERROR, tag, message, t)
        fun logMessage(message: String?) = print(Log.DEBUG, tag, message)
        fun logObject(any: Any?) = print(Log.DEBUG, tag, any?.toString())
    }

    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    @JvmStatic
    fun log(message: String?) = print(Log.DEBUG, DEFAULT_TAG, message)

    @JvmStatic
    fun logFormat(format: String?, vararg args: Any?) = print(Log.DEBUG, DEFAULT_TAG, format(format, args))

    @JvmStatic
    fun logError(t: Throwable?, message: String?) = print(Log.ERROR, DEFAULT_TAG, message, t)

    @JvmStatic
    fun logException(t: Throwable?, message: String?) = print(Log.ERROR, DEFAULT_TAG, message, t)

    @JvmStatic
    fun exception(t: Throwable?, message: String?) = print(Log.ERROR, DEFAULT_TAG, message, t)

    @JvmStatic
    fun debug(message: String?) = print(Log.DEBUG, DEFAULT_TAG, message)

    @JvmStatic
    fun info(message: String?) = print(Log.INFO, DEFAULT_TAG, message)

    @JvmStatic
    fun error(message: String?) = print(Log.ERROR, DEFAULT_TAG, message)

    @JvmStatic
    fun error(message: String?, t: Throwable?) = print(Log.ERROR, DEFAULT_TAG, message, t)

    @JvmStatic
    fun error(t: Throwable?, message: String?) = print(Log.ERROR, DEFAULT_TAG, message, t)

    @JvmStatic
    fun d(message: String?, vararg args: Any?) = print(Log.DEBUG, DEFAULT_TAG, format(message, args))

    /**
     * Because tag follows the vararg, Kotlin callers must name it; otherwise it is DEFAULT_TAG.
     */
    @JvmStatic
    @JvmOverloads
    fun e(text: String?, vararg args: Any?, tag: String = DEFAULT_TAG) = print(Log.ERROR, tag, format(text, args))

    @JvmStatic
    fun e(t: Throwable?, message: String?) = print(Log.ERROR, DEFAULT_TAG, message, t)

    /**
     * With no arguments the message is returned untouched, so a lone "%" prints literally instead
     * of failing. With arguments, "a %s" and ["b"] give "a b", and a mismatched pattern throws
     * from String.format.
     */
    private fun format(message: String?, args: Array<out Any?>): String? =
        if (message == null || args.isEmpty()) message else String.format(message, *args)

    private fun print(priority: Int, tag: String, message: String?, t: Throwable? = null) {
        // A null message prints as an empty string. With a throwable, the text is the message, a
        // newline, then the stack trace.
        val text = if (t == null) message ?: "" else (message ?: "") + '\n' + Log.getStackTraceString(t)
        Log.println(priority, tag, text)
    }
}

package com.norvolix.feature.ext

import com.afollestad.materialdialogs.actions.getActionButton
import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.norvolix.base.BaseApp
import com.norvolix.base.R
import com.norvolix.base.ext.util.LogUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

// 使用一个委托属性来读取 DataStore
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "mhj_prefs")

/**
 * Asynchronously observe a preference and return its value as a Flow.
 *
 * @param key The preference key to observe.
 * @param default The default value to return if the preference does not exist or an error occurs.
 * @return A Flow containing the preference value.
 */
fun <T> DataStore<Preferences>.get(
    key: Preferences.Key<T>,
    default: T
): Flow<T> {
    // Only an IOException is turned into an empty Preferences, so every key reads as its default.
    // Any other exception is logged and the flow completes without emitting anything.
    return this.data
        .catch { e ->
            if (e is IOException) {
                LogUtils.logError("Error reading preferences, ${e.message}")
                emit(emptyPreferences())
            } else {
                LogUtils.logException("DataStore catch exception: $e")
            }
        }
        .map { preferences ->
            preferences[key] ?: default
        }
}

/**
 * Save a preference value to the DataStore.
 *
 * @param dataStore The DataStore instance to save the preference to.
 * @param key The preference key to save.
 * @param value The value to save for the key.
 */
suspend fun <T> putPreference(
    dataStore: DataStore<Preferences>, key: Preferences.Key<T>, value: T
) {
    // edit applies the change as one atomic read-modify-write and suspends until it has been
    // written.
    dataStore.edit { preferences ->
        preferences[key] = value
    }
}

// 隐藏系统栏
fun Activity.hideSystemBars() {
    ImmersionBar.with(this, false).hideBar(BarHide.FLAG_HIDE_BAR).init()
}

/**
 * This is the inverse of isActivityInvalid, so a null receiver counts as inactive.
 */
fun Activity?.isActivityActive(): Boolean {
    return !isActivityInvalid()
}

// Treats null, empty, the literal "null" and whitespace-only text as blank
fun String?.isNullOrBlankText(): Boolean {
    // The "null" check is case-sensitive, and only space, tab, CR and LF count as blank. For
    // example, " \t\n" gives true, while "NULL" or a string holding a non-breaking space gives
    // false.
    if (this != null && this.isNotEmpty() && "null" != this) {
        for (ch in this) {
            if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
                return false
            }
        }
    }
    return true
}

fun Activity?.isActivityInvalid(): Boolean {
    return (this == null || this.isFinishing || this.isDestroyed)
}

/**
 * Show a confirm dialog with optional customization.
 *
 * @param title The title of the dialog.
 * @param message The message to display in the dialog.
 * @param positiveButtonText Text for the positive button.
 * @param positiveAction Action to be executed when the positive button is clicked.
 * @param negativeButtonText Text for the negative button (optional).
 * @param negativeAction Action to be executed when the negative button is clicked (optional).
 */
fun AppCompatActivity.showConfirmDialog(
    title: String? = "Tips",
    message: String,
    positiveButtonText: String = "Confirm",
    positiveAction: () -> Unit = {},
    negativeButtonText: String = "",
    negativeAction: () -> Unit = {}
): MaterialDialog {
    // Binding to the activity lifecycle dismisses the dialog when the activity is destroyed.
    val dialog = MaterialDialog(this).cancelable(true).lifecycleOwner(this)

    title?.let {
        dialog.title(text = it)
    }

    dialog.message(text = message)

    dialog.positiveButton(text = positiveButtonText) { positiveAction.invoke() }

    // With the default empty text, no negative button is added and the dialog has a single button.
    if (negativeButtonText.isNotEmpty()) {
        dialog.negativeButton(text = negativeButtonText) { negativeAction.invoke() }
    }

    // Colours are resolved through the application context, so they do not depend on the activity
    // theme.
    dialog.getActionButton(WhichButton.POSITIVE)
        .updateTextColor(ContextCompat.getColor(BaseApp.instance, R.color.color_ff8ba9))
    dialog.getActionButton(WhichButton.NEGATIVE)
        .updateTextColor(ContextCompat.getColor(BaseApp.instance, R.color.color_bbbbbb))

    dialog.show()

    return dialog
}

fun <T> LiveData<T>.copyLiveData(): LiveData<T> {
    // Each emitted value is wrapped in a new MutableLiveData. Because switchMap only runs while
    // the result is observed, the copy receives values only when it has an active observer.
    return this.switchMap { wrapInLiveData(it) }
}

private fun <T> wrapInLiveData(data: T): LiveData<T> {
    return MutableLiveData<T>().apply {
        value = data
    }
}

package view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

//ViewGroup
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View
        = LayoutInflater.from(context).inflate(layoutRes, this, false)

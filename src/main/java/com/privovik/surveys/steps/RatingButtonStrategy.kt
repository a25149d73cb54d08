package com.privovik.surveys.steps

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Builds the score items of a rating question and the grid that lays them out.
 */
interface RatingButtonStrategy {
    fun buildButtons(): List<Any>

    fun getLayoutManager(c: Context): GridLayoutManager
}

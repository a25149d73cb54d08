/*
 * Maps lowercase type names to QuestionType. Question lowercases before lookup and reverses the
 * map with single, so each value must appear only once.
 */
@file:JvmName("SurveyKt")

package com.privovik.surveys.data

internal val typeByName = mapOf("text" to QuestionType.TEXT,
                                "scale_3" to QuestionType.SCALE_3,
                                "scale_5" to QuestionType.SCALE_5,
                                "scale_10" to QuestionType.SCALE_10,
                                "scale_11" to QuestionType.SCALE_11)

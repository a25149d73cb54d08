/*
 * Persists survey bookkeeping in SharedPreferences: a set of sent campaign ids, a delay value
 * stored as an epoch day, and serialized question batches. Each batch is stored under its own key,
 * and the names of those keys are tracked in a shared key set. Saving a batch adds its key to that
 * set. Reading walks the set and prunes any entry that no longer parses. The handled check
 * consults both the key set and the sent set. Every read goes back to preferences, so no state is
 * held in memory between calls.
 */
package com.privovik.surveys.manager.cache

import android.content.SharedPreferences
import androidx.core.content.edit
import com.squareup.moshi.Moshi
import com.privovik.surveys.data.Survey
import com.privovik.surveys.data.api.CampaignResponse
import logging.BookingLogger
import java.time.LocalDate
import javax.inject.Inject

class SharedPrefSurveysCache @Inject constructor(
    private val moshi: Moshi,
    private val sharedPreferences: SharedPreferences
) : SurveysCache {
    /**
     * Removes the sent set, the key set and the delay value in one edit.
     */
    override fun clearAll() {
        sharedPreferences.edit {
            remove(KEY_SENT)
            remove(KEY_CACHED)
            remove(KEY_DELAY_TILL)
        }
    }

    override fun markSent(userCampaignId: String) {
        val oldSent = sharedPreferences.getStringSet(KEY_SENT, emptySet())!!
        // Builds a new set with the id added instead of changing the set that preferences
        // returned; a duplicate id leaves the contents unchanged.
        val set = oldSent + userCampaignId
        sharedPreferences.edit {
            putStringSet(KEY_SENT, set)
        }
    }

    override fun cacheQuestions(userCampaignId: String, questions: List<Survey.Question>) {
        val cacheKey = KEY_QUESTION.format(questions.first().id, userCampaignId)
        sharedPreferences.edit {
            remove(cacheKey)
            putStringSet(KEY_CACHED, cachedKeys - cacheKey)
        }
    }

    override var delayTill: LocalDate
        get() {
            // With nothing stored this reads 0, which maps to epoch day 0.
            val epochDay = sharedPreferences.getLong(KEY_DELAY_TILL, 0)
            return LocalDate.ofEpochDay(epochDay)
        }
        set(value) {
            sharedPreferences.edit {
                putLong(KEY_DELAY_TILL, value.toEpochDay())
            }
        }


    override fun saveQuestion(userCampaignId: String, questions: List<Survey.Question>) {
        // The key combines the first question's id with the campaign id, so an empty list throws
        // here before anything is written.
        val cacheKey = KEY_QUESTION.format(questions.first().id, userCampaignId)
        val adapter = StoredQuestionJsonAdapter(moshi)
        // Questions are copied into the API model type so the Moshi adapter can serialize them.
        val stored = StoredQuestion(
            userCampaignId,
            questions.map { question ->
                CampaignResponse.Survey.Question(
                    id = question.id,
                    question = question.question,
                    answer = question.answer,
                    typeAsString = question.typeAsString,
                    required = question.required,
                    hints = question.hints
                )
            }
        )
        val json = adapter.toJson(stored)
        // The entry and its key go into the same edit so they are applied together.
        sharedPreferences.edit {
            putString(cacheKey, json)
            putStringSet(KEY_CACHED, cachedKeys + cacheKey)
        }
    }

    /**
     * True when any cached key contains the id as a substring, or when the sent set holds it.
     */
    override fun isSurveyHandled(userCampaignId: String): Boolean {
        cachedKeys.forEach { key ->
            if (key.contains(userCampaignId)) return true
        }

        val sent = sharedPreferences.getStringSet(KEY_SENT, emptySet())!!
        if (sent.contains(userCampaignId)) {
            return true
        }

        return false
    }

    /**
     * Entries that fail to load are logged, dropped from the key set and deleted, and the rest are
     * returned. Example: keys {a, b} where b's entry is missing gives one result for a and leaves
     * the key set as {a}.
     */
    override fun getCachedQuestions(): ArrayList<StoredQuestion> {
        val toRemove = cachedKeys.toMutableSet()
        val failedKeys: MutableSet<String> = mutableSetOf()
        val questions = toRemove.mapNotNull { key ->
            try {
                // A missing entry reads as an empty string, which the adapter cannot parse, so it
                // lands in the catch.
                val string = sharedPreferences.getString(key, "")!!
                val adapter = StoredQuestionJsonAdapter(moshi)
                return@mapNotNull adapter.fromJson(string)!!
            } catch (e: Exception) {
                BookingLogger.debug("Unexpected question for key $key, removing it from cache", e)
                failedKeys.add(key)
                return@mapNotNull null
            }
        }

        // Remove all failed keys from cache
        if (failedKeys.isNotEmpty()) {
            // After this, toRemove holds only the keys that parsed, and it is written back as the
            // new key set.
            toRemove.removeAll(failedKeys)
            sharedPreferences.edit {
                putStringSet(KEY_CACHED, toRemove)
                failedKeys.forEach {
                    remove(it)
                }
            }
        }
        return ArrayList(questions)
    }

    /**
     * Read on every access, falling back to an empty set when nothing is stored.
     */
    private val cachedKeys: Set<String>
        get() = sharedPreferences.getStringSet(KEY_CACHED, emptySet())!!

    private companion object {
        const val KEY_SENT = "surveys:sent"
        const val KEY_CACHED = "surveys:cached"
        const val KEY_DELAY_TILL = "surveys:delayTill"
        /**
         * Formatted with the first question id, then the campaign id.
         */
        const val KEY_QUESTION = "surveys-question:%s:campaign:%s"
    }
}

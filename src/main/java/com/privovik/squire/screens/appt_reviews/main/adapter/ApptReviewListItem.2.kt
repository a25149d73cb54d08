/*
 * Binds one appointment review page inside a list adapter. The delegate sets up the star, button
 * and text-input listeners once per view holder, and the bind block fills the avatars, title, date
 * and stars from each item's ApptReviewInfo. Every star update goes through
 * updateStarsViewInternal, which only changes the stars whose filled state differs from the wanted
 * count. A job shared across binds is cancelled before each new fill, so a rebind does not keep
 * playing an older rating.
 */
package com.privovik.squire.screens.appt_reviews.main.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.Editable
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.privovik.common.utils.context
import com.privovik.common.utils.formatDate
import com.privovik.common.utils.hideKeyboard
import com.privovik.common.utils.toTimeText
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.databinding.ItemApptReviewsApptPageBinding
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewInfo
import com.privovik.squireui.images.SquireAvatarView
import com.privovik.squireui.inputs.SquireInput
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * As a data class, two items are equal only when both the review info and editedText are equal.
 */
data class ApptReviewListItem(
    val apptReviewInfo: ApptReviewInfo,
    val editedText: String?,
)

// Fills the first n stars; with a scope they are played one after another, otherwise set at once.
suspend fun updateStarsViewInternal(
    stars: List<LottieAnimationView>,
    n: Int,
    scope: LifecycleCoroutineScope?,
) {
    /**
     * The index i starts at 0, so with n = 3 stars 0, 1 and 2 should end up filled and stars 3 and
     * 4 empty.
     */
    stars.forEachIndexed { i, star ->
        val setTouched = i < n
        // A star counts as filled when its progress is above zero. Stars already in the wanted
        // state are skipped, so calling again with the same n changes nothing.
        if (setTouched != (star.progress > 0f)) {
            star.b()
            // Progress is reset to zero whether the star is about to be left empty or filled.
            star.progress = 0f
            if (setTouched) {
                if (scope != null) {
                    // The delays run one after another inside the loop, so if stars 0, 1 and 2 all
                    // change, they start about 0, 10 and 30 ms after the call.
                    delay(i * 10L)
                    star.f()
                } else {
                    // With no scope there is no waiting, and the star jumps straight to full
                    // progress.
                    star.progress = 1f
                }
            }
        }
    }
}

fun apptReviewListItemDelegate(
    onFeelsLikeClick: () -> Unit,
    onLeftAlignedButtonClick: () -> Unit,
    onFocus: () -> Unit,
    onRightAlignedButtonClick: () -> Unit,
    onStarClick: (starNumber: Int) -> Unit,
    onTextChanged: (Editable?) -> Unit
) = adapterDelegateViewBinding<ApptReviewListItem, Any, ItemApptReviewsApptPageBinding>(
    { inflater, root -> ItemApptReviewsApptPageBinding.inflate(inflater, root, false) }
) {
    // The order matters: list index i is star number i + 1.
    val stars = listOf(binding.star1, binding.star2, binding.star3, binding.star4, binding.star5)

    // This job is shared by every bind of this view holder and holds the last launched fill so
    // that it can be cancelled.
    var fillStarsJob: Job? = null

    // onStarClick receives the 0-based index, so tapping the third star passes 2.
    stars.forEachIndexed { i, it -> it.setOnClickListener { onStarClick(i) } }
    stars.forEachIndexed { i, it ->
        it.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    // The scope is null, so updateStarsViewInternal never suspends and runBlocking
                    // returns at once on the UI thread. It fills stars up to and including the
                    // touched one.
                    runBlocking { updateStarsViewInternal(stars, i + 1, null) }
                }
            }
            // Returning false leaves the event unconsumed, so the click listener set above still
            // fires.
            false
        }
    }
    binding.editButton.setOnClickListener { onFeelsLikeClick() }
    binding.leftAlignedButton.setOnClickListener { onLeftAlignedButtonClick() }
    binding.textReviewSubmitTextReviewButton.setOnClickListener {
        // The text is read only when the submit button is pressed, not on each keystroke.
        val text = binding.textReviewInput.getText()
        onTextChanged(text)
    }
    binding.reviewLayout.setOnClickListener {
        itemView.hideKeyboard(binding.textReviewInput)
    }

    binding.textReviewInput.addOnTextChangedListener {
        // INVISIBLE keeps the button's space in the layout, so the row does not shift as text
        // appears or clears.
        binding.textReviewSubmitTextReviewButton.visibility = if (it.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }
    binding.textReviewInput.setOnInputFocusChangeListener(object : SquireInput.OnInputFocusChangeListener {
        override fun onInputFocusChanged(input: SquireInput, hasFocus: Boolean) {
            // Gaining focus is reported outward, and losing it hides the keyboard.
            if (hasFocus) {
                onFocus()
            } else {
                itemView.hideKeyboard(input)
            }
        }
    })

    bind {
        val view = binding.root
        // This is null when no lifecycle owner is found in the view tree; the stars are then set
        // without animation.
        val lifecycle = view.findViewTreeLifecycleOwner()?.lifecycleScope

        val apptReviewInfo = item.apptReviewInfo
        apptReviewInfo.apply {
            val apptInfo = apptReviewInfo.apptInfo
            val patient = apptInfo.patient

            val patientName: Name = patient.name
            val patientPhoto = patient.photo
            binding.avatar.setState(SquireAvatarView.State.Load(patientName.initials, patientPhoto?.url))
            // The staff avatar uses the first character of the first initials entry, or an empty
            // script if there is none, and the first photo's url.
            binding.avatar2.setState(
                SquireAvatarView.State.Load(
                    script = apptInfo.staff.initials(false).firstOrNull()?.toString() ?: "",
                    source = apptInfo.staff.photos.firstOrNull { true }?.url,
                )
            )

            // Falls back to shortName when normalizedFirstName is null.
            val firstName = patientName.normalizedFirstName ?: patientName.shortName
            val titleText = Text.ResText(R.string.appt_reviews_how_was_appt, listOf(firstName))
                .resolve(binding.context)
            binding.titleText.text = titleText

            val dateText = Text.TemporalText(
                pattern = R.string.appt_reviews_appt_date,
                args = listOf(Text.PlainText(apptInfo.dateTime.date.formatDate()), apptInfo.dateTime.toTimeText(4)),
                relativeTo = apptInfo.dateTime
            ).resolve(binding.context)
            binding.dateText.text = dateText

            // A null rating counts as 0, which empties all stars and hides the edit button.
            val starRating = apptInfo.starRating ?: 0
            binding.editButton.visibility = if (starRating > 0) View.VISIBLE else View.GONE

            // The slide runs only while scrollView is not yet visible, so rebinding a page that
            // already slid does not replay it. For example, with a root width of 1080, the content
            // moves to -1080 while scrollView moves from 1080 to 0 over 300 ms.
            if (apptInfo.shouldAnimate && binding.scrollView.visibility != View.VISIBLE) {
                val xStart = binding.root.width.toFloat()
                val a = ObjectAnimator.ofFloat(binding.contentLayout, "translationX", -xStart)
                val b = ObjectAnimator.ofFloat(binding.scrollView, "translationX", 0f)
                binding.scrollView.translationX = xStart
                binding.scrollView.visibility = View.VISIBLE

                AnimatorSet()
                    .apply {
                        playTogether(a, b)
                        interpolator = AccelerateDecelerateInterpolator()
                        duration = 300L
                    }
                    .start()
            }

            // Cancelling first stops an older fill from finishing after this one starts.
            fillStarsJob?.cancel()
            // Without a lifecycle the fill runs synchronously and no job is kept.
            fillStarsJob = if (lifecycle == null) {
                runBlocking { updateStarsViewInternal(stars, starRating, null) }
                null
            } else {
                lifecycle.launch { updateStarsViewInternal(stars, starRating, lifecycle) }
            }
        }

        with(item.apptReviewInfo) {
            val patientName: Name = apptInfo.patient.name
            // These avatars take the same initials and photo sources as the avatar pair set above.
            binding.reviewerAvatar.setState(SquireAvatarView.State.Load(patientName.initials, apptInfo.patient.photo?.url))
            binding.textReviewAvatar.setState(
                SquireAvatarView.State.Load(
                    script = apptInfo.staff.initials(false).firstOrNull()?.toString() ?: "",
                    source = apptInfo.staff.photos.firstOrNull { true }?.url,
                )
            )
        }
        // The listener is set again on every bind.
        binding.reviewerImage.setOnClickListener {
            onRightAlignedButtonClick()
        }
    }
}

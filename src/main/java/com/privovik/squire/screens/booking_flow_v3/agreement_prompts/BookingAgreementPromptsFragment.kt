/*
 * Shows booking agreement prompts in a bottom sheet, one prompt in focus at a time. render
 * reconciles three containers with the state's prompt list: prompt bodies, progress checkbox rows
 * and action button rows. Child i of each container belongs to prompt i, and shownPrompts records
 * what is currently inflated. Agree and skip taps dispatch messages naming their prompt. When the
 * current index or pending flag changes, render either lays out the focus at once or starts a
 * chained animation job that slides the old prompt out and the new one in. When the state asks to
 * collapse, the sheet dismisses and reports OnDialogClosed.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateFormat
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.text.inSpans
import androidx.core.view.children
import androidx.core.view.forEachIndexed
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.privovik.common.lifecycleVar
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.context
import com.privovik.common.utils.removeFromParent
import com.privovik.common.utils.toTimeText
import com.privovik.common.utils.viewBinding
import com.privovik.common.presentation.viewmodel.viewModel
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.resources.Text.PlainText
import com.privovik.resources.Text.ResText
import com.privovik.resources.Text.TemporalText
import com.privovik.resources.Text.TimeText
import com.privovik.squire.R
import com.privovik.squire.databinding.CancellationWithLastCancelTimeBinding
import com.privovik.squire.databinding.FragmentAgreementPromptsBinding
import com.privovik.squire.databinding.ItemAgreementCheckboxesBinding
import com.privovik.squire.databinding.ItemAgreementPromptActionsBinding
import com.privovik.squire.databinding.LayoutAgreementPromptEmailConsentBinding
import com.privovik.squire.databinding.LayoutAgreementPromptMinimumAgeBinding
import com.privovik.squire.databinding.LayoutAgreementPromptPhoneConsentBinding
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.data.BookingAgreementPromptsArgs
import com.privovik.squire.screens.booking_flow_v3.booking.data.AgreementPrompt
import com.privovik.squireui.utils.awaitEnd
import java.time.ZonedDateTime
import java.util.Date
import java.util.TimeZone
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import toothpick.config.Module

/**
 * Bottom sheet typed by the prompts screen's State, Msg and Deps; its content is
 * fragment_agreement_prompts, which binding below binds to.
 */
class BookingAgreementPromptsFragment :
    BottomSheetFragment<BookingAgreementPrompts.State, BookingAgreementPrompts.Msg, BookingAgreementPrompts.Deps>(
        layoutId = R.layout.fragment_agreement_prompts,
    ) {
    /**
     * Overrides the base view model with the prompts screen's model, obtained through
     * viewModel(this).
     */
    override val viewModel: BookingAgreementPromptsViewModel by viewModel(this)

    /**
     * Screen arguments read and written through FragmentArgumentDelegate; newInstance assigns them
     * right after construction, before the fragment is added anywhere.
     */
    internal var promptsArgs: BookingAgreementPromptsArgs by FragmentArgumentDelegate()
    /**
     * One dependency module built from this fragment is appended to an otherwise empty array.
     */
    override fun getModules(): Array<Module> = emptyArray<Module>() + BookingAgreementPromptsModule(this)

    override fun initBehavior(
        behavior: SquireBottomSheetBehavior<*>,
        container: ViewGroup,
    ) {
        super.initBehavior(behavior, container)
        // Runs after the base behaviour setup, then takes the scrim colour behind the sheet from
        // the container's theme.
        behavior.scrimInfo = ScrimInfo.fromThemeColor(container.context)
    }

    /** Back closes the sheet as its X and a swipe down do, so the answers go on to the booking. */
    override val backButtonCallback: () -> Unit = backCallback

    /**
     * Bound to the sheet's content view; contentView!! throws if binding is read before that view
     * exists.
     */
    private val bindingProperty = viewBinding { FragmentAgreementPromptsBinding.bind(contentView!!) }
    internal val binding by bindingProperty

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // shownPrompts is a plain field that outlives the view, but a newly created view has empty
        // containers; clearing it makes the next render treat every prompt as new and inflate all
        // of them.
        shownPrompts.clear()
        super.onViewCreated(view, savedInstanceState)
        // Default dismiss callback for this view; render swaps it for one that sends
        // OnDialogClosed when the state asks to collapse.
        onDismissCallback = ViewCreatedDialogClosed(this)
        // The close button dismisses the sheet directly instead of dispatching an agree or skip
        // message for the open prompt.
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Incremental render. Views are rebuilt only when the prompt list differs from shownPrompts,
     * and focus is redone only when the index or pending flag differs from the values last
     * rendered. A repeated state therefore costs little more than the collapse check.
     */
    override fun render(state: BookingAgreementPrompts.State) {
        val stateIds = state.stateIds

        // List equality compares items in order, so a reorder triggers the rebuild just as an
        // added or removed prompt does.
        if (stateIds != shownPrompts) {
            val promptsContainer = binding.promptsContainer
            promptsContainer.apply {
                // First remove the views which do not correspond to existing items
                shownPrompts.mapIndexed { index, item ->
                    if (stateIds.contains(item)) {
                        null
                    } else {
                        // A child's index equals its position in shownPrompts because children
                        // were added in that order. The whole list is mapped before anything is
                        // removed, so earlier removals cannot shift the indexes being read.
                        getChildAt(index)
                    }
                }.forEach {
                    if (it != null) {
                        it.removeFromParent()
                    }
                }
                // Then insert new items at proper positions
                stateIds.forEachIndexed { index, item ->
                    if (item !in shownPrompts) {
                        // Only prompts not already shown are inflated, and the kept views stay in
                        // their relative order. Example: shown [A, B] with state [A, C, B] keeps A
                        // and B, then inserts C at index 1.
                        val view =
                            when (item) {
                                is AgreementPrompt.CancellationPolicy -> {
                                    val currentAppointmentLastModificationTime =
                                        item.lastCancellationTime
                                    // Without a last cancellation time, the prompt uses
                                    // inflateLayout instead of the deadline layout.
                                    if (currentAppointmentLastModificationTime == null) {
                                        inflateLayout(layoutInflater, this)
                                    } else {
                                        val lastCancellationTime =
                                            currentAppointmentLastModificationTime.zonedDateTime

                                        // The deadline layout is used only while the deadline is
                                        // still ahead of now, measured in the deadline's own zone;
                                        // a deadline already passed also falls back to
                                        // inflateLayout.
                                        if (lastCancellationTime > ZonedDateTime.now(lastCancellationTime.zone)) {
                                            CancellationWithLastCancelTimeBinding.inflate(
                                                layoutInflater,
                                                this,
                                                false,
                                            )
                                                .apply {
                                                    // The clock face shows the time without a period
                                                    // marker; the marker goes to timeAmPm instead.
                                                    timeClock.text =
                                                        currentAppointmentLastModificationTime
                                                            .toTimeText(TimeText.PERIOD_NONE)
                                                            .toCharSequence(
                                                                promptsContainer.context,
                                                            )
                                                    timeAmPm.text =
                                                        TemporalText(
                                                            currentAppointmentLastModificationTime.zonedDateTime,
                                                            R.string.format_time_ampm,
                                                        )
                                                            .toCharSequence(promptsContainer.context)
                                                    // The separate period marker is shown only when the
                                                    // device uses the 12-hour clock.
                                                    timeAmPm.visibility =
                                                        if (DateFormat.is24HourFormat(timeAmPm.context)) {
                                                            View.GONE
                                                        } else {
                                                            View.VISIBLE
                                                        }
                                                    // The java.time zone is converted by id to a
                                                    // java.util TimeZone to get a short display name.
                                                    // The daylight or standard name is chosen by whether
                                                    // that zone observes daylight time at the current
                                                    // moment.
                                                    val lastCancellationTimeZone =
                                                        TimeZone.getTimeZone(lastCancellationTime.zone.id)
                                                    val timeZoneName =
                                                        lastCancellationTimeZone.getDisplayName(
                                                            lastCancellationTimeZone.inDaylightTime(Date()),
                                                            TimeZone.SHORT,
                                                        )
                                                    timeZone.text =
                                                        PlainText(timeZoneName)
                                                            .toCharSequence(promptsContainer.context)
                                                    timeMonthDay.text =
                                                        TemporalText(
                                                            currentAppointmentLastModificationTime.zonedDateTime,
                                                            R.string.format_date_monthdayweekday,
                                                        )
                                                            .toCharSequence(promptsContainer.context)
                                                    // Strings inserted into the description and later
                                                    // made bold. They use their own formats
                                                    // (TimeText.PERIOD_UPPERCASE and
                                                    // format_date_weekday_monthday) rather than the
                                                    // clock face's formats.
                                                    val textsToHighlight =
                                                        listOf<Text>(
                                                            currentAppointmentLastModificationTime
                                                                .toTimeText(TimeText.PERIOD_UPPERCASE),
                                                            PlainText(timeZoneName),
                                                            TemporalText(
                                                                currentAppointmentLastModificationTime.zonedDateTime,
                                                                R.string.format_date_weekday_monthday,
                                                            ),
                                                        ).map { it.toDisplayString(promptsContainer.context) }
                                                    // The same strings are passed as format arguments,
                                                    // so the bolding below looks for them verbatim in
                                                    // this result.
                                                    val descriptionText =
                                                        ResText(
                                                            R.string.this_special_has_last_cancel_time,
                                                            textsToHighlight,
                                                        )
                                                            .toCharSequence(promptsContainer.context)
                                                    description.text =
                                                        SpannableStringBuilder(descriptionText).apply {
                                                            // Each highlight is bolded over its length, starting
                                                            // at its first occurrence in the description. For
                                                            // example, a string of length 7 found at index 20
                                                            // gets a span from 20 to 27. INCLUSIVE_EXCLUSIVE
                                                            // extends the bold to text inserted at the span's
                                                            // start but not at its end.
                                                            textsToHighlight.forEach { textToHighlight ->
                                                                val start =
                                                                    descriptionText.indexOf(textToHighlight)
                                                                setSpan(
                                                                    StyleSpan(Typeface.BOLD),
                                                                    start,
                                                                    start + textToHighlight.length,
                                                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                                                                )
                                                            }
                                                        }
                                                }
                                                .root
                                        } else {
                                            inflateLayout(layoutInflater, this)
                                        }
                                    }
                                }
                                is AgreementPrompt.ConsentEmail ->
                                    LayoutAgreementPromptEmailConsentBinding.inflate(
                                        layoutInflater,
                                        this,
                                        false,
                                    ).apply {
                                        // Lets taps on links inside the details text act on them.
                                        details.movementMethod =
                                            LinkMovementMethod.getInstance()
                                    }.root
                                is AgreementPrompt.ConsentPhone ->
                                    LayoutAgreementPromptPhoneConsentBinding.inflate(
                                        layoutInflater,
                                        this,
                                        false,
                                    ).apply {
                                        // Same link handling as the email consent text.
                                        details.movementMethod =
                                            LinkMovementMethod.getInstance()
                                    }.root
                                is AgreementPrompt.MinimumAge -> {
                                    val minimumAgeBinding =
                                        LayoutAgreementPromptMinimumAgeBinding.inflate(
                                            layoutInflater,
                                            this,
                                            false,
                                        )
                                    val minimumAge = item.minimumAge
                                    // The badge shows the age followed by a plus sign, so 18
                                    // becomes 18+.
                                    minimumAgeBinding.ageTitle.text = "$minimumAge+"
                                    // The description is the allow_questions text, a space, then
                                    // the formatted minimum age in bold.
                                    val titleText =
                                        SpannableStringBuilder().apply {
                                            append(context.getString(R.string.allow_questions))
                                            append(" ")
                                            inSpans(StyleSpan(Typeface.BOLD)) {
                                                append(
                                                    context.getString(
                                                        R.string.minimum_age_format,
                                                        minimumAge,
                                                    ),
                                                )
                                            }
                                        }
                                    minimumAgeBinding.description.text = titleText
                                    minimumAgeBinding.root
                                }
                            }
                        // The index is the prompt's position in stateIds. It is valid because
                        // every earlier position is already filled by a kept or newly inserted
                        // view.
                        addView(view, index)
                    }
                }
            }

            // One checkbox row per prompt. Rows carry nothing specific to a prompt, so only the
            // count is matched; their images are set in the focus step below.
            val body = binding.checkboxesContainer
            val promptsCount = stateIds.size
            // Example: 5 rows for 3 prompts drops rows 3 and 4 and then adds max(0, 0) = 0. 2 rows
            // for 4 prompts drops none and adds 2.
            if (body.childCount != promptsCount) {
                // First remove views
                body.children.drop(promptsCount).toList().forEach { view ->
                    view.removeFromParent()
                }
                // Second add views
                repeat(max(0, promptsCount - body.childCount)) {
                    // Inflated without attaching to the container, then added explicitly on the
                    // next lines.
                    val view =
                        layoutInflater.inflate(
                            R.layout.item_agreement_checkboxes,
                            body,
                            false,
                        )
                    val bodyItemViewBinding = ItemAgreementCheckboxesBinding.bind(view)
                    body.addView(bodyItemViewBinding.root)
                }
            }

            val buttonContainer = binding.buttonsContainer
            // Buttons are rebuilt whenever the prompt list changes, so labels and click targets
            // always match the prompts shown.
            if (buttonContainer.childCount != stateIds.size || stateIds != shownPrompts) {
                // All rows are cleared and recreated, one per prompt in stateIds order, so button
                // row i belongs to prompt i as in the other containers.
                buttonContainer.removeAllViews()
                stateIds.forEach { item ->
                    val actionButtons =
                        when (item) {
                            is AgreementPrompt.CancellationPolicy,
                            is AgreementPrompt.MinimumAge,
                            -> {
                                // Cancellation policy and minimum age can only be agreed to, so
                                // they get no skip label.
                                ActionButtons(ResText(R.string.agreed_prompt))
                            }
                            is AgreementPrompt.ConsentEmail,
                            is AgreementPrompt.ConsentPhone,
                            ->
                                ActionButtons(
                                    ResText(R.string.allow_contact_prompt),
                                    ResText(R.string.do_not_contact_prompt),
                                )
                        }

                    val actionsBinding =
                        ItemAgreementPromptActionsBinding.inflate(
                            layoutInflater,
                            buttonContainer,
                            false,
                        )
                    val primaryButton = actionsBinding.positive
                    val secondaryButton = actionsBinding.negative
                    primaryButton.apply {
                        text = actionButtons.agreeButton.toCharSequence(context)
                        setOnClickListener {
                            // Each listener captures the prompt its row was built for, so the
                            // message names that prompt rather than whichever one is current.
                            dispatch(
                                BookingAgreementPrompts.Msg.OnPromptAgreed(item),
                            )
                        }
                    }
                    // For consent prompts this is the do-not-contact button, and it sends
                    // OnPromptSkipped.
                    secondaryButton.apply {
                        // Without a skip label the text becomes null and the button is hidden
                        // below, though its listener is still set.
                        text = actionButtons.skipButton?.toCharSequence(context)
                        setOnClickListener {
                            dispatch(
                                BookingAgreementPrompts.Msg.OnPromptSkipped(item),
                            )
                        }
                        isVisible = actionButtons.skipButton != null
                    }
                    buttonContainer.addView(actionsBinding.root)
                }
            }

            // Recorded only after all three containers match, so the next render compares against
            // what is actually on screen.
            shownPrompts.clear()
            shownPrompts.addAll(stateIds)

            // Resetting to null makes the focus step run and take its immediate, non-animated
            // path, because the views it would animate between were just rebuilt.
            currentPromptIndex = null
        }

        // Focus is redone when the current index or the pending flag changed since the last
        // render, or after a rebuild reset the index.
        if (currentPromptIndex != state.currentIndex
            || currentHasPending != state.hasPendingPrompts
        ) {
            // The previously focused index, read before it is overwritten at the end of this
            // block; it decides between immediate layout and animation.
            val currentIndex = currentPromptIndex
            // One progress image per prompt state. While prompts are pending, earlier ones show
            // submitted, the current one active and later ones pending. With none pending, all
            // show submitted. Example: 3 prompts at index 1 give submitted, active, pending.
            val items =
                state.promptStates.indices.map { index ->
                    when {
                        state.hasPendingPrompts ->
                            when {
                                index < state.currentIndex -> {
                                    Image.ResImage(R.drawable.ic_agreement_prompt_submitted)
                                }
                                index == state.currentIndex -> {
                                    Image.ResImage(R.drawable.ic_agreement_prompt_active)
                                }
                                else -> {
                                    Image.ResImage(R.drawable.ic_agreement_prompt_pending)
                                }
                            }
                        else -> Image.ResImage(R.drawable.ic_agreement_prompt_submitted)
                    }
                }

            // state.currentIndex must lie within stateIds, otherwise this lookup throws.
            val currentItem = stateIds[state.currentIndex]
            // The minimum age title is formatted with the age, and both consent titles with the
            // shop name; the cancellation policy title takes no arguments.
            val titleText =
                when (currentItem) {
                    is AgreementPrompt.MinimumAge ->
                        ResText(
                            R.string.upsell_age_restricted_title,
                            listOf(currentItem.minimumAge),
                        )
                    is AgreementPrompt.CancellationPolicy -> ResText(R.string.agreement_prompt_title)
                    is AgreementPrompt.ConsentEmail ->
                        ResText(
                            R.string.agreement_consent_title,
                            listOf(currentItem.shopName),
                        )
                    is AgreementPrompt.ConsentPhone ->
                        ResText(R.string.agreement_consent_title, listOf(currentItem.shopName))
                }.toCharSequence(binding.context)

            // Immediate layout is used when there is no earlier index (first render or after a
            // rebuild) or when that index is outside the current children, since there is nothing
            // to animate from.
            if (currentIndex == null ||
                currentIndex < 0 ||
                currentIndex >=
                binding.promptsContainer.childCount
            ) {
                // A running animation is cancelled so it cannot overwrite the layout set here.
                animationJob?.cancel()
                binding.apply {
                    title.text = titleText
                    // Only the focused prompt and its buttons stay visible and opaque. The others
                    // are hidden and set to zero alpha, so a later fade-in starts from
                    // transparent.
                    promptsContainer.children.forEachIndexed { index, view ->
                        view.isVisible = index == state.currentIndex
                        view.alpha = if (index == state.currentIndex) 1f else 0f
                    }
                    // items is indexed by checkbox row, so promptStates needs at least as many
                    // entries as there are rows, which is stateIds.size.
                    checkboxesContainer.forEachIndexed { index, itemView ->
                        ItemAgreementCheckboxesBinding.bind(itemView).apply {
                            firstCheckbox.isVisible = true
                            firstCheckbox.setImageDrawable(
                                items[index].toDrawable(this.context),
                            )
                            // Only the first checkbox image is used; the second is hidden in every
                            // row.
                            secondCheckbox.isVisible = false
                        }
                    }
                    buttonsContainer.children.forEachIndexed { index, view ->
                        view.isVisible = index == state.currentIndex
                        view.alpha = if (index == state.currentIndex) 1f else 0f
                    }
                }
                // Sent right away because the layout change here is immediate.
                dispatch(
                    BookingAgreementPrompts.Msg.CurrentItemSwitchAnimationFinished,
                )
            } else {
                // Animated path: instead of being set here, the title and progress images are
                // handed to the animation job.
                animateNewFocusedPrompt(
                    nextTitle = titleText,
                    lastIndex = currentIndex,
                    currentIndex = state.currentIndex,
                    agreementImages = items,
                )
                // Sent as soon as the animation job has been launched, not from inside that job.
                dispatch(
                    BookingAgreementPrompts.Msg.CurrentItemSwitchAnimationFinished,
                )
            }
            // Remembered so a next state with the same index and flag skips this block.
            currentPromptIndex = state.currentIndex
            currentHasPending = state.hasPendingPrompts
        }

        // The collapse check runs on every render, independent of the two change checks above.
        if (state.collapseDialog) {
            val renderCallback = {
                dispatch(BookingAgreementPrompts.Msg.OnDialogClosed)
            }
            dismiss()
            // Replaces the default callback set in onViewCreated with one that tells the view
            // model the dialog closed; it is assigned after dismiss() is called.
            onDismissCallback = renderCallback
        }
    }

    /**
     * Starts one focus-change animation and stores its job as animationJob.
     */
    private fun animateNewFocusedPrompt(
        nextTitle: CharSequence,
        lastIndex: Int,
        currentIndex: Int,
        agreementImages: List<Image>,
    ) {
        // Read before animationJob is replaced, so the new job can wait on it.
        val lastAnimationJob = animationJob
        // The new job waits for the previous one to finish before it animates, so two focus
        // changes never animate the same views at once.
        animationJob =
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // launchWhenStarted suspends the block while the view lifecycle is below STARTED,
                // and the view's lifecycleScope cancels it when the view is destroyed. The helper
                // receives currentIndex before lastIndex, the reverse of this method's own
                // parameter order.
                animateNewFocusedPrompt(lastAnimationJob, this@BookingAgreementPromptsFragment, nextTitle, currentIndex, lastIndex, agreementImages)
            }
    }

    // Slides the previous child out and the next child in from the side of the movement
    internal suspend fun animateChildrenSwipe(
        animationScope: CoroutineScope,
        container: FrameLayout,
        lastIdx: Int,
        nextIdx: Int,
    ) {
        // Equal indexes animate nothing.
        if (lastIdx != nextIdx) {
            // The outgoing child slides one container width toward the side opposite the move and
            // fades to 0. Moving from 0 to 1 with width 1080 gives copySign(1080, -1) = -1080, so
            // it exits to the left.
            val fadeAnimation =
                animationScope.async {
                    animateChildSwipe(
                        this,
                        container.getChildAt(lastIdx),
                        Math.copySign(
                            container.width.toFloat(),
                            (lastIdx - nextIdx).toFloat(),
                        ),
                        0f,
                    )
                }
            val nextView = container.getChildAt(nextIdx)
            // The incoming child is placed one width away on the other side, then slides to 0
            // while fading to 1. From 0 to 1 it starts at +1080; from 2 to 1 it starts at -1080.
            nextView.translationX =
                Math.copySign(
                    container.width.toFloat(),
                    (nextIdx - lastIdx).toFloat(),
                )
            val showAnimation =
                animationScope.async {
                    animateChildSwipe(this, nextView, 0f, 1f)
                }
            // Both animations run concurrently in animationScope; awaiting both means this returns
            // only after the slower one ends.
            fadeAnimation.await()
            showAnimation.await()
        }
    }

    /**
     * Runs a slide to endX and a fade to alpha together, both lasting the system medium animation
     * time, and returns when both have ended.
     */
    private suspend fun animateChildSwipe(
        animationScope: CoroutineScope,
        child: View,
        endX: Float,
        alpha: Float,
    ) {
        val translationAnimation =
            animationScope.async {
                animateChildTranslation(
                    child,
                    endX,
                    resources.getInteger(android.R.integer.config_mediumAnimTime).toLong(),
                )
            }
        val alphaAnimation =
            animationScope.async {
                // No start delay, so the fade starts together with the slide.
                animateChildAlpha(
                    child,
                    alpha,
                    resources.getInteger(android.R.integer.config_mediumAnimTime).toLong(),
                    0L,
                )
            }
        translationAnimation.await()
        alphaAnimation.await()
    }

    /**
     * Animates translationX to endX, and awaitEnd after start keeps the caller waiting on the
     * running animator.
     */
    private suspend fun animateChildTranslation(
        child: View,
        endX: Float,
        animationDuration: Long,
    ): ObjectAnimator =
        ObjectAnimator.ofFloat(child, "translationX", endX)
            .apply {
                duration = animationDuration
                // Sets the final position when the animator ends, which also happens when it is
                // cancelled.
                doOnEnd { child.translationX = endX }
                start()
                awaitEnd()
            }

    private suspend fun animateChildAlpha(
        child: View,
        alpha: Float,
        animationDuration: Long,
        animationDelay: Long,
    ): ObjectAnimator =
        ObjectAnimator.ofFloat(child, "alpha", alpha)
            .apply {
                duration = animationDuration
                startDelay = animationDelay
                // A child hidden with isVisible = false becomes visible when the fade starts.
                // Fading to 0 leaves the child visible but transparent.
                doOnStart { child.isVisible = true }
                start()
                awaitEnd()
            }

    /**
     * Prompts in the order they are inflated in promptsContainer. Position i matches child i there
     * and, after a rebuild, button row i.
     */
    private val shownPrompts = ArrayList<AgreementPrompt>()
    /**
     * Focused index last rendered; null means none yet, which forces the next focus step to use
     * the immediate layout.
     */
    private var currentPromptIndex by lifecycleVar<Int?> { null }
    /**
     * Pending flag last rendered; null differs from both true and false, so the first render
     * always runs the focus step.
     */
    private var currentHasPending by lifecycleVar<Boolean?> { null }

    /**
     * The most recent focus animation. Each new one waits on it, and the immediate layout cancels
     * it.
     */
    private var animationJob by lifecycleVar<Job?>(
        initializer = {
            return@lifecycleVar null
        },
    )

    companion object {
        // Creates the fragment with its arguments already assigned.
        fun newInstance(args: BookingAgreementPromptsArgs) = BookingAgreementPromptsFragment().apply { promptsArgs = args }
    }
}

package reviewprompt

import com.privovik.mvu.v2.Effekt
import com.squire.review_prompt.ReviewPrompt
import navigation.Router

/**
 * What the review prompt gets from the app: the router of the flow it is shown in, the in-app
 * review helper that its effects act with, and the effect for each answer.
 */
class ReviewPromptModule(
    private val routerProvider: () -> Router,
    private val helperProvider: () -> Any,
) {

    /** The prompt closes by leaving its screen. */
    fun deps(): ReviewPrompt.Deps = ReviewPrompt.Deps({ routerProvider().exit() }, helperProvider())

    @Suppress("UNCHECKED_CAST")
    fun effectOf(result: ReviewResult): Effekt<ReviewPrompt.Deps, ReviewResult> = when (result) {
        ReviewResult.LOVE_IT -> LoveItEffect.instance
        ReviewResult.NEEDS_WORK -> NeedsWorkEffect.instance
        ReviewResult.DISMISSED -> DismissedEffect.instance
    } as Effekt<ReviewPrompt.Deps, ReviewResult>
}

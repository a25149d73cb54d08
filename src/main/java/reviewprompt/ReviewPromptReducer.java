package reviewprompt;

import com.privovik.common.event.ParcelableUnit;

public final class ReviewPromptReducer {
    public static final ReviewPromptReducer instance = new ReviewPromptReducer();

    public ReviewPromptReducer() {
    }

    // A result already in the state is kept; every call raises a fresh event.
    public static com.privovik.mvu.v2.Upd invoke(final com.squire.review_prompt.ReviewPrompt.State state, ReviewResult newResult) {
        ReviewResult result = state.result;
        // The same empty set is passed as the second Upd argument on both branches.
        java.util.Set noEffects = kotlin.collections.SetsKt.emptySet();
        // A null result means none is stored yet, so newResult is taken; a null newResult leaves
        // the slot open for later.
        return result == null ? new com.privovik.mvu.v2.Upd(
                new com.squire.review_prompt.ReviewPrompt.State(newResult,
                        new com.privovik.common.event.Event(ParcelableUnit.INSTANCE)), noEffects)
                : new com.privovik.mvu.v2.Upd(
                        new com.squire.review_prompt.ReviewPrompt.State(state.result,
                                new com.privovik.common.event.Event(ParcelableUnit.INSTANCE)),
                        noEffects);
    }

}

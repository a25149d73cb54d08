/*
 * Runs the work for one review prompt outcome: it dismisses the dialog, logs the outcome under the
 * "ReviewPrompt result" analytics event, then does the follow-up for that outcome. Calls come
 * through invoke, which makes a copy of the action holding the continuation and the given deps and
 * then runs invokeSuspend on that copy. invokeSuspend reads deps, so deps must be set before it
 * runs. None of the branches suspends, so each returns Unit directly.
 */
package reviewprompt;

import com.privovik.squire.data.features.customers.Customer;
import com.privovik.squire.screens.review.InAppReviewHeadless;
import com.privovik.squire.screens.review.data.InAppReviewHelper;
import com.privovik.squire.utils.ExtensionsKt;
import com.squire.review_prompt.ReviewPrompt;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Suspend block behind the review prompt effects; {@code kind} picks the
 * dismissed (0), love it (1) or needs work (any other value) handling.
 */
public final class ReviewPromptAction extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final int kind;
    /**
     * Filled only on the per-call copy made by invoke; the template instances held by the effects
     * leave it null.
     */
    public ReviewPrompt.Deps deps;

    /**
     * Arity 3 matches the three arguments of Function3.
     */
    public ReviewPromptAction(int arity, Continuation continuation, int kind) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object depsArg, Object continuation) {
        // Each call gets its own copy with its own deps rather than writing deps on this instance.
        // The default branch always builds kind 2, so any kind other than 0 or 1 runs as needs
        // work.
        switch (kind) {
            case 0: {
                ReviewPrompt.Deps deps = (ReviewPrompt.Deps) depsArg;
                ReviewPromptAction reviewPromptAction = new ReviewPromptAction(3, (Continuation) continuation, 0);
                reviewPromptAction.deps = deps;
                return reviewPromptAction.invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                ReviewPrompt.Deps promptDeps = (ReviewPrompt.Deps) depsArg;
                ReviewPromptAction reviewPromptAction2 = new ReviewPromptAction(3, (Continuation) continuation, 1);
                reviewPromptAction2.deps = promptDeps;
                return reviewPromptAction2.invokeSuspend(Unit.INSTANCE);
            }
            default:
                ReviewPromptAction reviewPromptAction3 = new ReviewPromptAction(3, (Continuation) continuation, 2);
                reviewPromptAction3.deps = (ReviewPrompt.Deps) depsArg;
                return reviewPromptAction3.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the resumed result carries a failure, before any side effect
                // happens.
                kotlin.ResultKt.throwOnFailure(result);
                ReviewPrompt.Deps deps = this.deps;
                deps.dialog.dismiss();
                InAppReviewHelper helper = (InAppReviewHelper) deps.helper;
                // Each branch sends one map with a single "result" key: closed here, love_it or
                // needs_work in the other branches.
                helper.analytics.trackEvent("ReviewPrompt result", kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("result", "closed")));
                InAppReviewHeadless.Input.InAppReviewPopUpDismissed input = InAppReviewHeadless.Input.InAppReviewPopUpDismissed.INSTANCE;
                // Closing reports the dismissal to the headless review flow.
                helper.headlessInput.send(input);
                return unit;
            }
            case 1: {
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                ReviewPrompt.Deps deps2 = deps;
                deps2.dialog.dismiss();
                InAppReviewHelper helper2 = (InAppReviewHelper) deps2.helper;
                Map map = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("result", "love_it"));
                helper2.analytics.trackEvent("ReviewPrompt result", map);

                // Love it opens the app review and finishes the helper instead of sending the
                // dismissed input.
                helper2.appReviewLauncher.launch();
                helper2.finish();
                return unit;
            }
            default: {
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                ReviewPrompt.Deps deps3 = deps;
                deps3.dialog.dismiss();
                InAppReviewHelper helper3 = (InAppReviewHelper) deps3.helper;
                Map map2 = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("result", "needs_work"));
                helper3.analytics.trackEvent("ReviewPrompt result", map2);

                Customer customer = helper3.customerRepository.getCurrentCustomer();
                // With no current customer the email is created for id "0"; otherwise the
                // customer's own id is used.
                String id = customer != null ? customer.getId() : "0";
                ExtensionsKt.createAppReviewEmail(helper3.emailCreator, id);
                InAppReviewHeadless.Input.InAppReviewPopUpDismissed inAppReviewPopUpDismissed = InAppReviewHeadless.Input.InAppReviewPopUpDismissed.INSTANCE;
                // Like closing, needs work ends by reporting the dismissal to the headless flow.
                helper3.headlessInput.send(inAppReviewPopUpDismissed);
                return unit;
            }
        }
    }
}

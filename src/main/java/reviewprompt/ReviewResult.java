package reviewprompt;

/**
 * The customer's answer to the review prompt: each runs its effect (LoveItEffect, NeedsWorkEffect,
 * DismissedEffect).
 */
public enum ReviewResult {
    LOVE_IT,
    NEEDS_WORK,
    DISMISSED
}

/*
 * Animates alert list rows for a RecyclerView: removed rows slide up by their own height while
 * fading out, moved rows glide back from their old spot, and added rows fade in. The animate*
 * calls only queue work in the pending lists and set each view's starting alpha or offset.
 * runPendingAnimations then starts removals and moves together and holds adds back until the
 * longer of those durations has passed. Started holders stay in the active lists until their end
 * listener drops them. isRunning is true while any list is non-empty, so every finish path calls
 * dispatchAnimationsFinished once it turns false.
 */
package com.privovik.alerts

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.SimpleItemAnimator
import kotlin.math.max

/**
 * The constructor callback is run through onAddFinished for each holder whose add ends, whether
 * the fade completed or was cut short by a reset.
 */
class AlertItemAnimator(
    private val onItemAddAnimationFinished: (ViewHolder) -> Unit
) : SimpleItemAnimator() {

    init {
        // Change animations are off, and animateChange below finishes any change at once; the
        // durations are in milliseconds.
        supportsChangeAnimations = false
        addDuration = 100
        removeDuration = 200
        moveDuration = 150
    }

    // Pending actions
    private val pendingRemoves = mutableListOf<ViewHolder>()
    /**
     * Holders already set to alpha 0, waiting for runPendingAnimations to fade them in.
     */
    private val pendingAdds = mutableListOf<ViewHolder>()
    /**
     * Moves whose views are already offset back to their old spot, waiting to be animated to their
     * new one.
     */
    private val pendingMoves = mutableListOf<MoveInfo>()

    // Moved and added items taken from the pending lists
    private val addingViaPending = mutableListOf<ViewHolder>()
    /**
     * Work copied out of the pending lists. Moves stay here only while runPendingAnimations loops
     * over them; adds stay until the delayed runnable has started their fades.
     */
    private val movingViaPending = mutableListOf<MoveInfo>()

    // Active animations
    private val addAnimations = ArrayList<ViewHolder>()
    /**
     * A holder enters one of these lists when its ViewPropertyAnimator starts, and leaves it in
     * that animator's onAnimationEnd or in endAnimation.
     */
    private val moveAnimations = ArrayList<ViewHolder>()
    private val removeAnimations = ArrayList<ViewHolder>()

    /**
     * Returning true tells RecyclerView that work was queued and runPendingAnimations must be
     * called.
     */
    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        pendingRemoves.add(holder)
        return true
    }

    /**
     * The start point includes any translation left from an unfinished animation. Example: fromY
     * 100 with translationY -20 gives fromY2 80. With toY 200, deltaY is 120 and translationY
     * becomes -120, so the view is still drawn at 80 and then slides to 200.
     */
    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        val view = holder.itemView
        val fromX2 = fromX + view.translationX.toInt()
        val fromY2 = fromY + view.translationY.toInt()
        endAnimation(holder)
        val deltaX = toX - fromX2
        val deltaY = toY - fromY2
        // A zero-distance move is reported finished at once, and false means it needs no pending
        // pass.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder)
            return false
        }
        if (deltaX != 0) {
            view.translationX = -deltaX.toFloat()
        }
        if (deltaY != 0) {
            view.translationY = -deltaY.toFloat()
        }
        pendingMoves.add(MoveInfo(holder, fromX2, fromY2, toX, toY))
        return true
    }

    /**
     * The row is hidden until animateAddImpl fades it back to 1.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        holder.itemView.alpha = 0f
        pendingAdds.add(holder)
        return true
    }

    /**
     * Snaps one holder to its final state. Each reset call below dispatches the matching finish
     * event for any queued entry of this holder, so RecyclerView is told it is done even if the
     * animation never started.
     */
    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val view = item.itemView
        // this will trigger end callback which should set properties to their target values.
        view.animate().cancel()

        var deleteAfter: List<ViewHolder>
        var deleteMovesAfter: List<MoveInfo>
        run {
            deleteMovesAfter = pendingMoves.filter { it.holder == item }
            resetMovedItems(deleteMovesAfter)
            deleteAfter = pendingRemoves.filter { it == item }
            resetRemovedItems(deleteAfter)
            deleteAfter = pendingAdds.filter { it == item }
            resetAddedItems(deleteAfter)
            deleteMovesAfter = movingViaPending.filter { it.holder == item }
            resetMovedItems(deleteMovesAfter)
            // resetMovedItems only prunes pendingMoves, so the copy held here must be removed
            // separately; the same holds for addingViaPending below.
            movingViaPending.removeAll(deleteMovesAfter)
            deleteAfter = addingViaPending.filter { it == item }
            resetAddedItems(deleteAfter)
            addingViaPending.removeAll(deleteAfter)
        }

        removeAnimations.remove(item)
        addAnimations.remove(item)
        moveAnimations.remove(item)

        // Only the last holder to finish reports that the whole batch is done.
        if (!isRunning) {
            dispatchAnimationsFinished()
        }
    }

    /**
     * Queued entries are reset before the active animations are cancelled. Cancelling runs the end
     * listeners, which dispatch each holder's finish and empty the active lists.
     */
    override fun endAnimations() {
        resetMovedItems(pendingMoves)
        resetRemovedItems(pendingRemoves)
        resetAddedItems(pendingAdds)

        resetMovedItems(movingViaPending)
        movingViaPending.clear()

        resetAddedItems(addingViaPending)
        addingViaPending.clear()

        cancelAnimations(removeAnimations)
        cancelAnimations(moveAnimations)
        cancelAnimations(addAnimations)

        dispatchAnimationsFinished()
    }

    override fun isRunning() = (
        pendingRemoves.isNotEmpty() || pendingAdds.isNotEmpty() || pendingMoves.isNotEmpty() ||
            addingViaPending.isNotEmpty() || movingViaPending.isNotEmpty() ||
            removeAnimations.isNotEmpty() || addAnimations.isNotEmpty() || moveAnimations.isNotEmpty()
        )

    /**
     * Removals and moves start together, and adds are delayed behind them. Each list is copied or
     * cleared before its animations start, so calls made while they run go into a fresh batch.
     */
    override fun runPendingAnimations() {
        val noPendingRemoves = pendingRemoves.isEmpty()
        val noPendingMoves = pendingMoves.isEmpty()
        val noPendingAdds = pendingAdds.isEmpty()
        if (noPendingRemoves && noPendingMoves && noPendingAdds) {
            // Nothing to animate
            return
        }
        // First, remove stuff
        for (holder in pendingRemoves) {
            val view = holder.itemView
            val animation = view.animate()
            removeAnimations.add(holder)
            // The view moves up by its full height while fading, so it leaves toward the top.
            animation
                .translationY(-view.height.toFloat())
                .alpha(0f)
                .setDuration(removeDuration)
                .setListener(object : AnimatorListenerAdapter() {
                    // A cancelled removal puts the view back to fully visible and unshifted,
                    // because the view may be recycled and shown again.
                    override fun onAnimationCancel(animator: Animator) {
                        view.alpha = 1f
                        view.translationX = 0f
                        view.translationY = 0f
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // Detaching the listener keeps this callback from firing when the view's
                        // shared animator is later reused for another animation.
                        animation.setListener(null)
                        resetRemovedItems(listOf(holder))
                        removeAnimations.remove(holder)
                        if (!isRunning) {
                            dispatchAnimationsFinished()
                        }
                    }

                    override fun onAnimationStart(animator: Animator) {
                        dispatchRemoveStarting(holder)
                    }
                }).start()
        }
        pendingRemoves.clear()
        if (!noPendingMoves) {
            // Moves are copied so that pendingMoves can be cleared before the animators start.
            val moves = ArrayList<MoveInfo>()
            moves.addAll(pendingMoves)
            movingViaPending.addAll(moves)
            pendingMoves.clear()
            for (move in moves) {
                val holder = move.holder
                val view = holder.itemView
                val deltaX = move.toX - move.fromX
                val deltaY = move.toY - move.fromY
                if (deltaX != 0) {
                    // Driving the translation back to 0 lands the view on its new layout position;
                    // each animate() call returns the same animator per view, so these calls and
                    // the one below set up one animation.
                    view.animate().translationX(0f)
                }
                if (deltaY != 0) {
                    view.animate().translationY(0f)
                }
                val animation = view.animate()
                moveAnimations.add(holder)
                animation.setDuration(moveDuration)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationCancel(animator: Animator) {
                            // Only the axes that were offset are reset, matching what animateMove
                            // set.
                            if (deltaX != 0) {
                                view.translationX = 0f
                            }
                            if (deltaY != 0) {
                                view.translationY = 0f
                            }
                        }

                        override fun onAnimationEnd(animator: Animator) {
                            animation.setListener(null)
                            dispatchMoveFinished(holder)
                            moveAnimations.remove(holder)
                            if (!isRunning) {
                                dispatchAnimationsFinished()
                            }
                        }

                        override fun onAnimationStart(animator: Animator) {
                            dispatchMoveStarting(holder)
                        }
                    }).start()
            }
            // The moves are now tracked in moveAnimations, so the copy here is dropped right after
            // they start.
            movingViaPending.removeAll(moves)
        }
        if (!noPendingAdds) {
            val additions = ArrayList<ViewHolder>()
            additions.addAll(pendingAdds)
            addingViaPending.addAll(additions)
            pendingAdds.clear()
            // The fades start when this runs, and only then does addingViaPending let go of these
            // holders.
            val runnable = Runnable {
                for (holder in additions) {
                    animateAddImpl(holder)
                }
                addingViaPending.removeAll(additions)
                additions.clear()
            }
            if (noPendingRemoves && noPendingMoves) {
                // Nothing to be delayed by
                runnable.run()
            } else {
                // If there was any other animations which need to finish first,
                // wait for them
                val removeDuration = if (!noPendingRemoves) removeDuration else 0L
                val moveDuration = if (!noPendingMoves) moveDuration else 0L
                // Example: with removals and moves both pending, the delay is max(200, 150) = 200
                // ms; with only moves it is 150 ms. The runnable is posted on the first added
                // row's view.
                val totalDelay = max(removeDuration, moveDuration)

                // Needs to be delayed, so run on the view
                additions[0].itemView.postOnAnimationDelayed(runnable, totalDelay)
            }
        }
    }

    override fun onAddFinished(item: ViewHolder) {
        // RecyclerView's add-finished hook is passed on to the callback given to this class.
        onItemAddAnimationFinished(item)
    }

    // Reset the holder's alpha, translation and dispatch the on end event
    private fun resetAddedItems(infoList: List<ViewHolder>) {
        for (item in infoList) {
            val view = item.itemView
            view.alpha = 1f
            view.translationX = 0f
            view.translationY = 0f
            dispatchAddFinished(item)
        }
        // Only pendingAdds is pruned here; callers clear addingViaPending themselves.
        pendingAdds.removeAll(infoList)
    }

    /**
     * Fades the row from the alpha 0 set in animateAdd to fully opaque and tracks it in
     * addAnimations until it ends.
     */
    private fun animateAddImpl(holder: ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()
        addAnimations.add(holder)
        animation
            .alpha(1f)
            .setDuration(addDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animator: Animator) {
                    view.alpha = 1f
                    view.translationX = 0f
                    view.translationY = 0f
                }

                override fun onAnimationEnd(animator: Animator) {
                    animation.setListener(null)
                    // Completion goes through the reset path, so dispatchAddFinished is reached
                    // the same way for finished, cancelled and skipped adds.
                    resetAddedItems(listOf(holder))
                    addAnimations.remove(holder)
                    if (!isRunning) {
                        dispatchAnimationsFinished()
                    }
                }

                override fun onAnimationStart(animator: Animator) {
                    dispatchAddStarting(holder)
                }
            }).start()
    }

    /**
     * Clears any leftover alpha or offset, reports the move finished and drops the entries from
     * pendingMoves.
     */
    private fun resetMovedItems(infoList: List<MoveInfo>) {
        for (moveInfo in infoList) {
            val item = moveInfo.holder
            val view = item.itemView
            view.alpha = 1f
            view.translationX = 0f
            view.translationY = 0f
            dispatchMoveFinished(item)
        }
        pendingMoves.removeAll(infoList)
    }

    /**
     * Restores the view before reporting the removal finished, so a recycled holder does not come
     * back invisible or shifted.
     */
    private fun resetRemovedItems(infoList: List<ViewHolder>) {
        for (item in infoList) {
            val view = item.itemView
            view.alpha = 1f
            view.translationX = 0f
            view.translationY = 0f
            dispatchRemoveFinished(item)
        }
        pendingRemoves.removeAll(infoList)
    }

    /**
     * No change is animated. Both holders are reported finished at once, the old one with true and
     * the new one with false, and returning false asks for no pending pass.
     */
    override fun animateChange(
        oldHolder: ViewHolder?,
        newHolder: ViewHolder?,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int,
    ): Boolean {
        dispatchChangeFinished(oldHolder, true)
        dispatchChangeFinished(newHolder, false)
        return false
    }

    private fun cancelAnimations(list: ArrayList<ViewHolder>) {
        // A snapshot is iterated because cancel runs end listeners that remove holders from this
        // same list.
        for (vh in list.toList()) {
            vh.itemView.animate().cancel()
        }
    }

    /**
     * fromX and fromY include any translation the view had when the move was queued.
     */
    internal class MoveInfo(
        val holder: ViewHolder,
        val fromX: Int,
        val fromY: Int,
        val toX: Int,
        val toY: Int,
    )
}

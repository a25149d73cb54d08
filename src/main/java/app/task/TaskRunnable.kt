/*
 * Runs one of three actions picked by kind: a circular reveal of a view lasting value
 * milliseconds, a hop that reposts itself as kind 2 with the same value on a frame pipeline's
 * executor, or recording a timestamp and pending size change on that pipeline's renderer.
 */
package app.task

import android.view.View
import android.view.ViewAnimationUtils
import app.camera.wrapper.TypedDelegate
import app.pipeline.FramePipeline
import app.pipeline.PipelineListener
import app.render.FrameRenderer

class TaskRunnable(
    val payload: Any,
    val value: Long,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val view = payload as View
                // Detached views are skipped, since createCircularReveal throws for them.
                if (view.isAttachedToWindow) {
                    view.visibility = View.VISIBLE
                    // The reveal grows from the view centre to a radius of the larger side, e.g. a
                    // 200x100 view reaches radius 200.
                    val anim = ViewAnimationUtils.createCircularReveal(
                        view,
                        view.width / 2,
                        view.height / 2,
                        0f,
                        Math.max(view.width, view.height).toFloat()
                    )
                    anim.duration = value
                    anim.start()
                }
            }
            1 -> {
                val drainState = payload as PipelineListener
                val executor = drainState.owner as TypedDelegate
                val pipeline = executor.delegate as FramePipeline
                pipeline.executor.execute(
                    TaskRunnable(executor, value, 2)
                )
            }
            else -> {
                val pipeline = (payload as TypedDelegate)
                    .delegate as FramePipeline
                val renderer = pipeline.renderer as FrameRenderer
                // Nothing is recorded while the renderer still has pending items.
                if (renderer.pendingCount <= 0) {
                    val control = renderer.control
                    val pending = control.pendingSize
                    // A pending size is recorded once against this timestamp and then cleared.
                    if (pending != null) {
                        control.sizeChanges.add(value, pending)
                        control.pendingSize = null
                    }
                    // Appends the timestamp to the ring buffer, doubling its capacity when it is full
                    val queue = control.timestamps
                    // When full, elements are copied head-first into an array of double size so
                    // their order starts at index 0, e.g. capacity 4 with head 2 copies slots 2,
                    // 3, then 0, 1.
                    if (queue.count == queue.data.size) {
                        val cap = queue.data.size
                        val newCap = cap shl 1
                        // Doubling past Int range turns negative and is rejected.
                        if (newCap < 0) throw IllegalStateException()
                        val na = LongArray(newCap)
                        val dArr = queue.data
                        val head = queue.head
                        val rightSize = dArr.size - head
                        System.arraycopy(dArr, head, na, 0, rightSize)
                        System.arraycopy(queue.data, 0, na, rightSize, head)
                        queue.head = 0
                        queue.tail = queue.count - 1
                        queue.data = na
                        queue.mask = na.size - 1
                    }
                    // Masking wraps tail only when the capacity is a power of two.
                    queue.tail = queue.tail + 1 and queue.mask
                    queue.data[queue.tail] = value
                    queue.count++
                }
            }
        }
    }
}

/*
 * Wraps a RecyclerView's accessibility delegate and its per-item delegate so that accessibility
 * callbacks cannot re-enter themselves on one thread. Each override forwards to the superclass
 * implementation inside LoopProtector.runGuarded. If a guarded call leads, on the same thread,
 * back into any guarded method that shares the same protector, the inner call is skipped. The
 * outer delegate and SafeItemDelegate each own a separate protector, so a call on one never blocks
 * the other. Skipped calls yield null, which the Boolean overrides turn into false.
 */
package com.privovik.squireui.list

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate

class LoopProtectRecyclerViewAccessibilityDelegate(recyclerView: RecyclerView) :
    RecyclerViewAccessibilityDelegate(recyclerView) {

    val loopProtector = LoopProtector()
    /**
     * Built once and returned from getItemDelegate, so every item shares it and its single guard:
     * while a call for one item runs, a nested call for another item on the same thread is skipped
     * too.
     */
    val safeItemDelegate = SafeItemDelegate(this)

    override fun sendAccessibilityEvent(host: View, eventType: Int) {
        loopProtector.runGuarded {
            super.sendAccessibilityEvent(host, eventType)
        }
    }

    override fun sendAccessibilityEventUnchecked(host: View, event: AccessibilityEvent) {
        loopProtector.runGuarded {
            super.sendAccessibilityEventUnchecked(host, event)
        }
    }

    override fun getItemDelegate(): AccessibilityDelegateCompat {
        return safeItemDelegate
    }

    class SafeItemDelegate(recyclerViewAccessibilityDelegate: RecyclerViewAccessibilityDelegate) :
        RecyclerViewAccessibilityDelegate.ItemDelegate(recyclerViewAccessibilityDelegate) {

        val loopProtector = LoopProtector()

        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat?) {
            loopProtector.runGuarded {
                super.onInitializeAccessibilityNodeInfo(host, info)
            }
        }

        override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
            // A skipped nested call reports the action as not handled.
            return loopProtector.runGuarded {
                super.performAccessibilityAction(host, action, args)
            } ?: false
        }

        override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
            loopProtector.runGuarded {
                super.onInitializeAccessibilityEvent(host, event)
            }
        }

        override fun getAccessibilityNodeProvider(host: View): AccessibilityNodeProviderCompat? {
            // A skipped nested call returns null, the same result as having no node provider.
            return loopProtector.runGuarded {
                super.getAccessibilityNodeProvider(host)
            }
        }

        override fun dispatchPopulateAccessibilityEvent(
            host: View,
            event: AccessibilityEvent,
        ): Boolean {
            return loopProtector.runGuarded {
                super.dispatchPopulateAccessibilityEvent(host, event)
            } ?: false
        }

        override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
            loopProtector.runGuarded {
                super.onPopulateAccessibilityEvent(host, event)
            }
        }

        override fun onRequestSendAccessibilityEvent(
            host: ViewGroup,
            child: View,
            event: AccessibilityEvent,
        ): Boolean {
            return loopProtector.runGuarded {
                super.onRequestSendAccessibilityEvent(host, child, event)
            } ?: false
        }

        override fun sendAccessibilityEvent(host: View, eventType: Int) {
            loopProtector.runGuarded {
                super.sendAccessibilityEvent(host, eventType)
            }
        }

        override fun sendAccessibilityEventUnchecked(host: View, event: AccessibilityEvent) {
            loopProtector.runGuarded {
                super.sendAccessibilityEventUnchecked(host, event)
            }
        }
    }

    // Runs a block unless a guarded block is already running on this thread; re-entrant calls return null.
    class LoopProtector {

        /**
         * On a thread that has never set it, get() returns null, which counts as not running;
         * because the flag is per thread, calls on other threads are never blocked.
         */
        val guard = ThreadLocal<Boolean>()

        fun <R> runGuarded(block: () -> R): R? {
            return if (guard.get() != true) {
                guard.set(true)
                try {
                    block.invoke()
                } finally {
                    // Reset in finally so an exception from the block does not leave the flag
                    // true, which would skip every later call on this thread.
                    guard.set(false)
                }
            } else {
                null
            }
        }
    }
}

package com.privovik.pop_up_messages.data

import android.os.Parcelable

/**
 * A modal message that waits in the pop-up queue for its turn on screen. It is kept in the
 * queue's saved state, so it must be Parcelable.
 */
interface PopUpMessage : Parcelable

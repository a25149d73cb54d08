package com.privovik.squireui.list

import ib.d_2

/**
 * A d_2 adapter that compares SquireListItem entries with SquireDiffUtil.
 */
class SquireListAdapter : d_2<SquireListItem>(
    SquireDiffUtil()
)

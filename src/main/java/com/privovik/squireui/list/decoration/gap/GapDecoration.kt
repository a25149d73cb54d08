package com.privovik.squireui.list.decoration.gap

import com.privovik.squireui.list.decoration.Decoration

/**
 * An empty space next to an item; its size is a dimension resource.
 */
abstract class GapDecoration : Decoration

package com.privovik.squireui.list.decoration

/**
 * The decoration that draws and offsets nothing.
 */
object None : Decoration

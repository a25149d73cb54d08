package com.privovik.debugpanel

/**
 * Adds the debug panel's floating start button to each activity in debug builds; this build
 * carries no debug panel, so creating it does nothing.
 */
class DebugPanelCreator

/*
 * Toothpick dependency module that is constructed with a home locations fragment.
 */
package com.privovik.squire.screens.home.locations

import toothpick.config.Module

class HomeLocationsModule(fragment: HomeLocationsFragment) : Module()

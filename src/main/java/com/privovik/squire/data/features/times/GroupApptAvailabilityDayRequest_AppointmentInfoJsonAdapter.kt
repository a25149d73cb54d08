package com.privovik.squire.data.features.times

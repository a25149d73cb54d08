/*
 * Builds LocationSearch.Deps for a Toothpick scope by taking the parent listener, shops
 * repository, recent-searches cache and router from that same scope and passing them to the
 * constructor in its parameter order. Every scope, singleton and releasable flag is false, so each
 * call creates a new Deps.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.search

import navigation.Router
import com.privovik.squire.data.features.search.storage.RecentSearchesCache
import com.privovik.squire.data.features.shops.ShopsRepository
import toothpick.Factory
import toothpick.Scope

class `LocationSearch$Deps__Factory` : Factory<LocationSearch.Deps> {
    override fun createInstance(scope: Scope): LocationSearch.Deps {
        val targetScope = getTargetScope(scope)
        val parentListener = targetScope.getInstance(LocationSearch.ParentListener::class.java)
        val shopsRepository = targetScope.getInstance(ShopsRepository::class.java)
        val recentSearchStorage = targetScope.getInstance(RecentSearchesCache::class.java)
        val router = targetScope.getInstance(Router::class.java)
        return LocationSearch.Deps(parentListener, shopsRepository, recentSearchStorage, router)
    }

    /**
     * Lookups use the scope passed in, not an annotated parent scope.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonAnnotation(): Boolean = false
    override fun hasProvidesReleasableAnnotation(): Boolean = false
    override fun hasSingletonAnnotation(): Boolean = false
    override fun hasReleasableAnnotation(): Boolean = false
}

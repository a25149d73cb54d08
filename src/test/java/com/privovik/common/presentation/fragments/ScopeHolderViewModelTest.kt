package com.privovik.common.presentation.fragments

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import toothpick.Toothpick
import toothpick.config.Module

/**
 * Checks ScopeHolderViewModel's scope lifecycle. openScope returns the same scope while the id is
 * unchanged and the scope is open, and opens a fresh one after the scope was closed elsewhere. It
 * closes the old scope when the id changes, and clearing the store closes the current scope while
 * the parent stays open.
 */
class ScopeHolderViewModelTest {

    @Test
    fun holdsOneScopeReusedUntilItsIdChangesOrTheViewModelIsCleared() {
        Toothpick.openScope( "parent" )
        val store = ViewModelStore()
        val holder = ViewModelProvider( store, ViewModelProvider.NewInstanceFactory() )[ScopeHolderViewModel::class.java]
        var installs = 0
        // Counts calls to the module factory, so the test can show the factory runs only when a
        // scope is actually opened.
        val modules = { installs++; arrayOf( Module() ) }

        val first = holder.openScope( "parent", "a", modules )
        assertSame( first, holder.openScope( "parent", "a", modules ) )
        // installs == 1 shows that the second call reused the scope without running the factory
        // again.
        assertTrue( installs == 1 && first.parentScope.name == "parent" )

        Toothpick.closeScope( "a" )
        val reopened = holder.openScope( "parent", "a", modules )
        assertNotSame( first, reopened )

        holder.openScope( "parent", "b", modules )
        assertFalse( Toothpick.isScopeOpen( "a" ) )

        store.clear()
        assertFalse( Toothpick.isScopeOpen( "b" ) )
        assertTrue( Toothpick.isScopeOpen( "parent" ) )
    }
}

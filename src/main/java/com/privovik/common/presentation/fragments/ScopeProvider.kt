/*
 * Supplies a scope id as a String; this is its only member.
 */
package com.privovik.common.presentation.fragments

interface ScopeProvider {

    fun getScopeId(): String
}

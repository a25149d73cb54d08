/*
 * Wraps any Throwable as the cause of a distinct sign-up exception type.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_2.data

class SignUpException(cause: Throwable) : Exception(cause)

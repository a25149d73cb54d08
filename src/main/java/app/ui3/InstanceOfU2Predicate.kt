/*
 * A singleton predicate that is true only for u_2 instances and false for null.
 */
package app.ui3

import j2.u_2

object InstanceOfU2Predicate : Function1<Any?, Boolean> {
    override operator fun invoke(p: Any?): Boolean = p is u_2
}

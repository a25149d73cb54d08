/*
 * Turns navigation commands into fragment transactions and activity starts on one
 * FragmentActivity. Each applyCommands call first flushes pending transactions and rebuilds the
 * backStack list from the fragment manager's entry names, which hold a screen key plus one type
 * character. It then applies the commands in order. Forward and Replace commit add or replace
 * transactions and record each entry in both the manager and the list, while Back and BackTo pop
 * both together. Subclasses can hook onFragmentTransaction or override finishActivity and
 * applyCommand.
 */
package navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import navigation.Back
import navigation.BackTo
import navigation.Command
import navigation.Forward
import navigation.Navigator
import navigation.Replace

open class FragmentNavigator(
    val activity: FragmentActivity,
    protected val containerId: Int,
    protected val fragmentManager: FragmentManager = activity.supportFragmentManager,
    private val fragmentFactory: FragmentFactory = fragmentManager.fragmentFactory,
) : Navigator {

    override fun applyCommands(commands: Array<out Command>) {
        // Commits are asynchronous, so the earlier ones are flushed here so that
        // backStackEntryCount includes them before the list is rebuilt.
        fragmentManager.executePendingTransactions()

        val backStack = backStack
        // The list is rebuilt from scratch because the manager may have popped entries outside
        // this class, for example on a system back press.
        backStack.clear()
        for (i in 0 until fragmentManager.backStackEntryCount) {
            // Names come from ScreenEntry.toString in showFragmentScreen, and an entry with no
            // name throws here.
            val banner = fragmentManager.getBackStackEntryAt(i).name!!
            // The last character is the type symbol, so "Login+" becomes key "Login" of type ADD,
            // and any other final character gives REPLACE.
            val bannerPrefix = banner.substring(0, (banner.length - 1).coerceAtLeast(0))
            backStack.add(
                ScreenEntry(
                    screenKey = bannerPrefix,
                    type = if (banner.last() == '+') TransactionType.ADD else TransactionType.REPLACE
                )
            )
        }

        // A command that throws propagates unchanged, and the commands after it are not applied.
        commands.forEach { command ->
            try {
                applyCommand(command = command)
            } catch (e: RuntimeException) {
                throw e
            }
        }
    }

    /**
     * Called when Replace opens an activity screen and when Back finds the list empty.
     */
    protected open fun finishActivity() {
        activity.finish()
    }

    protected open fun applyCommand(command: Command) {
        val backStack = backStack
        when (command) {
            is Forward -> {
                // A non-Screen command target throws ClassCastException, and a Screen of any type
                // other than the two handled here does nothing.
                val screen = command.screen as Screen
                when (screen) {
                    is ActivityScreen -> startActivityScreen(screen = screen)
                    is PermissionsFragmentScreen -> showFragmentScreen(
                        screen = screen,
                        type = if (command.replace) TransactionType.REPLACE else TransactionType.ADD,
                        addToBackStack = true,
                    )
                }
            }
            is Replace -> {
                val screen = command.screen as Screen
                when (screen) {
                    is ActivityScreen -> {
                        // The new activity is started before this one finishes, so it takes this
                        // one's place.
                        startActivityScreen(screen = screen)
                        finishActivity()
                    }
                    is PermissionsFragmentScreen -> when {
                        // The top slot is popped, and the new screen takes it with the popped
                        // entry's ADD or REPLACE type, so the stack depth stays the same.
                        backStack.isNotEmpty() -> {
                            // replace = pop()+add()
                            fragmentManager.popBackStack()
                            val top = backStack.removeAt(backStack.lastIndex)
                            showFragmentScreen(
                                screen = screen,
                                type = top.type,
                                addToBackStack = true,
                            )
                        }
                        else -> showFragmentScreen(
                            screen = screen,
                            type = TransactionType.REPLACE,
                            addToBackStack = false,
                        )
                    }
                }
            }
            is BackTo -> when (val screen = command.screen) {
                null -> {
                    backStack.clear()
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every entry down to the root
                    // fragment.
                    fragmentManager.popBackStack(/*name=*/null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
                else -> {
                    // The search takes the earliest entry with that key.
                    val index = backStack.indexOfFirst { it.screenKey == screen.screenKey }
                    if (index != -1) {
                        val range = backStack.subList(index, backStack.size)
                        // Flag 0 keeps the named entry and pops those above it. For example, with
                        // [A+, B-, C+] and BackTo B, the index is 1 and the list becomes [A+, B-].
                        fragmentManager.popBackStack(range.first().toString(), 0)
                        range.subList(1, range.size).clear()
                    } else {
                        // the target key must be a screen
                        screen as Screen
                        // An unknown key falls back to the root, just as a null target does.
                        backStack.clear()
                        fragmentManager.popBackStack(/*name=*/null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                }
            }
            is Back -> when {
                backStack.isNotEmpty() -> {
                    fragmentManager.popBackStack()
                    backStack.removeAt(backStack.lastIndex)
                }
                else -> finishActivity()
            }
        }
    }

    private fun startActivityScreen(screen: ActivityScreen) {
        // The creator's result is cast to Intent, so any other type throws ClassCastException.
        val intent = screen.intentCreator.create(activity) as Intent
        try {
            activity.startActivity(
                intent,
                /*options=*/null,
            )
        } catch (ignored: ActivityNotFoundException) {
            // no activity can handle the intent
        }
    }

    private fun showFragmentScreen(
        screen: PermissionsFragmentScreen,
        type: TransactionType,
        addToBackStack: Boolean,
    ) {
        // The fragment is built through the manager's FragmentFactory unless another one was
        // passed to the constructor.
        val fragment = screen.fragmentCreator.create(fragmentFactory) as Fragment

        val fragmentManager = fragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Reordering allowed lets the manager optimise the add, replace and pop operations that
        // run together.
        transaction.setReorderingAllowed(true)

        val containerId = containerId
        // The hook runs before the add or replace, so it can still change the transaction. current
        // is null when the container is empty.
        onFragmentTransaction(
            transaction = transaction,
            current =
                fragmentManager.findFragmentById(containerId),
            next = fragment
        )

        when (type) {
            // The screen key is used as the fragment tag.
            TransactionType.ADD -> transaction.add(containerId, fragment, screen.screenKey)
            TransactionType.REPLACE -> transaction.replace(containerId, fragment, screen.screenKey)
        }

        if (addToBackStack) {
            val entry = ScreenEntry(
                screenKey = screen.screenKey,
                type = type,
            )
            // The entry name uses the same key-plus-symbol format that applyCommands parses back.
            // The list is updated at once so that later commands in the same batch see the entry.
            transaction.addToBackStack(entry.toString())
            backStack.add(entry)
        }
        // The commit runs asynchronously and is flushed at the start of the next applyCommands.
        transaction.commit()
    }

    protected open fun onFragmentTransaction(transaction: FragmentTransaction, current: Fragment?, next: Fragment) { }

    /**
     * This list mirrors the manager's back stack and is kept in step within one batch of commands.
     */
    internal val backStack = mutableListOf<ScreenEntry>()
}

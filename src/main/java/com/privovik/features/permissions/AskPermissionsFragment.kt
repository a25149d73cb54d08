package com.privovik.features.permissions

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.R
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.presentation.databinding.FragmentAskPermissionsBinding
import com.privovik.common.utils.FragmentArgumentDelegate
import toothpick.config.Module
import toothpick.ktp.binding.bind
import toothpick.ktp.binding.module

/**
 * Shows the first permission not yet granted and asks the system for it when the user agrees;
 * when every permission is granted, or the screen is closed, the granted ones go to the
 * [Permissions.PermissionsListener] of its scope.
 */
open class AskPermissionsFragment : EffektFragment<Permissions.State, Permissions.Msg, Permissions.Deps>(R.layout.fragment_ask_permissions) {

    /**
     * The permissions to ask for, in order; kept in the arguments, so a re-created fragment asks
     * for the same.
     */
    protected var requestedPermissions: List<Permission> by FragmentArgumentDelegate()

    private var shownPermission: Permission? = null

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val rationale = shownPermission?.let { shouldShowRequestPermissionRationale(it.permissionName) } ?: false
        dispatch(Permissions.Msg.PermissionResult(granted, rationale))
    }

    override val backButtonCallback: (() -> Unit)? = { dispatch(Permissions.Msg.OnFinish) }

    override val viewModel: PermissionsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this)).get(PermissionsViewModel::class.java)
    }

    override fun getModules(): Array<Module> = arrayOf(module {
        // Bound as the raw List, which the Deps factory asks for.
        bind<List<*>>().toInstance(requestedPermissions)
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentAskPermissionsBinding.bind(view)
        binding.allow.setOnClickListener {
            dispatch(Permissions.Msg.OnActionClicked({ if (isAdded) permissionLauncher else null }))
        }
        binding.close.setOnClickListener { dispatch(Permissions.Msg.OnFinish) }
    }

    /** False until the first start, whose check [Permissions.init] already makes. */
    private var startedBefore = false

    override fun onStart() {
        super.onStart()
        // A later start (the return from the system settings, where a result never comes back)
        // reads the states again, which also lets Allow ask again.
        if (startedBefore) dispatch(Permissions.Msg.OnStart) else startedBefore = true
    }

    override fun render(state: Permissions.State) {
        val binding = FragmentAskPermissionsBinding.bind(view ?: return)
        val permission = state.firstNotGranted?.permission
        shownPermission = permission
        binding.root.isVisible = permission != null
        permission ?: return
        binding.title.text = permission.title.resolve(requireContext())
        binding.description.text = permission.description.resolve(requireContext())
        binding.icon.setImageDrawable(permission.icon.toDrawable(requireContext()))
    }

    companion object {
        fun newInstance(permissions: Array<out Permission>) = AskPermissionsFragment().apply {
            requestedPermissions = permissions.toList()
        }
    }
}

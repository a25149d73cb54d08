package screens

import android.content.Intent
import android.net.Uri
import com.privovik.splash.GooglePlayScreenArgs
import navigation.ActivityScreen
import navigation.FragmentScreenFactory

/**
 * Opens the store listing of the app named in [args].
 */
class GooglePlayScreen(args: GooglePlayScreenArgs) : ActivityScreen(
    intentCreator = FragmentScreenFactory {
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${args.packageName}"))
    },
)

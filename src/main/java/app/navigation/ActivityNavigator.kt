package app.navigation

import android.app.Activity

/**
 * Navigation from a screen to the app's other screens.
 */
class ActivityNavigator(val activity: Activity)

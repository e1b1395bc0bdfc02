/*
 * Starts the force-update check once, as the view model is built, and holds its outcome in
 * forceUpdate for the splash to observe.
 */
package app.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.appinfo.AppInfo
import app.repository.SplashRepository
import network.Resource
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SplashViewModel(val splashRepository: SplashRepository) : ViewModel() {

    val forceUpdate = MutableLiveData<Resource<*>>()

    init {
        val appInfo = AppInfo("143")
        GlobalScope.launch {
            forceUpdateCoroutine(appInfo)
        }
    }

}

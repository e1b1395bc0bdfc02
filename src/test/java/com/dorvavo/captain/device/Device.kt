package com.dorvavo.captain.device

import android.content.ContentValues
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.test.core.app.ApplicationProvider
import app.secureprefs.PrefsStore
import backend.BackendServer
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import sun.misc.Unsafe
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * What a phone has and Robolectric lacks, set up by the start command and the tests: the
 * AndroidKeyStore, a working Wi-Fi network that reports itself to the app, the device's PATH and
 * its contacts; and the backend stand-in on loopback that the app talks to.
 * (The JVM is started with a PATH without `su`, as on a clean phone; see pom.xml.)
 */
object Device {
    fun setUp() {
        AndroidKeyStoreProvider.install()
        freshProcess()
        // Started before any service client is built, so every client of this JVM reaches it.
        BackendServer.start()
    }

    /**
     * Robolectric keeps the JVM's statics from test to test, where a phone starts a new process:
     * the encrypted store opened by an earlier test is pointed at this test's preferences file.
     * Its `prefs` field is final in the app, and compiled code keeps a final static it read before;
     * robolectric.properties has the sandbox load app.secureprefs with its fields not final.
     */
    private fun freshProcess() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        val field = PrefsStore::class.java.getDeclaredField("prefs")
        @Suppress("DEPRECATION")
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field),
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE))
        // The file provider's roots (this test's files folders) are read again.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // The manifest's providers start with the process (Robolectric starts none): Firebase's start-up
        // provider makes this process's FirebaseApp from the google-services values.
        FirebaseApp.getApps(context).forEach { it.delete() }
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, context.packageName + ".firebaseinitprovider")
    }

    /** The network comes up: the app's registered network callbacks hear of it. */
    fun connect() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(network, capabilities)
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(network) }
        settle()
    }

    /** Lets background work finish and the main thread run what it posted. */
    fun settle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Replaces the device's PATH (the JVM's environment, which the app reads). */
    @Suppress("UNCHECKED_CAST")
    fun setPath(path: String) {
        val env = System.getenv()
        val field = env.javaClass.getDeclaredField("m").apply { isAccessible = true }
        (field.get(env) as MutableMap<String, String>)["PATH"] = path
    }

    /** The phone book holds these (name to number) phone numbers. */
    fun addContacts(vararg contacts: Pair<String, String>) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        Robolectric.setupContentProvider(ContactsProvider::class.java, ContactsContract.AUTHORITY)
        contacts.forEach { (name, number) ->
            context.contentResolver.insert(Phone.CONTENT_URI, ContentValues().apply {
                put(Phone.DISPLAY_NAME, name)
                put(Phone.NUMBER, number)
                put(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                put(Phone.CONTACT_LAST_UPDATED_TIMESTAMP, System.currentTimeMillis())
            })
        }
    }
}

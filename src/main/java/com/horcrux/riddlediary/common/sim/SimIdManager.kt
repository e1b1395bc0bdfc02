/*
 * Gives each SIM subscription a generated id that stays the same across calls and restarts,
 * keeping a map from a SIM description string to its id both in memory and in PrefsStore.
 */
package com.horcrux.riddlediary.common.sim

import android.os.Build
import android.telephony.SubscriptionInfo
import androidx.annotation.RequiresApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID
import app.secureprefs.PrefsStore

object SimIdManager {

    /**
     * If the stored JSON cannot be read, the cache starts empty.
     */
    private val simIdCache: MutableMap<String, String> = try {
        val string = PrefsStore.getString("hc_new_generated_simids", null)
        val type = object : TypeToken<HashMap<String, String>>() {

        }.type
        Gson().fromJson<HashMap<String, String>>(string, type)
    } catch (e: Exception) {
        LinkedHashMap()
    }

    /** Returns the stored id for the given SIM, generating and persisting a new one if none exists. */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    fun getOrCreateSimId(sim: SubscriptionInfo): String {
        // For example, carrier Acme, slot 1, number 5551234 and country us give the key
        // Acme-1-5551234us; on Android Q and later the MCC, carrier id and subscription id are
        // appended.
        var simInfo: String =
            "${sim.carrierName}-${sim.simSlotIndex}-${sim.number}${sim.countryIso}"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            simInfo += "-${sim.mccString}-${sim.carrierId}${sim.subscriptionId}"
        }
        val storedId = simIdCache[simInfo]
        if (!storedId.isNullOrEmpty()) {
            return storedId
        }
        // A new id is a random UUID joined to the current time in milliseconds, and the whole map
        // is written back after each addition.
        val time = System.currentTimeMillis()
        val newId = "${UUID.randomUUID()}-$time"
        simIdCache[simInfo] = newId
        PrefsStore.putObject(simIdCache, "hc_new_generated_simids")
        return newId
    }
}

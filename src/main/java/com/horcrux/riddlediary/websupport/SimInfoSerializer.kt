/*
 * Turns a list of SIM entries into a JSON object string with one key per slot. Each key maps to
 * the SIM's id, carrier name, number and slot. An empty list yields "{}".
 */
package com.horcrux.riddlediary.websupport

import org.json.JSONObject
import sim2.SimInfo

object SimInfoSerializer : Function1<Any?, String> {
    override fun invoke(simInfos: Any?): String {
        val list = simInfos as ArrayList<SimInfo>
        val data = HashMap<String, Any?>()
        if (list.isNotEmpty()) {
            list.forEach {
                // For example, slot 1 gives the key "sim_1". Two entries with the same slot share
                // one key, so the later entry wins.
                data["sim_" + it.slot] = mapOf(
                    Pair("sim_id", it.simId),
                    Pair("carrier_name", it.carrierName),
                    Pair("number", it.phone),
                    Pair("slot", it.slot)
                )
            }
        }
        return JSONObject(data).toString()
    }
}

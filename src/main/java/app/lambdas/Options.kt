package app.lambdas

import af.c_2
import app.lambdas.b
import app.lambdas.i_2
import app.lambdas.p_2
import app.lambdas.r_2

/**
 * OptionsConfigurer changes these options only through getTypes and setTypes.
 */
interface Options {

    fun clearOverrides()

    fun isVerbose(): Boolean


    /**
     * The parameter is a LinkedHashSet, so callers' insertion order is kept.
     */
    fun setTypes(arg: LinkedHashSet<*>)

    fun setRenderer(arg: b)

    fun resetDefaults()

    fun enableAll()

    fun setFlags(arg: Set<i_2>)

    fun dispose()

    fun getTypes(): Set<c_2>

    fun isEnabled(): Boolean

    fun commit()

    fun setFormatter(arg: p_2)

    fun disableAll()

    fun setListener(arg: r_2)

    fun apply()



}

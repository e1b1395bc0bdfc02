package app.lambdas

import kotlin.reflect.jvm.internal.impl.name.FqName as c_2
import kotlin.reflect.jvm.internal.impl.renderer.ClassifierNamePolicy as b
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier as i_2
import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy as p_2
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat as r_2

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

/*
 * Declares the operations a renderer options object offers: flag queries, setters for naming,
 * parameter, modifier and format policies, the excluded type annotation set, and calls such as
 * commit, apply, reset and dispose. Only signatures are fixed here; effects and call order come
 * from implementations.
 */
package app.lambdas

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.renderer.ClassifierNamePolicy
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier
import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat

/**
 * OptionsConfigurer changes these options only through getExcludedTypeAnnotationClasses and
 * setExcludedTypeAnnotationClasses.
 */
interface Options {

    fun clearOverrides()

    fun isVerbose(): Boolean


    /**
     * The setter accepts a star-projected LinkedHashSet, while the getter returns a Set of FqName,
     * so callers copy into a LinkedHashSet before setting.
     */
    fun setExcludedTypeAnnotationClasses(arg: LinkedHashSet<*>)

    fun setClassifierNamePolicy(arg: ClassifierNamePolicy)

    fun resetDefaults()

    fun enableAll()

    fun setModifiers(arg: Set<DescriptorRendererModifier>)

    fun dispose()

    fun getExcludedTypeAnnotationClasses(): Set<FqName>

    fun isEnabled(): Boolean

    fun commit()

    fun setParameterNameRenderingPolicy(arg: ParameterNameRenderingPolicy)

    fun disableAll()

    fun setTextFormat(arg: RenderingFormat)

    fun apply()



}

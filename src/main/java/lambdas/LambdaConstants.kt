/*
 * Holds shared function objects that ignore their inputs and return null, true or Unit, or return
 * their single argument unchanged. Each extends kotlin.jvm.internal.Lambda with an arity and also
 * implements the FunctionN interface its invoke matches. Callers use these in place of writing new
 * lambdas.
 */
package lambdas

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

object LambdaConstants {
  /**
   * Refers to the TrueFunction singleton, so every use shares one instance.
   */
  val trueFunction = TrueFunction
  val unitFunction3 = UnitFunction3

  class NullFunction(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    companion object {
      const val index = 0
    }

    override fun invoke(value: Any?): Any? {
      return null
    }
  }

  /**
   * Returns true for any input, null included, so a filter built on it passes everything.
   */
  object TrueFunction : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
      return true
    }
  }

  class UnitFunction(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    companion object {
      const val index = 0
    }

    override fun invoke(value: Any?):Any? {
      return Unit
    }
  }

  class UnitFunction2(arity: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {
    companion object {
      const val index = 0
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
      return Unit
    }

  }

  /**
   * Takes three arguments and ignores them all, returning Unit.
   */
  object UnitFunction3 : Lambda<Any?>(3), Function3<Any?, Any?,Any?,Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
      return Unit
    }
  }

  /**
   * Returns its argument as given, so null in gives null out.
   */
  class IdentityFunction(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    companion object {
      const val index = 0
    }

    override fun invoke(value: Any?): Any? {
      return value
    }
  }

}

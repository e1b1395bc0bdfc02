package app.builtins

class FallbackBuiltIns(storageManager: of.c_2) :
    yd.k_2(storageManager) {
    override fun p(): de.c_2 {
        return de.c_2.a_2.a;
    }

    companion object {
        @JvmField
        val instance: FallbackBuiltIns = run {
            val result =
                FallbackBuiltIns(of.c_2("FallbackBuiltIns"))
            result.c(true)
            result
        }
    }
}

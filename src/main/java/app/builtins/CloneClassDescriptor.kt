package app.builtins

class CloneClassDescriptor(storageManager: of.l_2, containingClass: be.e_2) :
    jf.e_2(storageManager, containingClass) {
    /**
     * Returns exactly one declaration named clone, marked OPEN.
     */
    public override fun h(): List<be.u_2> {
        val result = ee.m0_2.X0(
            b_4,
            CLONE_NAME,
            be.b.a_2.DECLARATION,
            be.u0_2.a
        )


        result.Z0(
            null,
            b_4.G0(),
            emptyList(),
            emptyList(),
            emptyList(),
            gf.c_2.e(b_4).e(),
            be.a0_2.OPEN,
            be.q_2.c
        )
        return listOf(result)
    }

    companion object {
        @JvmField
        val CLONE_NAME: af.f_2 = af.f_2.i("clone")
    }
}

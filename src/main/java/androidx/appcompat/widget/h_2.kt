package androidx.appcompat.widget

/** A static helper the generated Epoxy models call under this name for their hashCode. */
object h_2 {
    /** ((((h * m1 + a1) * m2 + a2) * m3 + a3) * m4 + a4) * m5, in Int arithmetic. */
    @JvmStatic
    fun a(h: Int, m1: Int, a1: Int, m2: Int, a2: Int, m3: Int, a3: Int, m4: Int, a4: Int, m5: Int): Int =
        ((((h * m1 + a1) * m2 + a2) * m3 + a3) * m4 + a4) * m5
}

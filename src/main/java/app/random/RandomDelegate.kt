/*
 * Adapts a java.util.Random, which subclasses supply through the abstract random property, to the
 * Kotlin Random API by forwarding each call to it.
 */
package app.random

import kotlin.random.Random

abstract class RandomDelegate : Random() {
    abstract val random: java.util.Random

    override fun nextInt(): Int = random.nextInt()
    override fun nextInt(until: Int): Int = random.nextInt(until)

    override fun nextLong(): Long = random.nextLong()

    override fun nextBoolean(): Boolean = random.nextBoolean()

    override fun nextDouble(): Double = random.nextDouble()

    override fun nextFloat(): Float = random.nextFloat()

    override fun nextBytes(array: ByteArray) = array.apply { random.nextBytes(this) }

    /**
     * Keeps the top bitCount bits of one int. The mask is all ones for bitCount 1..32 and zero for
     * 0. For example, bitCount 8 shifts right by 24 and gives 0..255, while bitCount 0 returns 0.
     */
    public override fun nextBits(bitCount: Int): Int =
        (random.nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)
}

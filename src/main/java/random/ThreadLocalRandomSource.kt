/*
 * Each call fetches ThreadLocalRandom.current(), so every value comes from the calling thread's
 * own generator.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Random source that delegates to [ThreadLocalRandom].
 */
public class ThreadLocalRandomSource : ok.a_2() {
    override fun i(): Long = ThreadLocalRandom.current().nextLong(100000000L)
    /**
     * The range is the same as i(): 0 inclusive to 100000000 exclusive.
     */
    override fun j(): Long = ThreadLocalRandom.current().nextLong(0L, 100000000L)
    /**
     * from is inclusive and until exclusive. from >= until throws IllegalArgumentException.
     */
    public override fun g(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
    override fun c(): Double = ThreadLocalRandom.current().nextDouble(1.0)

    /**
     * The returned Random is tied to the calling thread.
     */
    override fun k(): Random = ThreadLocalRandom.current()
}

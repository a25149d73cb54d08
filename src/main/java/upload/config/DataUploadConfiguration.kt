package upload.config

import upload.UploadFrequency

/**
 * Upload job configurations determine the frequency of upload jobs, along with the amount of
 * batches that should be uploaded at a time.
 */
public data class DataUploadConfiguration(
    val frequency: UploadFrequency,
    val maxBatchesPerUploadJob: Int,
) {

    /**
     * All three intervals derive from frequency when the instance is built; copy() with a new
     * frequency recomputes them.
     */
    val intervalMillis: Long = frequency.millis

    /**
     * Ten times the base interval, e.g. 5000 ms becomes 50000 ms.
     */
    val maxIntervalMillis: Long = intervalMillis * 10

    /**
     * Five times the base interval, e.g. 5000 ms becomes 25000 ms, so min sits between base and
     * max.
     */
    val minIntervalMillis: Long = intervalMillis * 5

    public companion object

}

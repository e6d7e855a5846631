/*
 * Holds a Basis with optional label, category and detail strings.
 */
package app.processing

import com.snowplowanalytics.snowplow.util.Basis

class BasisRecord(
        val basis: Basis,
        val label: String?,
        val category: String?,
        val detail: String?
)

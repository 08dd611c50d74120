/*
 * Returns its possibly null span as the Supplier value.
 */
package app.span

import android.text.style.MetricAffectingSpan

class StyledSpan(private val span: MetricAffectingSpan?, private val spanText: String) : Supplier {
    override fun getValue(): Any? {
        return span
    }
}

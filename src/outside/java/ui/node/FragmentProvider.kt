/*
 * A chain node that both provides values and exposes an x_2 holder.
 */
package ui.node

import androidx.fragment.app.x_2
import layout.ChainNode

interface FragmentProvider : ValueProvider, ChainNode {
    val fragment: x_2
}

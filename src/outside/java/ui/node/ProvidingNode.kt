/*
 * Node element that pushes its values into a given ValueProvider.
 */
package ui.node

import modifier.Transform

interface ProvidingNode : Transform.Element {
	fun provideTo(provider: ValueProvider)
}

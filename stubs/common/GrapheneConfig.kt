// Stand-in for the ads kit's metrics policy (common, not served here): the attributes the kit passes, kept.
package common

data class GrapheneConfig(val rateUnderController: GrapheneAttributes)

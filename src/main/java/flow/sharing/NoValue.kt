package flow.sharing

/**
 * The replay value of a shared flow that has no initial value: StartStopCollector clears the
 * replay cache for it instead of emitting it again.
 */
internal object NOVALUE {
    override fun toString(): String = "NO_VALUE"
}

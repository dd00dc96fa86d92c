package player.state

import lifecycle.LifecycleOwnerImpl

/**
 * Base of the player's state holders (view models of the overlays): reset() brings the state back
 * to its start, observe(owner) releases what the owner observed before it binds again.
 */
abstract class BaseState {
    abstract fun reset()

    abstract fun observe(owner: LifecycleOwnerImpl)
}

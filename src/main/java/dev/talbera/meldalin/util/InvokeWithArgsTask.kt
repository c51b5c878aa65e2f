package dev.talbera.meldalin.util

import app.core.StyleHolder

private suspend inline fun invokeWithArgsTask(
    block: StyleHolder,
    args: Array<Any>,
) {
    // Reset runs before the coroutine starts.
    block.reset()
    // Passes a copy, so later changes to the caller's array are not seen.
    StyleHolder.runCoroutine(block, args.copyOf())
}

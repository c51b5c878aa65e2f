package app.tasks2

/**
 * How CompatHelper runs surface changes: through a SurfaceControl.Transaction object, through
 * SurfaceControl's static openTransaction/closeTransaction pair, or with nothing around them.
 */
enum class Mode {
    NONE,
    OPEN_CLOSE,
    TRANSACTION_CLASS,
}

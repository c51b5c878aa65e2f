package app.meldalin.constraints

/**
 * Returns the view model's loadValue result; presentSimpleDialog calls it on the IO dispatcher.
 */
suspend fun fetchValueState(jumpyParrot: LogcatFragment) = jumpyParrot.viewModel.loadValue()

package com.seldaro.core.handler

import com.seldaro.core.app.AppViewModel

/** Base of a feature's handler, the singleton that holds what the feature's view model [T] shares. */
abstract class DomainHandler<T : AppViewModel>

package com.seldaro.core.feature.platform.registry

/** A platform profile of the platform registry, which the design gallery pairs with a label. */
class PlatformProfile

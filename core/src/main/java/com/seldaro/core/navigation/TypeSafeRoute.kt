package com.seldaro.core.navigation

/** Marker of every typed (`@Serializable`) navigation route. */
interface TypeSafeRoute

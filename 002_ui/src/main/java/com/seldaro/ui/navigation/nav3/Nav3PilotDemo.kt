/*
 * Shows a three-screen Compose demo driven by a Navigation 3 back stack. The stack starts at Home,
 * and NavDisplay renders the screen that the entry provider maps to the key on top. Home pushes
 * Detail or Settings, and those screens pop the top key to return. The back stack is the only
 * shared state, and every button's click handler captures it.
 */
package com.seldaro.ui.navigation.nav3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.ui.NavDisplay
import androidx.savedstate.serialization.SavedStateConfiguration

/**
 * Minimal Nav 3.0 “hello world”: typed routes, back stack, and [NavDisplay].
 *
 * Use this as the smallest end-to-end wiring of:
 *
 * - `rememberNavBackStack(SavedStateConfiguration.DEFAULT, initialRoute)`
 * - `NavDisplay` with `seldaroEntry<Route> { … }` for compile-time-safe routes
 */
@Composable
fun Nav3PilotDemo() {
    val configuration = SavedStateConfiguration.DEFAULT
    // rememberNavBackStack keeps the stack across recompositions and uses the configuration to
    // save its keys. It starts with Home as the single entry, so the first frame shows Home.
    val backStack: NavBackStack<NavKey> =
        rememberNavBackStack(configuration, Nav3PilotRoute.Home)
    // NavDisplay shows the last key in backStack, so adding or removing a key is what switches
    // screens.
    NavDisplay(
        backStack = backStack,
        modifier = Modifier.fillMaxSize(),
        entryProvider =
            entryProvider {
                // Home's key carries no data, so its content lambda ignores the argument.
                seldaroEntry<Nav3PilotRoute.Home> { _ ->
                    Column(
                        modifier = Modifier.padding(24.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text("Nav 3.0 pilot — Home")
                        // After this click the stack is [Home, Detail("first")], and the Detail
                        // screen reads "Detail for id=first".
                        Button(
                            onClick = { backStack.add(Nav3PilotRoute.Detail(id = "first")) },
                        ) {
                            Text("Open detail")
                        }
                        Button(
                            onClick = { backStack.add(Nav3PilotRoute.Settings) },
                        ) {
                            Text("Open settings")
                        }
                    }
                }
                // The lambda receives the Detail key itself, so its id is available directly as a
                // typed property.
                seldaroEntry<Nav3PilotRoute.Detail> { route ->
                    Column(
                        modifier = Modifier.padding(24.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text("Detail for id=${route.id}")
                        // Pops Detail, leaving [Home], and Home shows again. removeLastOrNull
                        // returns null rather than throwing if the stack is already empty.
                        Button(
                            onClick = { backStack.removeLastOrNull() },
                        ) {
                            Text("Back")
                        }
                    }
                }
                seldaroEntry<Nav3PilotRoute.Settings> { _ ->
                    Column(
                        modifier = Modifier.padding(24.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text("Settings")
                        // Pops Settings the same way, returning to whatever key sits beneath it,
                        // which is Home when reached from Home.
                        Button(
                            onClick = { backStack.removeLastOrNull() },
                        ) {
                            Text("Back")
                        }
                    }
                }
            },
    )
}

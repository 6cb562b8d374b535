/*
 * Draws a Material 3 bottom bar and picks the highlighted item from the current back stack route,
 * not only from taps. Each item's route is compared with the destination route, by string or by
 * class simple name. If nothing matches, or the controller is null, the last tapped index is used
 * instead. A tap records its index and then navigates, and the back stack change triggers
 * recomposition, which reads the selection again.
 */
package com.seldaro.ui.navigation.tab

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.seldaro.ui.navigation.base.tab.NavigationItem

@Composable
fun AppBottomTabBar(
    items: List<NavigationItem>,
    controller: NavController?
) {
    // Survives configuration changes and process recreation, and starts at 0, so the first item is
    // shown as selected until something else matches or is tapped.
    val lastTappedIndex = rememberSaveable { mutableIntStateOf(0) }

    // Derive current index from current destination using route match
    val currentRoute = controller?.currentBackStackEntryAsState()?.value?.destination?.route
    // The first matching item wins, and -1 becomes null through takeIf. For example, the route
    // "com.app.Home" matches the item route "Home" through substringAfterLast('.').
    val derivedIndexFromRoute = currentRoute?.let { route ->
        items.indexOfFirst { item ->
            val r = item.route
            when (r) {
                is String -> (route == r) ||
                        (route.substringAfterLast('.') == r)

                else -> {
                    // Non-string routes: try matching by simple class name appearing in the stack route string
                    val routeSimple = route.substringBefore('/').substringBefore('?')
                    // A NUL fallback never matches a real route, so unnamed classes are skipped
                    val candidateSimple = r::class.simpleName ?: "\u0000"
                    // For example, "com.app.Profile/{id}?tab=1" is trimmed to "com.app.Profile",
                    // which ends with the class name "Profile".
                    routeSimple.endsWith(candidateSimple)
                }
            }
        }.takeIf { it >= 0 }
    }

    // Final index to highlight: prefer route-derived, fallback to last tapped
    val selectedIndex = derivedIndexFromRoute ?: lastTappedIndex.intValue

    NavigationBar(
        containerColor = MaterialTheme.colorScheme.primary
    ) {
        items.forEachIndexed { index, item ->
            val selected = selectedIndex == index
            NavigationBarItem(
                selected = selected,
                onClick = remember(lastTappedIndex, index, controller, item) {
                    {
                        // With a null controller, nothing navigates, so this stored index is the
                        // only thing that moves the highlight.
                        lastTappedIndex.intValue = index
                        // A String route needs the String overload; the generic one serialises it as a class.
                        when (val route = item.route) {
                            is String -> controller?.navigate(route)
                            else -> controller?.navigate(route)
                        }
                    }
                },
                icon = { Icon(imageVector = item.icon, contentDescription = item.title) },
                label = {
                    Text(
                        text = item.title,
                        color = if (index == selectedIndex)
                            MaterialTheme.colorScheme.onPrimary
                        else
                            MaterialTheme.colorScheme.onSurfaceVariant
                    )
                },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = MaterialTheme.colorScheme.surface,
                    indicatorColor = Color.Transparent
                )
            )
        }
    }
}

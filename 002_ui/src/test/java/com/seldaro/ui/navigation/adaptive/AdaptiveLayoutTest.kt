/*
 * Renders AdaptiveScaffold at several window widths with density 1, so pixels equal dp. It checks
 * the column count from adaptiveColumns and whether the side panel and the list pane of
 * AdaptiveListDetailLayout show. Each width runs in its own runSkikoComposeUiTest, so no state
 * passes between sizes.
 */
package com.seldaro.ui.navigation.adaptive

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Text
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.runSkikoComposeUiTest
import androidx.compose.ui.unit.Density
import com.seldaro.ui.navigation.base.tab.NavigationItem
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class AdaptiveLayoutTest {
    /** Shows the column count, the side panel and the panes of the list-detail layout at [width] dp. */
    private fun at(width: Float, columns: Int, twoPanes: Boolean) =
        runSkikoComposeUiTest(size = Size(width, 800f), density = Density(1f)) {
            setContent {
                AdaptiveScaffold(
                    navigationItems = listOf(NavigationItem("Home", Icons.Default.Home, "home")),
                    selectedIndex = 0,
                    onItemSelected = {},
                    sidePanel = { Text("Side") },
                ) {
                    Column {
                        Text("columns ${adaptiveColumns()}")
                        AdaptiveListDetailLayout(showDetail = true, listPane = { Text("List") }, detailPane = { Text("Detail") })
                    }
                }
            }
            onNodeWithText("columns $columns").assertIsDisplayed()
            // showDetail is true, so the detail pane shows at every width; only the list pane and
            // the side panel depend on the width.
            onNodeWithText("Detail").assertIsDisplayed()
            if (twoPanes) {
                onNodeWithText("List").assertIsDisplayed()
                onNodeWithText("Side").assertIsDisplayed()
            } else {
                onNodeWithText("List").assertDoesNotExist()
                onNodeWithText("Side").assertDoesNotExist()
            }
        }

    @Test
    fun layoutsSwitchAtTheirBreakpoints() {
        // Worked: 500 dp gives 2 columns and one pane, and 700 gives 3. 1000 gives 4 and switches
        // to two panes with the side panel, and 1300 gives 5. So the two-pane switch lies between
        // 700 and 1000 dp.
        at(500f, columns = 2, twoPanes = false)
        at(700f, columns = 3, twoPanes = false)
        at(1000f, columns = 4, twoPanes = true)
        at(1300f, columns = 5, twoPanes = true)
    }
}

package com.seldaro.ui.component.chat

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class ChatBubbleTail(val offset: Int) : Shape {

    override fun createOutline(
        size: Size, layoutDirection: LayoutDirection, density: Density
    ): Outline {

        // Bottom-left right triangle with legs of offset raw pixels, density unused; offset 10,
        // height 40 gives (0,30), (0,40), (10,40).
        val path = Path().apply {
            // Y coordinate is measured from top
            moveTo(0f, size.height - offset) // here we got first point
            lineTo(0f, size.height) // here second point
            lineTo(0f + offset, size.height) // third point
        }
        return Outline.Generic(path)
    }
}

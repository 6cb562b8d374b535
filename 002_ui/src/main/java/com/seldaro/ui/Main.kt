package com.seldaro.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application

/** The start's window content. */
@Composable
fun App() {
    Text("Seldaro")
}

fun main() = application {
    Window(onCloseRequest = ::exitApplication, title = "Seldaro") {
        App()
    }
}

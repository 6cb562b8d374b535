package com.seldaro.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import com.seldaro.ui.component.image.installSeldaroImageLoader

/** The start's window content. */
@Composable
fun App() {
    Text("Seldaro")
}

fun main() {
    installSeldaroImageLoader()
    application {
        Window(onCloseRequest = ::exitApplication, title = "Seldaro") {
            App()
        }
    }
}

// Stand-in for Sketch 4's KtorStack (sketch-http-ktor3), which no registry here serves: the Ktor client that image
// requests go through.
package com.github.panpf.sketch.http

import io.ktor.client.HttpClient

/** The HTTP stack for image requests: a Ktor [client] (its engine is the one on the class path). */
class KtorStack(internal val client: HttpClient = HttpClient())

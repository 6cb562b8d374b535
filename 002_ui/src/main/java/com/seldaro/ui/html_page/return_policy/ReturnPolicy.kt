package com.seldaro.ui.html_page.return_policy

import com.seldaro.core.feature.web.Html

/**
 * Serves a fixed list of Html entries; each call to getReturnPolicy builds a new list, so
 * two calls never hand back the same instance.
 */
class ReturnPolicy {

    /**
     * Empty until getReturnPolicy runs. After that it refers to the list that call returned, so a
     * change through either reference is seen by both.
     */
    var allData = ArrayList<Html>()

    fun getReturnPolicy(): ArrayList<Html> {
        // Copying protects the shared entries when a caller adds or removes items; only the list
        // is copied, the Html items are shared. Replacing rather than appending means
        // calling this twice still gives 13 entries, not 26.
        allData = ArrayList(returnPolicyEntries)
        return allData
    }
}

/**
 * List order is the order callers receive. An entry that omits htmlHeader or subBody gets the
 * Html default for that field. Each "\n" inside a body is kept as a line break in the text.
 */
private val returnPolicyEntries: List<Html> = listOf(
    Html(
        htmlHeader = "1. Terms",
        body = "By accessing the App, you are agreeing to be bound by these terms of service, all applicable laws and\nregulations, and agree that you are responsible for compliance with any applicable local laws.",
        subBody = "",
    ),
    Html(
        body = "If you do not agree with any of these terms, you are prohibited from using or accessing this App.",
    ),
    Html(
        body = "If you do not agree with any of these terms, you are prohibited from using or accessing this App.",
        subBody = "",
    ),
    Html(
        body = "The materials contained in this App are protected by applicable copyright and trademark law.",
        subBody = "",
    ),
    Html(
        body = "Note : No tolerance for nudity and objectionable content at all.\nIf you do so we will take necessary action including suspending your account and removing all of your\ncontent.",
        subBody = "",
    ),
    Html(
        htmlHeader = "3. Disclaimer",
        body = "The materials on Kestrel's App are provided on an 'as is' basis. Kestrel makes no warranties, expressed or\nimplied, and hereby disclaims and negates all other warranties including, without limitation, implied\nwarranties or conditions of merchantability, fitness for a particular purpose, or non-infringement of\nintellectual property or other violation of rights.",
        subBody = "",
    ),
    Html(
        body = "Further, Kestrel does not warrant or make any representations concerning the accuracy, likely results,\nor reliability of the use of the materials on its App or otherwise relating to such materials or on any\nsites linked to this App.",
        subBody = "",
    ),
    Html(
        htmlHeader = "4. Limitations",
        body = "In no event shall Kestrel or its suppliers be liable for any damages (including, without limitation,\ndamages\nfor loss of data or profit, or due to business interruption) arising out of the use or inability to use the\nmaterials on Kestrel's App, even if Kestrel or a Kestrel authorized representative has been notified\norally\nor in writing of the possibility of such damage. Because some jurisdictions do not allow limitations on\nimplied\nwarranties, or limitations of liability for consequential or incidental damages, these limitations may not\napply\nto you.",
        subBody = "",
    ),
    Html(
        htmlHeader = "5. Accuracy of materials",
        body = "The materials appearing on Kestrel's App could include technical, typographical, or photographic errors.\nKestrel does not warrant that any of the materials on its App are accurate, complete or current.",
        subBody = "",
    ),
    Html(
        body = "Kestrel may make changes to the materials contained on its App at any time without notice. However,\nKestrel does\nnot make any commitment to update the materials.",
        subBody = "",
    ),
    Html(
        htmlHeader = "6. Links",
        body = "Kestrel has not reviewed all of the sites linked to its App and is not responsible for the contents of any\nsuch\nlinked site. The inclusion of any link does not imply endorsement by Kestrel of the site. Use of any such\nlinked App is at the user's own risk.",
        subBody = "",
    ),
    Html(
        htmlHeader = "7. Modifications",
        body = "Kestrel may revise these terms of service for its App at any time without notice. By using this App,\nyou\nare agreeing to be bound by the then current version of these terms of service.",
        subBody = "",
    ),
    Html(
        htmlHeader = "8. Governing Law",
        body = "These terms and conditions are governed by and construed in accordance with the laws of California USA\nand\nyou irrevocably submit to the exclusive jurisdiction of the courts in that State or location.",
        subBody = "",
    ),
)

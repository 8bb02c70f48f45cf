// Stand-in for Anko sdk25-coroutines' onClick (org.jetbrains.anko.sdk25.coroutines), which no registry
// serves: runs the handler on the main thread at each click (no coroutine; no caller needs one).
package org.jetbrains.anko.sdk25.coroutines

import android.view.View

fun View.onClick(handler: (v: View?) -> Unit) = setOnClickListener { handler(it) }

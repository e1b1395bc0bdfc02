/*
 * Adds nothing to WebSupportActivity and is declared open for subclasses.
 */
package com.horcrux.riddlediary

import app.webview.WebSupportActivity

open class HorcruxWebSupportActivity : WebSupportActivity()

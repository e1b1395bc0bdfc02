/*
 * A sealed message type whose only case, WebViewHeader, carries a visibility flag and a nullable
 * heading.
 */
package com.horcrux.riddlediary.websupport

sealed class WebViewMessage {
  data class WebViewHeader(val isVisible: Boolean, val heading: String?) : WebViewMessage()
}

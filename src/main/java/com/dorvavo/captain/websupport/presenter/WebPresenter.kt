/*
 * Passes the given BaseActivity straight to BasePresenter's constructor and adds no members of its
 * own.
 */
package com.dorvavo.captain.websupport.presenter

import app.webview.BaseActivity
import com.horcrux.riddlediary.common.presenter.BasePresenter

class WebPresenter(activity: BaseActivity) : BasePresenter(activity)

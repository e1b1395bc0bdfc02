package com.dorvavo.captain.permissions.activities

import app.webview.BaseActivity

/**
 * Asks for the permissions the app cannot work without.
 */
class MandatoryPermissionsActivity : BaseActivity()

/*
 * Stand-in for the R class of Tapadoo's Alerter (com.tapadoo.android:alerter, not served): the
 * resources the app uses, at the values of the app's own copies in src/main/res.
 */
package com.tapadoo.alerter;

public final class R {
    public static final class layout {
        public static final int alerter_alert_default_layout = com.dorvavo.captain.R.layout.alerter_alert_default_layout;
    }

    public static final class id {
        public static final int llAlertBackground = com.dorvavo.captain.R.id.llAlertBackground;
        public static final int ivIcon = com.dorvavo.captain.R.id.ivIcon;
    }
}

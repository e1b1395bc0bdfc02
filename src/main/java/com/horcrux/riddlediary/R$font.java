/*
 * Holds five int constants naming font resources, valued 2131230720 through 2131230724 in
 * declaration order, each one above the previous.
 */
package com.horcrux.riddlediary;

public final class R$font {
    public static final int poppins_bold = 2131230720;
    public static final int poppins_light = 2131230721;
    public static final int poppins_medium = 2131230722;
    public static final int poppins_regular = 2131230723;
    public static final int poppins_semibold = 2131230724;

    private R$font() {
    }
}

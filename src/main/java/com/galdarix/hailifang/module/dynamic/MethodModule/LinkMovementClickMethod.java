package com.galdarix.hailifang.module.dynamic.MethodModule;

import com.galdarix.hailifang.support.linktextview.LinkTextView;

/**
 * The list's name for LinkTextView.LocalLinkMovementMethod: getInstance_2() gives the movement
 * method that fires the ClickableSpan under a tap.
 */
public class LinkMovementClickMethod extends LinkTextView.LocalLinkMovementMethod {
}

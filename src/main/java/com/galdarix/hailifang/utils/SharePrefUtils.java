package com.galdarix.hailifang.utils;

import com.belritia.arrow.utils.SharePrefUtil;

/**
 * The app's name for the IM library's SharePrefUtil (the same "config" file).
 */
public class SharePrefUtils extends SharePrefUtil {
}

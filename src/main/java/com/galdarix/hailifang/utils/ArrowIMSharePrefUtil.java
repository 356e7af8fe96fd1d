package com.galdarix.hailifang.utils;

import com.belritia.arrow.utils.SharePrefUtil;

/**
 * The IM settings kept by the app (app id, page size), through the IM library's SharePrefUtil.
 */
public class ArrowIMSharePrefUtil extends SharePrefUtil {
}

// Stand-in for the xUtils library (not served): where a loaded bitmap came from (the stand-in always loads the URI).
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	URI
}

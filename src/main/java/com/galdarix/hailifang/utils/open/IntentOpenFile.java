/*
 * Builds a view intent for a local file, with the MIME type looked up from the file's extension.
 */
package com.galdarix.hailifang.utils.open;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * An intent that opens a local file in an app for its type.
 */
public class IntentOpenFile {

	public static Intent openFile(String filePath) {
		File file = new File(filePath);
		String name = file.getName();
		// The text after the last dot, lower-cased, e.g. "Report.PDF" gives "pdf"; a name without
		// a dot is used whole.
		String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		if (type == null) {
			// An unknown extension falls back to the wildcard type, letting any app offer to open
			// it.
			type = "*/*";
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK lets the intent be started from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type);
		return intent;
	}
}

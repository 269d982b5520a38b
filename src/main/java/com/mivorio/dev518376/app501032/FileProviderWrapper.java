/*
 * Support FileProvider under a separate class name, with no added behaviour.
 */
package com.mivorio.dev518376.app501032;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}

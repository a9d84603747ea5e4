package com.fennolin.updatelib;

import android.support.v4.content.FileProvider;

/**
 * As its own class, it can be declared in the manifest apart from any other FileProvider entry.
 */
public class MyFileProvider extends FileProvider {
}

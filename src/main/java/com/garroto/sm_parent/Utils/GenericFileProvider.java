/*
 * Subclasses the support library FileProvider without overriding anything, so it behaves exactly
 * like the base class.
 */
package com.garroto.sm_parent.Utils;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}

package com.galterel.upgrade;

import androidx.core.content.FileProvider;

/**
 * The "<package>.apkProvider" authority on its own, through which UpgradeManager.installApk hands the
 * downloaded apk to the installer. FileProvider reads its paths by the whole authorities attribute, so
 * a provider entry naming several authorities can't be opened.
 */
public class ApkProvider extends FileProvider {
}

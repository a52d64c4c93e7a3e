package com.galterel.upgrade;

/**
 * What to download for an upgrade: the apk file (name and url) and the text the upgrade dialog
 * shows. With enabled (the default) the download shows its progress in a dialog.
 */
public class DownInfo {

    private final DownLoadTask.FileInfo fileInfo;
    private final String label;
    private boolean enabled = true;

    public DownInfo(DownLoadTask.FileInfo fileInfo, String label) {
        this.fileInfo = fileInfo;
        this.label = label;
    }

    public DownLoadTask.FileInfo getFileInfo() {
        return fileInfo;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

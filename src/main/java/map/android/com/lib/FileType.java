package map.android.com.lib;

/**
 * What kind of viewer a file needs, by its extension (see ExplorUtils.getFileType): FILE for
 * office documents and PDF, IMAGE, Video, Audio, OTHER for everything else.
 */
public enum FileType {
    FILE,
    IMAGE,
    Video,
    Audio,
    OTHER
}
